/*
 * Loads fonts/Nunito/ExtraLight.ttf from the app assets on the first getInstance call and keeps it
 * statically for all later callers.
 */
package com.app.kargomo.asset;

import android.content.Context;
import android.graphics.Typeface;

public class NunitoExtraLightTypeFace {
    private static NunitoExtraLightTypeFace instance = null;
    private static Typeface typeface = null;

    public static NunitoExtraLightTypeFace getInstance(Context mContext) {

        synchronized (NunitoExtraLightTypeFace.class) {
            // The class lock makes concurrent first calls create the instance and load the font
            // once.
            if (instance == null) {
                instance = new NunitoExtraLightTypeFace();
                typeface = Typeface.createFromAsset(mContext.getResources().getAssets(), "fonts/Nunito/ExtraLight.ttf");
            }
        }

        return instance;
    }

    public Typeface getTypeFace() {
        return typeface;
    }
}
