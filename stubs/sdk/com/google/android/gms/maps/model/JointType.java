package com.google.android.gms.maps.model;

// Stand-in for the Google Maps SDK's JointType: how the segments of a polyline are joined.
public final class JointType {
    public static final int ROUND = 2;

    private JointType() {
    }
}
