package com.google.android.gms.maps.model;

// Stand-in for the Google Maps SDK's VisibleRegion: the part of the map shown inside the map's
// padding, as the smallest bounds holding it.
public final class VisibleRegion {
    public final LatLngBounds latLngBounds;

    public VisibleRegion(LatLngBounds latLngBounds) {
        this.latLngBounds = latLngBounds;
    }
}
