package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;

import java.util.function.Function;

// Stand-in for the Google Maps SDK's CameraUpdate: a camera move, worked out against the map
// (its current camera, size and padding) when the map applies it.
public final class CameraUpdate {
    private final Function<GoogleMap, CameraPosition> target;

    CameraUpdate(Function<GoogleMap, CameraPosition> target) {
        this.target = target;
    }

    CameraPosition targetOn(GoogleMap map) {
        return target.apply(map);
    }
}
