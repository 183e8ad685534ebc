package com.google.android.libraries.places.api;

import android.content.Context;

import com.google.android.libraries.places.api.net.PlacesClient;

// Stand-in for the Places SDK's Places: initialize keeps the API key, createClient gives a client
// that answers from a small table of places instead of Google's servers.
public final class Places {
    private static String apiKey;

    private Places() {
    }

    public static void initialize(Context context, String apiKey) {
        Places.apiKey = apiKey;
    }

    // As in the SDK, a client needs initialize first.
    public static PlacesClient createClient(Context context) {
        if (apiKey == null)
            throw new IllegalStateException("Places must be initialized first.");
        return new PlacesClient();
    }
}
