package com.google.android.gms.maps;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

// Stand-in for the Google Maps SDK's MapView: holds one GoogleMap, hands it over through
// getMapAsync (posted to the main looper, as the SDK answers later), and turns drags on the view
// into camera gestures and taps into marker clicks. The lifecycle calls have nothing to do.
public class MapView extends FrameLayout {
    private final GoogleMap map = new GoogleMap(this);
    private final int touchSlop;
    private float downX, downY, lastX, lastY;
    private boolean dragging;

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void getMapAsync(OnMapReadyCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onMapReady(map));
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    public void onLowMemory() {
    }

    // A move past the touch slop starts a drag, if the map's gestures are on. A touch that never
    // became a drag is a tap.
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = x;
                downY = lastY = y;
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && map.getUiSettings().gesturesEnabled
                        && Math.hypot(x - downX, y - downY) > touchSlop) {
                    dragging = true;
                    map.gestureStarted();
                }
                if (dragging)
                    map.gestureMovedBy(x - lastX, y - lastY);
                lastX = x;
                lastY = y;
                return true;
            case MotionEvent.ACTION_UP:
                if (dragging)
                    map.gestureEnded();
                else
                    map.tapped(x, y);
                dragging = false;
                return true;
            case MotionEvent.ACTION_CANCEL:
                if (dragging)
                    map.gestureEnded();
                dragging = false;
                return true;
        }
        return super.onTouchEvent(event);
    }
}
