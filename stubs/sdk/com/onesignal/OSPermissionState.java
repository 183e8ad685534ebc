package com.onesignal;

// Stand-in for OneSignal's OSPermissionState: whether the app may show notifications.
public class OSPermissionState {
    private final boolean notificationsEnabled;

    OSPermissionState(boolean notificationsEnabled) {
        this.notificationsEnabled = notificationsEnabled;
    }

    public boolean areNotificationsEnabled() {
        return notificationsEnabled;
    }
}
