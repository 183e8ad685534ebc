/*
 * Loads fonts/Nunito/BlackItalic.ttf from the app assets on the first getInstance call and keeps
 * it statically for all later callers.
 */
package com.app.kargomo.asset;

import android.content.Context;
import android.graphics.Typeface;

public class NunitoBlackItalicTypeFace {
    private static NunitoBlackItalicTypeFace instance = null;
    private static Typeface typeface = null;

    public static NunitoBlackItalicTypeFace getInstance(Context mContext) {

        synchronized (NunitoBlackItalicTypeFace.class) {
            if (instance == null) {
                instance = new NunitoBlackItalicTypeFace();
                // Only the first call's Context is used; later calls return the same instance and
                // font.
                typeface = Typeface.createFromAsset(mContext.getResources().getAssets(), "fonts/Nunito/BlackItalic.ttf");
            }
        }

        return instance;
    }

    public Typeface getTypeFace() {
        return typeface;
    }
}
