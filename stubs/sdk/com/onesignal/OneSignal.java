package com.onesignal;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

import androidx.core.app.NotificationManagerCompat;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

// Stand-in for the OneSignal SDK (4.x calls); there is no push service here. Once it has the
// app's context and app id, the device has an id, made once and kept in SharedPreferences (the
// app registers it with its server). Each time an activity of the app resumes it checks whether
// notifications are allowed, and tells the permission and subscription observers about a change.
public class OneSignal {
    public enum LOG_LEVEL {
        NONE, VERBOSE
    }

    private static final String TAG = "OneSignal";
    private static final String PREFS = "onesignal";
    private static final String KEY_DEVICE_ID = "device_id";

    private static Context context;
    private static String appId;
    private static boolean unsubscribeWhenDisabled;
    private static LOG_LEVEL logLevel = LOG_LEVEL.NONE;
    private static boolean notificationsEnabled;
    private static final List<OSPermissionObserver> permissionObservers = new ArrayList<>();
    private static final List<OSSubscriptionObserver> subscriptionObservers = new ArrayList<>();

    // Called once per start of the app, which begins with no observers.
    public static void initWithContext(Context context) {
        OneSignal.context = context.getApplicationContext();
        permissionObservers.clear();
        subscriptionObservers.clear();
        notificationsEnabled = NotificationManagerCompat.from(OneSignal.context).areNotificationsEnabled();
        ((Application) OneSignal.context).registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityResumed(Activity activity) {
                checkNotificationPermission();
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    public static void setAppId(String appId) {
        OneSignal.appId = appId;
    }

    public static void unsubscribeWhenNotificationsAreDisabled(boolean unsubscribe) {
        unsubscribeWhenDisabled = unsubscribe;
    }

    // Only the logcat level counts; this SDK shows no on-screen alerts.
    public static void setLogLevel(LOG_LEVEL logcatLevel, LOG_LEVEL visualLevel) {
        logLevel = logcatLevel;
    }

    public static OSDeviceState getDeviceState() {
        return new OSDeviceState(deviceId());
    }

    public static void addPermissionObserver(OSPermissionObserver observer) {
        permissionObservers.add(observer);
    }

    public static void addSubscriptionObserver(OSSubscriptionObserver observer) {
        subscriptionObservers.add(observer);
    }

    public static void removePermissionObserver(OSPermissionObserver observer) {
        permissionObservers.remove(observer);
    }

    public static void removeSubscriptionObserver(OSSubscriptionObserver observer) {
        subscriptionObservers.remove(observer);
    }

    private static String deviceId() {
        if (context == null || appId == null)
            return null;
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String id = prefs.getString(KEY_DEVICE_ID, null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString(KEY_DEVICE_ID, id).apply();
        }
        return id;
    }

    // Subscribed: the device has an id and notifications are allowed, unless the app chose to
    // stay subscribed while they are off.
    private static boolean isSubscribed() {
        return deviceId() != null && (notificationsEnabled || !unsubscribeWhenDisabled);
    }

    private static void checkNotificationPermission() {
        boolean enabled = NotificationManagerCompat.from(context).areNotificationsEnabled();
        if (enabled == notificationsEnabled)
            return;
        boolean wasSubscribed = isSubscribed();
        OSPermissionStateChanges permissionChanges = new OSPermissionStateChanges(
                new OSPermissionState(notificationsEnabled), new OSPermissionState(enabled));
        notificationsEnabled = enabled;
        if (logLevel == LOG_LEVEL.VERBOSE)
            Log.v(TAG, "notifications " + (enabled ? "enabled" : "disabled"));
        for (OSPermissionObserver observer : new ArrayList<>(permissionObservers))
            observer.onOSPermissionChanged(permissionChanges);
        boolean subscribed = isSubscribed();
        if (subscribed == wasSubscribed)
            return;
        OSSubscriptionStateChanges subscriptionChanges = new OSSubscriptionStateChanges(
                new OSSubscriptionState(wasSubscribed), new OSSubscriptionState(subscribed));
        for (OSSubscriptionObserver observer : new ArrayList<>(subscriptionObservers))
            observer.onOSSubscriptionChanged(subscriptionChanges);
    }
}
