/*
 * Loads fonts/Nunito/Bold.ttf from the app assets on the first getInstance call and keeps it
 * statically for all later callers.
 */
package com.app.kargomo.asset;

import android.content.Context;
import android.graphics.Typeface;

public class NunitoBoldTypeFace {
    private static NunitoBoldTypeFace instance = null;
    private static Typeface typeface = null;

    public static NunitoBoldTypeFace getInstance(Context mContext) {

        synchronized (NunitoBoldTypeFace.class) {
            if (instance == null) {
                instance = new NunitoBoldTypeFace();
                // Only the first call's Context is used; later calls return the same instance and
                // font.
                typeface = Typeface.createFromAsset(mContext.getResources().getAssets(), "fonts/Nunito/Bold.ttf");
            }
        }

        return instance;
    }

    public Typeface getTypeFace() {
        return typeface;
    }
}
