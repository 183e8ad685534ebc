/*
 * Loads fonts/SFPro/TextRegular.otf from the app assets on the first getInstance call and keeps it
 * statically for all later callers.
 */
package com.app.kargomo.asset;

import android.content.Context;
import android.graphics.Typeface;

public class SFProTextRegularTypeFace {
    private static SFProTextRegularTypeFace instance = null;
    private static Typeface typeface = null;

    public static SFProTextRegularTypeFace getInstance(Context mContext) {

        synchronized (SFProTextRegularTypeFace.class) {
            if (instance == null) {
                instance = new SFProTextRegularTypeFace();
                // Only the first call's Context is used; later calls return the same instance and
                // font.
                typeface = Typeface.createFromAsset(mContext.getResources().getAssets(), "fonts/SFPro/TextRegular.otf");
            }
        }

        return instance;
    }

    public Typeface getTypeFace() {
        return typeface;
    }
}
