/*
 * Runs the courier screen end to end: a courier signs in and is routed from the splash screen,
 * picks a demo pickup on the map, accepts it, and steps through the pickup, destination and finish
 * buttons, with location allowed and denied. openAsCourier sets the page and map fields, and every
 * helper below depends on them. The map's markers, polylines and padding are read by reflection
 * through field. A marker is tapped by projecting its position to view pixels with Web Mercator
 * arithmetic. Each step that animates or posts work is followed by pass, which runs 600 ms of the
 * main looper's clock.
 */
package com.app.kargomo.carrier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.app.kargomo.R;
import com.app.kargomo.common.Constant;
import com.app.kargomo.splash.SplashActivity;
import com.app.kargomo.support.AppTestCase;
import com.app.kargomo.util.MarkerTag;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.orhanobut.hawk.Hawk;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

public class CarrierActivityTest extends AppTestCase {

    /**
     * The courier's starting fix, fed to the simulated GPS provider.
     */
    private static final double LAT = 41.0430, LNG = 29.0070;

    private CarrierNewPostFragment page;
    private GoogleMap map;

    @Test
    public void courierAcceptsADemoPickupAndStepsThroughTheRoute() {
        CarrierActivity carrier = openAsCourier(true);
        // Markers are listed in the map's order: the courier's own marker first, then the three
        // demo pickups.
        assertEquals(List.of("myLocation", "DEMO_ID", "DEMO_ID2", "DEMO_ID3"), markerIds());
        assertEquals(LAT, map.getCameraPosition().target.latitude, 1e-6);

        // A pickup is chosen, then declined.
        tap(marker("DEMO_ID2"));
        assertEquals(View.VISIBLE, page.acceptButtonContainer.getVisibility());
        click(page.declineButton);
        assertEquals(View.GONE, page.acceptButtonContainer.getVisibility());

        // Chosen again and accepted: the destination and the route to it show, with the step sheet.
        tap(marker("DEMO_ID2"));
        click(page.acceptButton);
        pass(600);
        assertEquals(List.of("myLocation", "DEMO_ID2", "DEMO_VARIS_ID"), markerIds());
        // Accepting draws exactly one route line, toward the destination.
        assertEquals(1, this.<List<Polyline>>field(map, "polylines").size());
        assertEquals(View.GONE, page.headerContainer.getVisibility());
        BottomSheetBehavior<View> sheet = BottomSheetBehavior.from(carrier.findViewById(R.id.navSheet));
        // The header hides and the step sheet opens fully.
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, sheet.getState());

        // To the pickup (south-east of the courier): the camera turns towards it.
        click(carrier.findViewById(R.id.goPickupButton));
        pass(600);
        // Heading to the pickup drops the destination marker and its route line.
        assertEquals(List.of("myLocation", "DEMO_ID2"), markerIds());
        assertEquals(0, this.<List<Polyline>>field(map, "polylines").size());
        float bearing = map.getCameraPosition().bearing;
        // Bearing is measured clockwise from north, so a value between 90 and 180 points
        // south-east.
        assertTrue("bearing " + bearing, bearing > 90 && bearing < 180);

        // Picked up: on to the destination, due east.
        click(carrier.findViewById(R.id.goDestButton));
        pass(600);
        assertEquals(List.of("myLocation", "DEMO_VARIS_ID"), markerIds());
        // Due east is a bearing of 90, allowed one degree either way.
        assertEquals(90, map.getCameraPosition().bearing, 1);

