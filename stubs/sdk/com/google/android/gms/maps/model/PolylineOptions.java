package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

// Stand-in for the Google Maps SDK's PolylineOptions: the points of a new polyline and whether
// it takes clicks.
public final class PolylineOptions {
    final List<LatLng> points = new ArrayList<>();
    boolean clickable;

    public PolylineOptions clickable(boolean clickable) {
        this.clickable = clickable;
        return this;
    }

    public PolylineOptions add(LatLng... points) {
        this.points.addAll(Arrays.asList(points));
        return this;
    }
}
