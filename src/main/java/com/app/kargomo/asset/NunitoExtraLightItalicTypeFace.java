/*
 * Loads fonts/Nunito/ExtraLightItalic.ttf from the app assets on the first getInstance call and
 * keeps it statically for all later callers.
 */
package com.app.kargomo.asset;

import android.content.Context;
import android.graphics.Typeface;

public class NunitoExtraLightItalicTypeFace {
    private static NunitoExtraLightItalicTypeFace instance = null;
    private static Typeface typeface = null;

    public static NunitoExtraLightItalicTypeFace getInstance(Context mContext) {

        synchronized (NunitoExtraLightItalicTypeFace.class) {
            if (instance == null) {
                instance = new NunitoExtraLightItalicTypeFace();
                // Only the first call's Context is used; later calls return the same instance and
                // font.
                typeface = Typeface.createFromAsset(mContext.getResources().getAssets(), "fonts/Nunito/ExtraLightItalic.ttf");
            }
        }

        return instance;
    }

    public Typeface getTypeFace() {
        return typeface;
    }
}
