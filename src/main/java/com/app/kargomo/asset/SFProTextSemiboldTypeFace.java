/*
 * Loads fonts/SFPro/TextSemibold.otf from the app assets on the first getInstance call and keeps
 * it statically for all later callers.
 */
package com.app.kargomo.asset;

import android.content.Context;
import android.graphics.Typeface;

public class SFProTextSemiboldTypeFace {
    private static SFProTextSemiboldTypeFace instance = null;
    private static Typeface typeface = null;

    public static SFProTextSemiboldTypeFace getInstance(Context mContext) {

        synchronized (SFProTextSemiboldTypeFace.class) {
            // The class lock makes concurrent first calls create the instance and load the font
            // once.
            if (instance == null) {
                instance = new SFProTextSemiboldTypeFace();
                typeface = Typeface.createFromAsset(mContext.getResources().getAssets(), "fonts/SFPro/TextSemibold.otf");
            }
        }

        return instance;
    }

    public Typeface getTypeFace() {
        return typeface;
    }
}
