package com.app.kargomo.model.response;

import android.text.TextUtils;

import com.google.android.gms.maps.model.LatLng;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A point on the map: the own location, the map centre, the default location or a search result
 * (googleId is then the Places id until its details are fetched). type is 1 for a location row and
 * 2 for a person row of the search list.
 */
public class MapSearchItem implements Serializable {

    /**
     * "myLocation", "mapCenterLocation" or "defaultLocation"; null for search results.
     */
    private String id;

    private String googleId;

    private String name;

    private int type;

    private double lat;

    private double lng;

    private float accuracy;

    private float heading;

    private String country;

    private String city;

    private String district;

    private String neighborhood;

    private ArrayList<String> addressComponents;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getGoogleId() {
        return googleId;
    }

    public void setGoogleId(String googleId) {
        this.googleId = googleId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * The name when it is set, else the non-empty parts joined with ", " in the order
     * neighborhood, district, city, country.
     */
    public String getFullName() {
        if (!TextUtils.isEmpty(name))
            return name;
        StringBuilder builder = new StringBuilder();
        String separator = "";
        for (String part : new String[]{neighborhood, district, city, country}) {
            if (!TextUtils.isEmpty(part)) {
                builder.append(separator).append(part);
                separator = ", ";
            }
        }
        return builder.toString();
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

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

    /**
     * Built on each call, so the item itself keeps only plain values and stays Serializable.
     */
    public LatLng getLatLng() {
        return new LatLng(lat, lng);
    }

    public void setAccuracy(float accuracy) {
        this.accuracy = accuracy;
    }

    public void setHeading(float heading) {
        this.heading = heading;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getNeighborhood() {
        return neighborhood;
    }

    public void setNeighborhood(String neighborhood) {
        this.neighborhood = neighborhood;
    }

    public void setAddressComponents(ArrayList<String> addressComponents) {
        this.addressComponents = addressComponents;
    }

    /**
     * Value the saved addresses are filtered by: the district, else the city, else "" (no filter).
     */
    public String getFilterVal() {
        if (!TextUtils.isEmpty(district))
            return district;
        if (!TextUtils.isEmpty(city))
            return city;
        return "";
    }
}
