package com.google.android.libraries.places.api.model;

// Stand-in for the Places SDK's LocationBias: an area whose places autocomplete ranks first.
public interface LocationBias {
}
