package com.google.android.gms.maps;

import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.android.gms.maps.model.VisibleRegion;

import java.util.ArrayList;
import java.util.List;

// Stand-in for the Google Maps SDK's GoogleMap (no tiles are drawn): keeps the camera, the padding
// and the markers, polylines and circles added to it, and calls the app's camera, marker and
// animation callbacks when the camera moves, by animateCamera or by a drag on its MapView.
// Screen maths use Web Mercator with 256 dp tiles, as the SDK's zoom levels do.
public class GoogleMap {
    private static final float MIN_ZOOM = 2f, MAX_ZOOM = 21f;
    private static final int DEFAULT_ANIMATION_MS = 300;

    private final View view;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final UiSettings uiSettings = new UiSettings();
    private final List<Marker> markers = new ArrayList<>();
    private final List<Polyline> polylines = new ArrayList<>();
    private final List<Circle> circles = new ArrayList<>();
    private final Rect padding = new Rect();
    private CameraPosition camera = new CameraPosition(new LatLng(0, 0), MIN_ZOOM, 0, 0);
    private int nextMarkerId;
    private boolean myLocationEnabled;
    private OnCameraIdleListener cameraIdleListener;
    private OnCameraMoveListener cameraMoveListener;
    private OnCameraMoveStartedListener cameraMoveStartedListener;
    private OnMarkerClickListener markerClickListener;
    // The animation waiting to end, and the app's callback for it.
    private Runnable animation;
    private CancelableCallback animationCallback;

    public interface OnCameraIdleListener {
        void onCameraIdle();
    }

    public interface OnCameraMoveListener {
        void onCameraMove();
    }

    public interface OnCameraMoveStartedListener {
        int REASON_GESTURE = 1;
        int REASON_DEVELOPER_ANIMATION = 3;

        void onCameraMoveStarted(int reason);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface CancelableCallback {
        void onFinish();

        void onCancel();
    }

    GoogleMap(View view) {
        this.view = view;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public void setPadding(int left, int top, int right, int bottom) {
        padding.set(left, top, right, bottom);
    }

    // The SDK's own location dot; this map draws nothing, so it is only remembered.
    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }

    public void setOnCameraIdleListener(OnCameraIdleListener listener) {
        cameraIdleListener = listener;
    }

    public void setOnCameraMoveListener(OnCameraMoveListener listener) {
        cameraMoveListener = listener;
    }

    public void setOnCameraMoveStartedListener(OnCameraMoveStartedListener listener) {
        cameraMoveStartedListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker("m" + nextMarkerId++, options, markers);
        markers.add(marker);
        return marker;
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = new Polyline(options, polylines);
        polylines.add(polyline);
        return polyline;
    }

    public Circle addCircle(CircleOptions options) {
        Circle circle = new Circle(options, circles);
        circles.add(circle);
        return circle;
    }

    public void animateCamera(CameraUpdate update) {
        animateCamera(update, DEFAULT_ANIMATION_MS, null);
    }

    // The target is worked out now, against the current size and padding. A move still running
    // is cancelled (its callback gets onCancel). The camera reaches the target when durationMs
    // has passed on the main looper; then come onCameraMove, the callback's onFinish and
    // onCameraIdle.
    public void animateCamera(CameraUpdate update, int durationMs, CancelableCallback callback) {
        CameraPosition target = update.targetOn(this);
        cancelAnimation();
        if (cameraMoveStartedListener != null)
            cameraMoveStartedListener.onCameraMoveStarted(OnCameraMoveStartedListener.REASON_DEVELOPER_ANIMATION);
        animationCallback = callback;
        animation = () -> {
            animation = null;
            animationCallback = null;
            camera = target;
            if (cameraMoveListener != null)
                cameraMoveListener.onCameraMove();
            if (callback != null)
                callback.onFinish();
            if (cameraIdleListener != null)
                cameraIdleListener.onCameraIdle();
        };
        handler.postDelayed(animation, durationMs);
    }

    public Projection getProjection() {
        double world = worldPixels(camera.zoom);
        double halfWidth = Math.max(0, view.getWidth() - padding.left - padding.right) / 2.0 / world;
        double halfHeight = Math.max(0, view.getHeight() - padding.top - padding.bottom) / 2.0 / world;
        double x = mercatorX(camera.target.longitude), y = mercatorY(camera.target.latitude);
        LatLng southwest = new LatLng(latitude(y + halfHeight), longitude(x - halfWidth));
        LatLng northeast = new LatLng(latitude(y - halfHeight), longitude(x + halfWidth));
        return new Projection(new VisibleRegion(new LatLngBounds(southwest, northeast)));
    }

