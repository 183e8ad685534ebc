package com.onesignal;

// Stand-in for OneSignal's OSSubscriptionState: whether this device takes notifications.
public class OSSubscriptionState {
    private final boolean subscribed;

    OSSubscriptionState(boolean subscribed) {
        this.subscribed = subscribed;
    }

    public boolean isSubscribed() {
        return subscribed;
    }
}
