/*
 * Loads fonts/Nunito/LightItalic.ttf from the app assets on the first getInstance call and keeps
 * it statically for all later callers.
 */
package com.app.kargomo.asset;

import android.content.Context;
import android.graphics.Typeface;

public class NunitoLightItalicTypeFace {
    private static NunitoLightItalicTypeFace instance = null;
    private static Typeface typeface = null;

    public static NunitoLightItalicTypeFace getInstance(Context mContext) {

        synchronized (NunitoLightItalicTypeFace.class) {
            if (instance == null) {
                instance = new NunitoLightItalicTypeFace();
                // Only the first call's Context is used; later calls return the same instance and
                // font.
                typeface = Typeface.createFromAsset(mContext.getResources().getAssets(), "fonts/Nunito/LightItalic.ttf");
            }
        }

        return instance;
    }

    public Typeface getTypeFace() {
        return typeface;
    }
}
