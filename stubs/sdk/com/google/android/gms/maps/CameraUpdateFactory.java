package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

// Stand-in for the Google Maps SDK's CameraUpdateFactory: makes the camera moves the app asks for.
public final class CameraUpdateFactory {
    private CameraUpdateFactory() {
    }

    // Centres on the point at the zoom, keeping tilt and bearing.
    public static CameraUpdate newLatLngZoom(LatLng latLng, float zoom) {
        return new CameraUpdate(map -> {
            CameraPosition now = map.getCameraPosition();
            return new CameraPosition(latLng, zoom, now.tilt, now.bearing);
        });
    }

    // Fits the bounds inside the map's padded area less padding pixels on each side, north up.
    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int padding) {
        return new CameraUpdate(map -> map.fit(bounds, padding));
    }

    public static CameraUpdate newCameraPosition(CameraPosition position) {
        return new CameraUpdate(map -> position);
    }
}
