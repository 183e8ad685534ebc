package com.app.kargomo.util;

import android.content.Context;
import android.location.Location;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

/**
 * Draws the user's own position on the map as one marker, in place of the map's built-in location
 * dot. The marker is created at the first location and moved on every later one. For a carrier
 * it turns with the direction of travel.
 */
public class MyLocationLayer {

    private final GoogleMap map;
    private int markerResource;
    /**
     * Pager page of the fragment that owns the map, kept in the marker's tag.
     */
    private int pagerPosition;
    private boolean carrier = false;

    private Marker marker;

    /**
     * The marker picture is loaded by resource id, so the context is not kept.
     */
    public MyLocationLayer(GoogleMap map, int markerResource, Context context) {
        this.map = map;
        this.markerResource = markerResource;
    }

    public void setPagerPosition(int pagerPosition) {
        this.pagerPosition = pagerPosition;
    }

    public void setCarrier(boolean carrier) {
        this.carrier = carrier;
    }

    /**
     * Changes the marker's picture, at once for a marker already on the map.
     */
    public void setMarkerResource(int markerResource) {
        this.markerResource = markerResource;
        if (marker != null)
            marker.setIcon(BitmapDescriptorFactory.fromResource(markerResource));
    }

    /**
     * Moves the marker to a new fix.
     */
    public void setLocation(Location location) {
        onLocationChanged(location);
    }

    /**
     * Places the marker at the location, adding it to the map on the first call.
     */
    public void onLocationChanged(Location location) {
        LatLng position = new LatLng(location.getLatitude(), location.getLongitude());
        float rotation = carrier && location.hasBearing() ? location.getBearing() : 0f;

        if (marker == null) {
            marker = map.addMarker(new MarkerOptions()
                    .position(position)
                    .icon(BitmapDescriptorFactory.fromResource(markerResource))
                    .anchor(0.5f, 0.5f));
            marker.setRotation(rotation);
            marker.setTag(new MarkerTag(MarkerTag.CURRENT, "myLocation", markerResource, markerResource, pagerPosition));
        } else {
            marker.setPosition(position);
            marker.setRotation(rotation);
        }
    }
}
