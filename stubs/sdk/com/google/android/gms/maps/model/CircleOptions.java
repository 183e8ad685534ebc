package com.google.android.gms.maps.model;

// Stand-in for the Google Maps SDK's CircleOptions: centre, radius (metres), outline width (px)
// and fill colour of a new circle.
public final class CircleOptions {
    LatLng center;
    double radius;
    float strokeWidth = 10f;
    int fillColor;

    public CircleOptions center(LatLng center) {
        this.center = center;
        return this;
    }

    public CircleOptions radius(double radius) {
        this.radius = radius;
        return this;
    }

    public CircleOptions strokeWidth(float strokeWidth) {
        this.strokeWidth = strokeWidth;
        return this;
    }

    public CircleOptions fillColor(int fillColor) {
        this.fillColor = fillColor;
        return this;
    }
}
