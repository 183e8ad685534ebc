/*
 * Loads fonts/Nunito/Italic.ttf from the app assets on the first getInstance call and keeps it
 * statically for all later callers.
 */
package com.app.kargomo.asset;

import android.content.Context;
import android.graphics.Typeface;

public class NunitoItalicTypeFace {
    private static NunitoItalicTypeFace instance = null;
    private static Typeface typeface = null;

    public static NunitoItalicTypeFace getInstance(Context mContext) {

        synchronized (NunitoItalicTypeFace.class) {
            if (instance == null) {
                instance = new NunitoItalicTypeFace();
                typeface = Typeface.createFromAsset(mContext.getResources().getAssets(), "fonts/Nunito/Italic.ttf");
            }
        }

        return instance;
    }

    /**
     * Reads the shared static field, so every instance returns the same font loaded by
     * getInstance.
     */
    public Typeface getTypeFace() {
        return typeface;
    }
}
