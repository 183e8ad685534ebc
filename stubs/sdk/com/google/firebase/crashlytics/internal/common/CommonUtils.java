package com.google.firebase.crashlytics.internal.common;

import android.content.Context;

import java.io.File;

// Stand-in for Crashlytics' CommonUtils.isRooted: a device counts as rooted when an su binary
// (or the Superuser app) is at one of the usual paths of a rooted Android device.
public class CommonUtils {
    private static final String[] ROOT_FILES = {
            "/system/bin/su", "/system/xbin/su", "/sbin/su", "/system/sd/xbin/su",
            "/system/bin/failsafe/su", "/data/local/su", "/data/local/xbin/su", "/data/local/bin/su",
            "/su/bin/su", "/system/app/Superuser.apk"};

    public static boolean isRooted(Context context) {
        for (String path : ROOT_FILES) {
            if (new File(path).exists())
                return true;
        }
        return false;
    }
}
