package com.google.android.libraries.places.api.model;

import com.google.android.gms.maps.model.LatLng;

// Stand-in for the Places SDK's Place: the details fetched for a place. Fields not asked for in
// the fetch are null.
public final class Place {
    public enum Field {
        ID, LAT_LNG, ADDRESS_COMPONENTS
    }

    private final LatLng latLng;
    private final AddressComponents addressComponents;

    public Place(LatLng latLng, AddressComponents addressComponents) {
        this.latLng = latLng;
        this.addressComponents = addressComponents;
    }

    public LatLng getLatLng() {
        return latLng;
    }

    public AddressComponents getAddressComponents() {
        return addressComponents;
    }
}
