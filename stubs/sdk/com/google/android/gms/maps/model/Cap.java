package com.google.android.gms.maps.model;

// Stand-in for the Google Maps SDK's Cap: the shape drawn at an end of a polyline.
public class Cap {
    Cap() {
    }
}
