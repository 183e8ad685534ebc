package com.app.kargomo.main;

import android.location.Location;

import com.app.kargomo.model.response.MapSearchItem;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationResult;

/**
 * Location callback whose only work is the first-fix setup of the map. Nothing in this class sets
 * initialCompleted, so it repeats the setup on every result until other code sets that flag.
 */
class HomeFragment$21 extends LocationCallback {
    final HomeFragment this$0;

    HomeFragment$21(HomeFragment this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onLocationResult(LocationResult locationResult) {
        super.onLocationResult(locationResult);
        // Results that arrive after initial setup are ignored here.
        if (!this.this$0.initialCompleted) {
            this.this$0.currentLocationLayer.onLocationChanged(locationResult.getLastLocation());
            Location currentLocation1 = locationResult.getLastLocation();
            MapSearchItem currentLocation = new MapSearchItem();
            currentLocation.setLat(currentLocation1.getLatitude());
            currentLocation.setLng(currentLocation1.getLongitude());
            currentLocation.setId("myLocation");
            this.this$0.myLocation = currentLocation;
            // Separate object from myLocation, so moving the map centre later does not shift the
            // stored own position.
            this.this$0.mapCenterLocation = new MapSearchItem();
            this.this$0.mapCenterLocation.setLat(currentLocation1.getLatitude());
            this.this$0.mapCenterLocation.setLng(currentLocation1.getLongitude());
            this.this$0.mapCenterLocation.setId("mapCenterLocation");
            Location location = locationResult.getLastLocation();
            // Both items are already set before this call, so it can read them.
            this.this$0.initialLocations(location.getLatitude(), location.getLongitude(), true);
        }
    }
}
