package com.google.android.gms.location;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

// Stand-in for Play services' FusedLocationProviderClient: hands each request on to the platform
// LocationManager (GPS and network providers for high accuracy, network otherwise), so whatever
// sets the device position (under Robolectric, ShadowLocationManager) feeds the app's callbacks.
// Like the fused provider, it first passes on the freshest fix the device already has.
public class FusedLocationProviderClient {
    private final LocationManager locationManager;
    private final Map<LocationCallback, LocationListener> listeners = new HashMap<>();

    FusedLocationProviderClient(Context context) {
        locationManager = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
    }

    // A null looper means the calling thread's looper. A callback asked for again replaces its
    // earlier request.
    @SuppressLint("MissingPermission")
    public Task<Void> requestLocationUpdates(LocationRequest request, LocationCallback callback, Looper looper) {
        removeLocationUpdates(callback);
        Looper target = looper != null ? looper : Looper.myLooper();
        LocationListener listener = location -> callback.onLocationResult(new LocationResult(Collections.singletonList(location)));
        listeners.put(callback, listener);
        String[] providers = request.getPriority() == LocationRequest.PRIORITY_HIGH_ACCURACY
                ? new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}
                : new String[]{LocationManager.NETWORK_PROVIDER};
        Location freshest = null;
        for (String provider : providers) {
            if (!locationManager.getAllProviders().contains(provider))
                continue;
            locationManager.requestLocationUpdates(provider, request.getInterval(), 0f, listener, target);
            Location last = locationManager.getLastKnownLocation(provider);
            if (last != null && (freshest == null || last.getElapsedRealtimeNanos() > freshest.getElapsedRealtimeNanos()))
                freshest = last;
        }
        if (freshest != null) {
            Location first = freshest;
            new Handler(target).post(() -> {
                if (listeners.get(callback) == listener)
                    listener.onLocationChanged(first);
            });
        }
        return Tasks.forResult(null);
    }

    public Task<Void> removeLocationUpdates(LocationCallback callback) {
        LocationListener listener = listeners.remove(callback);
        if (listener != null)
            locationManager.removeUpdates(listener);
        return Tasks.forResult(null);
    }
}
