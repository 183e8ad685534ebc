package com.onesignal;

// Stand-in for OneSignal's OSSubscriptionObserver: told when the device's subscription changes.
public interface OSSubscriptionObserver {
    void onOSSubscriptionChanged(OSSubscriptionStateChanges stateChanges);
}
