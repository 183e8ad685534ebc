package com.google.android.play.core.appupdate;

// Stand-in for Play Core's AppUpdateManager: with no Play Store here it never offers an update.
// The app only declares a field of this type and calls nothing on it.
public interface AppUpdateManager {
}
