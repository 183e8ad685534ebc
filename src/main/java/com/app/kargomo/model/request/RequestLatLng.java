package com.app.kargomo.model.request;

import java.io.Serializable;

/**
 * Latitude and longitude of a pickup or delivery point.
 */
public class RequestLatLng implements Serializable {

    private double lat;

    private double lng;

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }
}
