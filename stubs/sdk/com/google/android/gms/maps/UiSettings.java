package com.google.android.gms.maps;

// Stand-in for the Google Maps SDK's UiSettings: the map's control and gesture switches. MapView
// reads gesturesEnabled before it lets a drag move the camera.
public final class UiSettings {
    boolean myLocationButtonEnabled = true;
    boolean mapToolbarEnabled = true;
    boolean gesturesEnabled = true;

    UiSettings() {
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
        myLocationButtonEnabled = enabled;
    }

    public void setMapToolbarEnabled(boolean enabled) {
        mapToolbarEnabled = enabled;
    }

    public void setAllGesturesEnabled(boolean enabled) {
        gesturesEnabled = enabled;
    }
}
