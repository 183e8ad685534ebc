package com.google.android.libraries.places.api.model;

import java.util.List;

// Stand-in for the Places SDK's AddressComponent: one part of an address (a street,
// neighbourhood, district, city or country) with its Google address types.
public final class AddressComponent {
    private final String name;
    private final List<String> types;

    public AddressComponent(String name, List<String> types) {
        this.name = name;
        this.types = types;
    }

    public String getName() {
        return name;
    }

    public List<String> getTypes() {
        return types;
    }
}
