/*
 * Loads fonts/SFPro/DisplayRegular.otf from the app assets on the first getInstance call and keeps
 * it statically for all later callers.
 */
package com.app.kargomo.asset;

import android.content.Context;
import android.graphics.Typeface;

public class SFProDisplayRegularTypeFace {
    private static SFProDisplayRegularTypeFace instance = null;
    private static Typeface typeface = null;

    public static SFProDisplayRegularTypeFace getInstance(Context mContext) {

        synchronized (SFProDisplayRegularTypeFace.class) {
            if (instance == null) {
                instance = new SFProDisplayRegularTypeFace();
                typeface = Typeface.createFromAsset(mContext.getResources().getAssets(), "fonts/SFPro/DisplayRegular.otf");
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
