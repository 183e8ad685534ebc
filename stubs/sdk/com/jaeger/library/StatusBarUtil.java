package com.jaeger.library;

import android.app.Activity;
import android.os.Build;
import android.view.View;

// Stand-in for StatusBarUtil: setDarkMode makes the status bar's icons and text dark, for screens
// with a light top. Android offers that from 6.0 (API 23) on.
public class StatusBarUtil {
    public static void setDarkMode(Activity activity) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M)
            return;
        View decorView = activity.getWindow().getDecorView();
        decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }
}
