package com.google.android.gms.location;

// Stand-in for Play services' LocationCallback: receives the fixes asked for with
// FusedLocationProviderClient.requestLocationUpdates.
public class LocationCallback {
    public void onLocationResult(LocationResult locationResult) {
    }
}
