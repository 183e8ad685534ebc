package com.google.android.libraries.places.api.model;

// Stand-in for the Places SDK's AutocompleteSessionToken: a new token for each search session,
// which groups its queries.
public final class AutocompleteSessionToken {
    private AutocompleteSessionToken() {
    }

    public static AutocompleteSessionToken newInstance() {
        return new AutocompleteSessionToken();
    }
}
