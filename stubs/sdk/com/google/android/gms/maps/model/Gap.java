package com.google.android.gms.maps.model;

// Stand-in for the Google Maps SDK's Gap: an empty stretch of the given length (pixels) in a
// stroke pattern.
public final class Gap extends PatternItem {
    final float length;

    public Gap(float length) {
        this.length = length;
    }
}
