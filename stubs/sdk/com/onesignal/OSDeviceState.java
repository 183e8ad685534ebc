package com.onesignal;

// Stand-in for OneSignal's OSDeviceState: this device's OneSignal id (null until the SDK has its
// context and app id) and the e-mail set for it (the app sets none).
public class OSDeviceState {
    private final String userId;

    OSDeviceState(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }

    public String getEmailAddress() {
        return null;
    }
}
