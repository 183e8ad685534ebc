/*
 * Loads fonts/Nunito/Regular.ttf from the app assets on the first getInstance call and keeps it
 * statically for all later callers.
 */
package com.app.kargomo.asset;

import android.content.Context;
import android.graphics.Typeface;

public class NunitoRegularTypeFace {
    private static NunitoRegularTypeFace instance = null;
    private static Typeface typeface = null;

    public static NunitoRegularTypeFace getInstance(Context mContext) {

        synchronized (NunitoRegularTypeFace.class) {
            if (instance == null) {
                instance = new NunitoRegularTypeFace();
                typeface = Typeface.createFromAsset(mContext.getResources().getAssets(), "fonts/Nunito/Regular.ttf");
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