        // Finished: back to the demo pickups around the courier.
        click(carrier.findViewById(R.id.finishButton));
        pass(600);
        assertEquals(List.of("myLocation", "DEMO_ID", "DEMO_ID2", "DEMO_ID3"), markerIds());
        assertEquals(View.VISIBLE, page.headerContainer.getVisibility());
        assertEquals(BottomSheetBehavior.STATE_HIDDEN, sheet.getState());
        // The pickup button is shown again, ready for the next job.
        assertEquals(View.VISIBLE, carrier.findViewById(R.id.goPickupButton).getVisibility());
    }

    @Test
    public void courierWhoDeniesLocationWorksAroundTheDefaultPlace() {
        CarrierActivity carrier = openAsCourier(false);
        PermissionsRequest asked = shadowOf(carrier).getLastRequestedPermission();
        // Answers the last permission request with a denial for each of the two location
        // permissions it asked for.
        carrier.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        pass(600);
        // Without a position there is no own-location marker, only the demo pickups.
        assertEquals(List.of("DEMO_ID", "DEMO_ID2", "DEMO_ID3"), markerIds());
        // The camera falls back to the default place.
        assertEquals(Constant.DEFAULT_LAT, map.getCameraPosition().target.latitude, 1e-6);

        tap(marker("DEMO_ID"));
        click(page.acceptButton);
        click(carrier.findViewById(R.id.goPickupButton));
        pass(600);
        // After the pickup is accepted and the pickup step is chosen, only that pickup remains.
        assertEquals(List.of("DEMO_ID"), markerIds());
        click(carrier.findViewById(R.id.finishButton));
        pass(600);
        assertEquals(List.of("DEMO_ID", "DEMO_ID2", "DEMO_ID3"), markerIds());
        assertEquals(BottomSheetBehavior.STATE_HIDDEN, BottomSheetBehavior.from(carrier.findViewById(R.id.navSheet)).getState());
    }

    @Test
    public void ownPositionFollowsTheCourierAndAResetBeforeThePickupClearsTheRoute() {
        CarrierActivity carrier = openAsCourier(true);
        deviceAt(LAT + 0.002, LNG);
        pass(600);
        // The own-location marker follows a new fix 0.002 degrees north.
        assertEquals(LAT + 0.002, marker("myLocation").getPosition().latitude, 1e-6);

        tap(marker("DEMO_ID"));
        click(page.acceptButton);
        pass(600);
        click(carrier.findViewById(R.id.finishButton));
        pass(600);
        // Finishing before the pickup is reached leaves no route line.
        assertEquals(0, this.<List<Polyline>>field(map, "polylines").size());
        // The demo pickups are placed around the courier's latest position.
        assertEquals(LAT + 0.012, marker("DEMO_ID").getPosition().latitude, 1e-6);
    }

    /** A signed-in courier (the stored IS_CARRIER flag) at LAT, LNG, from the app's start; location allowed or still to be asked. */
    private CarrierActivity openAsCourier(boolean locationAllowed) {
        signIn("kurye@example.com", "Parola12345");
        // Stored after sign-in so that the splash screen, launched below, routes to the courier
        // screen.
        Hawk.put("IS_CARRIER", true);
        Context app = RuntimeEnvironment.getApplication();
        // Notification permission is granted up front in every case; location is granted only when
        // asked for.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        if (locationAllowed)
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION);
        // The GPS provider must be enabled for simulated fixes to be delivered.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        deviceAt(LAT, LNG);

        SplashActivity splash = launch(SplashActivity.class);
        waitUntil("routing", splash::isFinishing);
        CarrierActivity carrier = follow(CarrierActivity.class);
        // Finds the pager's first page by the tag FragmentPagerAdapter gives its pages:
        // android:switcher:, the pager id, then the position.
        page = (CarrierNewPostFragment) carrier.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.viewPager + ":0");
        // The map arrives in a callback on the main looper; idle runs it so map is set before the
        // first pass.
        page.mapView.getMapAsync(ready -> map = ready);
        idle();
        pass(600);
        return carrier;
    }

    /** The device reports this position. */
    private static void deviceAt(double lat, double lng) {
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(lat);
        here.setLongitude(lng);
        // Stamped with the current wall clock and elapsed-realtime clock so the fix counts as
        // complete and fresh.
        here.setTime(System.currentTimeMillis());
        here.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
    }

    /**
     * Reads the map's private marker list and keeps its order, mapping each marker to the location
     * ID in its MarkerTag.
     */
    private List<String> markerIds() {
        List<String> ids = new ArrayList<>();
        for (Marker m : this.<List<Marker>>field(map, "markers"))
            ids.add(((MarkerTag) m.getTag()).getLocationID());
        return ids;
    }

    /**
     * Returns the first marker with that ID; a missing one fails the test with an AssertionError.
     */
    private Marker marker(String id) {
        for (Marker m : this.<List<Marker>>field(map, "markers"))
            if (((MarkerTag) m.getTag()).getLocationID().equals(id))
                return m;
        throw new AssertionError("no marker " + id);
    }

    /** Taps the map view where the marker shows (Web Mercator, 256 dp tiles, inside the map's padding). */
    private void tap(Marker marker) {
        View view = page.mapView;
        Rect padding = field(map, "padding");
        // The width of the whole world in pixels at this zoom, 256 dp × density × 2^zoom; at
        // density 1 and zoom 15 that is 256 × 32768 = 8,388,608.
        double world = 256 * view.getResources().getDisplayMetrics().density * Math.pow(2, map.getCameraPosition().zoom);
        LatLng centre = map.getCameraPosition().target;
        // The padded area's centre shows the camera target, so the marker's Mercator offset from
        // the target, scaled by the world width, is added to that centre.
        float x = (float) (padding.left + (view.getWidth() - padding.left - padding.right) / 2.0
                + (mercatorX(marker.getPosition()) - mercatorX(centre)) * world);
        float y = (float) (padding.top + (view.getHeight() - padding.top - padding.bottom) / 2.0
                + (mercatorY(marker.getPosition()) - mercatorY(centre)) * world);
        long t = SystemClock.uptimeMillis();
        // A down and an up at the same time and point make a tap.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
        pass(600);
    }

    /**
     * Maps longitude −180..180 to 0..1; LNG 29.007 gives 209.007 / 360 ≈ 0.5806.
     */
    private static double mercatorX(LatLng p) {
        return (p.longitude + 180) / 360;
    }

    /**
     * Maps latitude to 0 at the top and 0.5 at the equator, growing southward; the equator gives
     * sin 0 and so 0.5, and LAT 41.043 gives sin ≈ 0.6567, ln(1.6567 / 0.3433) ≈ 1.574, and 0.5 −
     * 1.574 / 4π ≈ 0.375.
     */
    private static double mercatorY(LatLng p) {
        double sin = Math.sin(Math.toRadians(p.latitude));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }

    /** What the map stand-in keeps (it has no getters for it). */
    @SuppressWarnings("unchecked")
    private <T> T field(Object owner, String name) {
        try {
            Field f = owner.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return (T) f.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Advances the main looper's clock by ms and runs every task due within that time.
     */
    private static void pass(int ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }
}
