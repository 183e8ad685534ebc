package com.google.android.gms.maps.model;

// Stand-in for the Google Maps SDK's PatternItem: one element (dash, dot or gap) of a stroke
// pattern.
public class PatternItem {
    PatternItem() {
    }
}
