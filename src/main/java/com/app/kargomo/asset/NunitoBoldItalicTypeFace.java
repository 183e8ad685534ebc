/*
 * Loads fonts/Nunito/BoldItalic.ttf from the app assets on the first getInstance call and keeps it
 * statically for all later callers.
 */
package com.app.kargomo.asset;

import android.content.Context;
import android.graphics.Typeface;

public class NunitoBoldItalicTypeFace {
    private static NunitoBoldItalicTypeFace instance = null;
    private static Typeface typeface = null;

    public static NunitoBoldItalicTypeFace getInstance(Context mContext) {

        synchronized (NunitoBoldItalicTypeFace.class) {
            if (instance == null) {
                instance = new NunitoBoldItalicTypeFace();
                typeface = Typeface.createFromAsset(mContext.getResources().getAssets(), "fonts/Nunito/BoldItalic.ttf");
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
