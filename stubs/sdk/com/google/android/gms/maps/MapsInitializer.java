package com.google.android.gms.maps;

import android.content.Context;

// Stand-in for the Google Maps SDK's MapsInitializer: the stand-in map needs no set-up, so there
// is nothing to prepare.
public final class MapsInitializer {
    private MapsInitializer() {
    }

    public static void initialize(Context context) {
    }
}
