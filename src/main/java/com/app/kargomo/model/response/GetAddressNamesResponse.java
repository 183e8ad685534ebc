package com.app.kargomo.model.response;

/**
 * Names of the place at a map position, from the reverse geocode reply.
 */
public class GetAddressNamesResponse {

    private String country;

    private String city;

    private String district;

    private String neighborhood;

    public String getCountry() {
        return country;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getNeighborhood() {
        return neighborhood;
    }
}