    // newLatLngBounds: the bounds' centre, at the largest zoom that shows them whole inside the
    // padded area less the extra padding. A map not laid out yet keeps its zoom.
    CameraPosition fit(LatLngBounds bounds, int extraPadding) {
        double west = mercatorX(bounds.southwest.longitude), east = mercatorX(bounds.northeast.longitude);
        double north = mercatorY(bounds.northeast.latitude), south = mercatorY(bounds.southwest.latitude);
        double width = view.getWidth() - padding.left - padding.right - 2.0 * extraPadding;
        double height = view.getHeight() - padding.top - padding.bottom - 2.0 * extraPadding;
        float zoom = camera.zoom;
        if (width > 0 && height > 0) {
            double tile = 256 * density();
            double fitZoom = Math.min(log2(width / (tile * (east - west))), log2(height / (tile * (south - north))));
            zoom = (float) Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, fitZoom));
        }
        LatLng centre = new LatLng(latitude((north + south) / 2), longitude((west + east) / 2));
        return new CameraPosition(centre, zoom, 0, 0);
    }

    // A drag on the MapView: it cancels a running animation and is reported as a gesture.
    void gestureStarted() {
        cancelAnimation();
        if (cameraMoveStartedListener != null)
            cameraMoveStartedListener.onCameraMoveStarted(OnCameraMoveStartedListener.REASON_GESTURE);
    }

    // The map follows the finger, so the camera moves the other way by the same screen distance.
    void gestureMovedBy(float dx, float dy) {
        double world = worldPixels(camera.zoom);
        double x = mercatorX(camera.target.longitude) - dx / world;
        double y = Math.max(0, Math.min(1, mercatorY(camera.target.latitude) - dy / world));
        LatLng target = new LatLng(latitude(y), longitude(x - Math.floor(x)));
        camera = new CameraPosition(target, camera.zoom, camera.tilt, camera.bearing);
        if (cameraMoveListener != null)
            cameraMoveListener.onCameraMove();
    }

    void gestureEnded() {
        if (cameraIdleListener != null)
            cameraIdleListener.onCameraIdle();
    }

    // A tap goes to the marker listener for the nearest marker within 24 dp of it.
    void tapped(float screenX, float screenY) {
        if (markerClickListener == null)
            return;
        double world = worldPixels(camera.zoom);
        double centreX = padding.left + (view.getWidth() - padding.left - padding.right) / 2.0;
        double centreY = padding.top + (view.getHeight() - padding.top - padding.bottom) / 2.0;
        double cameraX = mercatorX(camera.target.longitude), cameraY = mercatorY(camera.target.latitude);
        Marker nearest = null;
        double nearestDistance = 24 * density();
        for (Marker marker : markers) {
            double x = centreX + (mercatorX(marker.getPosition().longitude) - cameraX) * world;
            double y = centreY + (mercatorY(marker.getPosition().latitude) - cameraY) * world;
            double distance = Math.hypot(x - screenX, y - screenY);
            if (distance <= nearestDistance) {
                nearest = marker;
                nearestDistance = distance;
            }
        }
        if (nearest != null)
            markerClickListener.onMarkerClick(nearest);
    }

    private void cancelAnimation() {
        if (animation == null)
            return;
        handler.removeCallbacks(animation);
        CancelableCallback callback = animationCallback;
        animation = null;
        animationCallback = null;
        if (callback != null)
            callback.onCancel();
    }

    private float density() {
        return view.getResources().getDisplayMetrics().density;
    }

    // Width of the whole world in pixels at the zoom.
    private double worldPixels(float zoom) {
        return 256 * density() * Math.pow(2, zoom);
    }

    private static double log2(double value) {
        return Math.log(value) / Math.log(2);
    }

    // Web Mercator: x and y run from 0 to 1 across the world, x from 180°W, y from the north.
    private static double mercatorX(double longitude) {
        return (longitude + 180) / 360;
    }

    private static double mercatorY(double latitude) {
        double sin = Math.sin(Math.toRadians(latitude));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }

    private static double longitude(double x) {
        return x * 360 - 180;
    }

    private static double latitude(double y) {
        return Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y))));
    }
}
