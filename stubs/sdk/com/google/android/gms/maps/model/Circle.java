package com.google.android.gms.maps.model;

import java.util.List;

// Stand-in for the Google Maps SDK's Circle: a circle on the map, kept in its map's circle list
// (GoogleMap makes it in addCircle) until remove().
public final class Circle {
    private final List<Circle> map;
    private final LatLng center;
    private double radius;
    private final float strokeWidth;
    private final int fillColor;

    public Circle(CircleOptions options, List<Circle> map) {
        this.map = map;
        center = options.center;
        radius = options.radius;
        strokeWidth = options.strokeWidth;
        fillColor = options.fillColor;
    }

    // Radius in metres.
    public void setRadius(double radius) {
        this.radius = radius;
    }

    public void remove() {
        map.remove(this);
    }
}
