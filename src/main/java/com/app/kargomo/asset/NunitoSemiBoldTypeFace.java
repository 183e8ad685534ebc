/*
 * Loads fonts/Nunito/SemiBold.ttf from the app assets on the first getInstance call and keeps it
 * statically for all later callers.
 */
package com.app.kargomo.asset;

import android.content.Context;
import android.graphics.Typeface;

public class NunitoSemiBoldTypeFace {
    private static NunitoSemiBoldTypeFace instance = null;
    private static Typeface typeface = null;

    public static NunitoSemiBoldTypeFace getInstance(Context mContext) {

        synchronized (NunitoSemiBoldTypeFace.class) {
            // The class lock makes concurrent first calls create the instance and load the font
            // once.
            if (instance == null) {
                instance = new NunitoSemiBoldTypeFace();
                typeface = Typeface.createFromAsset(mContext.getResources().getAssets(), "fonts/Nunito/SemiBold.ttf");
            }
        }

        return instance;
    }

    public Typeface getTypeFace() {
        return typeface;
    }
}
