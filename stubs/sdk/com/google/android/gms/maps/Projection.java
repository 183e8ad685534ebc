package com.google.android.gms.maps;

import com.google.android.gms.maps.model.VisibleRegion;

// Stand-in for the Google Maps SDK's Projection: the part of the map on screen when it was taken.
public final class Projection {
    private final VisibleRegion visibleRegion;

    Projection(VisibleRegion visibleRegion) {
        this.visibleRegion = visibleRegion;
    }

    public VisibleRegion getVisibleRegion() {
        return visibleRegion;
    }
}
