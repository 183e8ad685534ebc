/*
 * Loads fonts/Nunito/Light.ttf from the app assets on the first getInstance call and keeps it
 * statically for all later callers.
 */
package com.app.kargomo.asset;

import android.content.Context;
import android.graphics.Typeface;

public class NunitoLightTypeFace {
    private static NunitoLightTypeFace instance = null;
    private static Typeface typeface = null;

    public static NunitoLightTypeFace getInstance(Context mContext) {

        synchronized (NunitoLightTypeFace.class) {
            // The class lock makes concurrent first calls create the instance and load the font
            // once.
            if (instance == null) {
                instance = new NunitoLightTypeFace();
                typeface = Typeface.createFromAsset(mContext.getResources().getAssets(), "fonts/Nunito/Light.ttf");
            }
        }

        return instance;
    }

    public Typeface getTypeFace() {
        return typeface;
    }
}
