package com.google.android.gms.maps.model;

// Stand-in for the Google Maps SDK's BitmapDescriptor: names the image a marker shows (a drawable
// resource).
public final class BitmapDescriptor {
    final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }
}
