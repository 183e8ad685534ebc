package com.google.android.gms.maps.model;

// Stand-in for the Google Maps SDK's Dot: a round dot in a stroke pattern.
public final class Dot extends PatternItem {
    public Dot() {
    }
}
