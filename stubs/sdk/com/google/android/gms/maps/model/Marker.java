package com.google.android.gms.maps.model;

import java.util.List;

// Stand-in for the Google Maps SDK's Marker: a marker kept in its map's marker list (GoogleMap
// makes it in addMarker) until remove() takes it out. It holds its position, image, anchors and
// the app's tag, and turns by its rotation (degrees clockwise).
public final class Marker {
    private final String id;
    private final List<Marker> map;
    private LatLng position;
    private final String title;
    private BitmapDescriptor icon;
    private final float anchorU, anchorV;
    private float rotation;
    private float infoWindowAnchorU = 0.5f, infoWindowAnchorV = 0f;
    private Object tag;

    public Marker(String id, MarkerOptions options, List<Marker> map) {
        this.id = id;
        this.map = map;
        position = options.position;
        title = options.title;
        icon = options.icon;
        anchorU = options.anchorU;
        anchorV = options.anchorV;
    }

    public String getId() {
        return id;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }

    public void setRotation(float rotation) {
        this.rotation = rotation;
    }

    public void setIcon(BitmapDescriptor icon) {
        this.icon = icon;
    }

    // Where the info window sits on the image, as fractions of its width and height.
    public void setInfoWindowAnchor(float u, float v) {
        infoWindowAnchorU = u;
        infoWindowAnchorV = v;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public Object getTag() {
        return tag;
    }

    public void remove() {
        map.remove(this);
    }
}
