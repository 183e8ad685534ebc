package com.onesignal;

// Stand-in for OneSignal's OSPermissionStateChanges: the notification permission before and after
// a change.
public class OSPermissionStateChanges {
    private final OSPermissionState from;
    private final OSPermissionState to;

    OSPermissionStateChanges(OSPermissionState from, OSPermissionState to) {
        this.from = from;
        this.to = to;
    }

    public OSPermissionState getFrom() {
        return from;
    }

    public OSPermissionState getTo() {
        return to;
    }
}
