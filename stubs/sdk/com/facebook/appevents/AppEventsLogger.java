package com.facebook.appevents;

import android.content.Context;
import android.util.Log;

// Stand-in for the Facebook SDK's AppEventsLogger: with no Facebook server to send to, each app
// event is written to the log.
public class AppEventsLogger {
    private static final String TAG = "AppEventsLogger";
    private final String packageName;

    private AppEventsLogger(String packageName) {
        this.packageName = packageName;
    }

    public static AppEventsLogger newLogger(Context context) {
        return new AppEventsLogger(context.getPackageName());
    }

    public void logEvent(String eventName) {
        Log.i(TAG, packageName + ": " + eventName);
    }
}
