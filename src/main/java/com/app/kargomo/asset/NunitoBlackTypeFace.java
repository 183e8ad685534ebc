/*
 * Loads fonts/Nunito/Black.ttf from the app assets on the first getInstance call and keeps it
 * statically for all later callers.
 */
package com.app.kargomo.asset;

import android.content.Context;
import android.graphics.Typeface;

public class NunitoBlackTypeFace {
    private static NunitoBlackTypeFace instance = null;
    private static Typeface typeface = null;

    public static NunitoBlackTypeFace getInstance(Context mContext) {

        synchronized (NunitoBlackTypeFace.class) {
            // The class lock makes concurrent first calls create the instance and load the font
            // once.
            if (instance == null) {
                instance = new NunitoBlackTypeFace();
                typeface = Typeface.createFromAsset(mContext.getResources().getAssets(), "fonts/Nunito/Black.ttf");
            }
        }

        return instance;
    }

    public Typeface getTypeFace() {
        return typeface;
    }
}
