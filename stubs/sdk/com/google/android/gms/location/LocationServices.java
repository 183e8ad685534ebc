package com.google.android.gms.location;

import android.content.Context;

// Stand-in for Play services' LocationServices: gives the fused location client, which here
// hands on to the platform LocationManager.
public final class LocationServices {
    private LocationServices() {
    }

    public static FusedLocationProviderClient getFusedLocationProviderClient(Context context) {
        return new FusedLocationProviderClient(context);
    }
}
