package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.List;

// Stand-in for the Google Maps SDK's Polyline: a line through its points, kept in its map's
// polyline list (GoogleMap makes it in addPolyline) until remove(). It holds its stroke style:
// width (px), colour, dash pattern, end caps and joint type.
public final class Polyline {
    private final List<Polyline> map;
    private final List<LatLng> points;
    private final boolean clickable;
    private List<PatternItem> pattern;
    private float width = 10f;
    private int color = 0xff000000;
    private Cap startCap, endCap;
    private int jointType;

    public Polyline(PolylineOptions options, List<Polyline> map) {
        this.map = map;
        points = new ArrayList<>(options.points);
        clickable = options.clickable;
    }

    public void setPattern(List<PatternItem> pattern) {
        this.pattern = pattern;
    }

    public void setWidth(float width) {
        this.width = width;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setStartCap(Cap startCap) {
        this.startCap = startCap;
    }

    public void setEndCap(Cap endCap) {
        this.endCap = endCap;
    }

    public void setJointType(int jointType) {
        this.jointType = jointType;
    }

    public void remove() {
        map.remove(this);
    }
}
