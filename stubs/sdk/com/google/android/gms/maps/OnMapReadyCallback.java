package com.google.android.gms.maps;

// Stand-in for the Google Maps SDK's OnMapReadyCallback: told when a MapView's map can be used.
public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
