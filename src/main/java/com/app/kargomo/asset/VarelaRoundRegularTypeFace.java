/*
 * Loads fonts/VarelaRound/Regular.ttf from the app assets on the first getInstance call and keeps
 * it statically for all later callers.
 */
package com.app.kargomo.asset;

import android.content.Context;
import android.graphics.Typeface;

public class VarelaRoundRegularTypeFace {
    private static VarelaRoundRegularTypeFace instance = null;
    private static Typeface typeface = null;

    public static VarelaRoundRegularTypeFace getInstance(Context mContext) {

        synchronized (VarelaRoundRegularTypeFace.class) {
            if (instance == null) {
                instance = new VarelaRoundRegularTypeFace();
                typeface = Typeface.createFromAsset(mContext.getResources().getAssets(), "fonts/VarelaRound/Regular.ttf");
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
