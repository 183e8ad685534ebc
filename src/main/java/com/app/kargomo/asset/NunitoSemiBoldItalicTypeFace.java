/*
 * Loads fonts/Nunito/SemiBoldItalic.ttf from the app assets on the first getInstance call and
 * keeps it statically for all later callers.
 */
package com.app.kargomo.asset;

import android.content.Context;
import android.graphics.Typeface;

public class NunitoSemiBoldItalicTypeFace {
    private static NunitoSemiBoldItalicTypeFace instance = null;
    private static Typeface typeface = null;

    public static NunitoSemiBoldItalicTypeFace getInstance(Context mContext) {

        synchronized (NunitoSemiBoldItalicTypeFace.class) {
            if (instance == null) {
                instance = new NunitoSemiBoldItalicTypeFace();
                // Only the first call's Context is used; later calls return the same instance and
                // font.
                typeface = Typeface.createFromAsset(mContext.getResources().getAssets(), "fonts/Nunito/SemiBoldItalic.ttf");
            }
        }

        return instance;
    }

    public Typeface getTypeFace() {
        return typeface;
    }
}
