/*
 * Loads fonts/Nunito/ExtraBold.ttf from the app assets on the first getInstance call and keeps it
 * statically for all later callers.
 */
package com.app.kargomo.asset;

import android.content.Context;
import android.graphics.Typeface;

public class NunitoExtraBoldTypeFace {
    private static NunitoExtraBoldTypeFace instance = null;
    private static Typeface typeface = null;

    public static NunitoExtraBoldTypeFace getInstance(Context mContext) {

        synchronized (NunitoExtraBoldTypeFace.class) {
            if (instance == null) {
                instance = new NunitoExtraBoldTypeFace();
                typeface = Typeface.createFromAsset(mContext.getResources().getAssets(), "fonts/Nunito/ExtraBold.ttf");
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
