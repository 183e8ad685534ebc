package com.google.android.gms.maps.model;

// Stand-in for the Google Maps SDK's SquareCap: a squared-off polyline end that reaches half the
// line width past the end point.
public final class SquareCap extends Cap {
    public SquareCap() {
    }
}
