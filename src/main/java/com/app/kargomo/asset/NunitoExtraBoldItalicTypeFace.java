/*
 * Loads fonts/Nunito/ExtraBoldItalic.ttf from the app assets on the first getInstance call and
 * keeps it statically for all later callers.
 */
package com.app.kargomo.asset;

import android.content.Context;
import android.graphics.Typeface;

public class NunitoExtraBoldItalicTypeFace {
    private static NunitoExtraBoldItalicTypeFace instance = null;
    private static Typeface typeface = null;

    public static NunitoExtraBoldItalicTypeFace getInstance(Context mContext) {

        synchronized (NunitoExtraBoldItalicTypeFace.class) {
            // The class lock makes concurrent first calls create the instance and load the font
            // once.
            if (instance == null) {
                instance = new NunitoExtraBoldItalicTypeFace();
                typeface = Typeface.createFromAsset(mContext.getResources().getAssets(), "fonts/Nunito/ExtraBoldItalic.ttf");
            }
        }

        return instance;
    }

    public Typeface getTypeFace() {
        return typeface;
    }
}
