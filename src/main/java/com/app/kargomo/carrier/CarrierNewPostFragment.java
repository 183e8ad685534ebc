/*
 * Runs a carrier map screen that, on its first location fix or on a fallback location when
 * permission is refused, drops three demo pickup markers around the position and centres the
 * camera there. Tapping a pickup marker highlights it, greys the others, shows the accept bar and
 * locks map gestures. Accepting keeps only that pickup, adds a demo destination, draws a dotted
 * line between them and tells the host through OnCarrierNewPostListener. Sticky StartNavEvent
 * values then drive the later steps (0, 2, 1) over the shared markers, currentMarker, destMarker,
 * path and myLocation fields. Most methods dereference map and myLocation, so they assume the map
 * is ready and a location has been set.
 */
package com.app.kargomo.carrier;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.kargomo.R;
import com.app.kargomo.asset.NunitoBoldTypeFace;
import com.app.kargomo.asset.NunitoSemiBoldTypeFace;
import com.app.kargomo.common.Constant;
import com.app.kargomo.common.Utils;
import com.app.kargomo.eventbus.StartNavEvent;
import com.app.kargomo.model.response.MapSearchItem;
import com.app.kargomo.model.response.Post;
import com.app.kargomo.util.MarkerTag;
import com.app.kargomo.util.MyLocationLayer;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Dot;
import com.google.android.gms.maps.model.Gap;
import com.google.android.gms.maps.model.JointType;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PatternItem;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Implements OnCameraMoveStartedListener so the camera-idle handler can tell whether the last
 * camera move came from a user gesture.
 */
public class CarrierNewPostFragment extends Fragment implements GoogleMap.OnCameraMoveStartedListener {

    /**
     * Shown only when a pickup marker is selected; hidden on decline, on accept, on selecting a
     * non-pickup marker and on switching to the closed tab.
     */
    @BindView(R.id.acceptButtonContainer)
    public View acceptButtonContainer;

    @BindView(R.id.topButtonsContainer)
    public View topButtonsContainer;

    @BindView(R.id.headerContainer)
    public View headerContainer;

    @BindView(R.id.acceptButton)
    public View acceptButton;

    @BindView(R.id.declineButton)
    public View declineButton;

    /**
     * Shown by the camera-idle handler after a gesture-driven move; hidden by lockMap and when
     * goToMyLocation's camera animation finishes.
     */
    @BindView(R.id.myLocationButton)
    public View myLocationButton;

    @BindView(R.id.mapView)
    public MapView mapView;

    /**
     * Shown on a first resume before any location is known; hidden by goToMyLocation or when
     * location permission is refused.
     */
    @BindView(R.id.mapLoadingView)
    public View mapLoadingView;

    @BindView(R.id.openButton)
    public TextView openButton;

    @BindView(R.id.closedButton)
    public TextView closedButton;

    private boolean showMyLocation;
    /**
     * Set by onPause and not cleared in this class; onResume uses it to restart location updates
     * and to keep the loading view from reappearing.
     */
    private boolean isPaused;
    /**
     * Set when the permission request is refused, so onResume does not start updates again after a
     * pause.
     */
    private boolean permissionDenied;

    /**
     * The host activity, set in onAttach and cleared in onDetach; every callback from this class
     * goes through it.
     */
    private OnCarrierNewPostListener mListener;

    private View rootView;
    private GoogleMap map;
    private RxPermissions rxPermissions;
    private FusedLocationProviderClient fusedLocationProviderClient;
    private LocationCallback locationCallback;
    private LocationRequest locationRequest;
    /**
     * Built on the first fix, or from Constant defaults when permission is refused, and updated in
     * place by later fixes; null until then, and goToMyLocation, resetMap and onOpenButtonClicked
     * read it without a check.
     */
    MapSearchItem myLocation;
    /**
     * Set by initialLocations; the location callback uses it to treat only the first fix as the
     * one that places markers and moves the camera.
     */
    boolean initialCompleted;

    /**
     * Markers this class has put on the map. addRandomMarkers and onAcceptClicked replace the list
     * instead of clearing it.
     */
    private ArrayList<Marker> markers = new ArrayList<>();

    /**
     * The last pickup marker tapped; onAcceptClicked and StartNavEvent value 0 read it, so it must
     * be set before either runs.
     */
    private Marker currentMarker = null;
    private Marker destMarker = null;

    /**
     * Starts as a developer animation so the idle handler shows no location button until the user
     * has moved the map at least once.
     */
    private int cameraMoveReason = GoogleMap.OnCameraMoveStartedListener.REASON_DEVELOPER_ANIMATION;

    /**
     * The dotted route repeats a gap, then a dot.
     */
    private final PatternItem DOT = new Dot();
    private final PatternItem GAP = new Gap(Utils.convertDpToPixel(20, getContext()));
    private final List<PatternItem> PATTERN_POLYLINE_DOTTED = Arrays.asList(GAP, DOT);
    /**
     * Route line from pickup to destination; null until the first accept.
     */
    private Polyline path = null;

    /**
     * True while a pickup is selected; also returned from the marker click listener to decide
     * whether the map's own click handling runs.
     */
    private boolean isMapLocked;

    /**
     * Tab states; currentState gates the idle handler's button logic and makes repeat taps on the
     * active tab do nothing.
     */
    private final int STATE_DEFAULT = 0;
    private final int STATE_CLOSED = 1;
    private final int STATE_POST_SELECTED = 2;

    private int currentState = STATE_DEFAULT;

    private ArrayList<Post> posts = new ArrayList<>();

    /**
     * Draws the carrier's position; its icon switches between kurye_konum_noktasi and nav_icon
     * across the navigation steps.
     */
    MyLocationLayer currentLocationLayer;

    public CarrierNewPostFragment() {
        // Required empty public constructor
    }

    /**
     * Attaches an empty argument Bundle.
     */
    public static CarrierNewPostFragment newInstance() {
        CarrierNewPostFragment fragment = new CarrierNewPostFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // One high-accuracy request (500 ms interval, 250 ms fastest) is built here and reused by
        // every later startLocationUpdates call.
        fusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(getContext());
        locationRequest = new LocationRequest();
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        locationRequest.setInterval(500);
        locationRequest.setFastestInterval(250);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_carrier_new_post, container, false);
        // Binds the @BindView fields and @OnClick handlers to the inflated layout; no view field
        // is usable before this.
        ButterKnife.bind(this, rootView);
        // Permission requests are tied to the host activity.
        rxPermissions = new RxPermissions(getActivity());

        // MapView needs the lifecycle calls forwarded by hand; onCreate and onResume here let it
        // start rendering inside the view.
        mapView.onCreate(savedInstanceState);
        mapView.onResume();

        // Initialises the maps library before any BitmapDescriptorFactory use in the marker code.
        MapsInitializer.initialize(getContext());

        // map stays null until this callback, and location updates start only from here or from
        // onResume after a pause, so markers are never drawn before the map exists.
        mapView.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap googleMap) {
                map = googleMap;

                // 62 dp reserved at the bottom; every temporary padding change later in the class
                // sets this bottom value back.
                map.setPadding(0, 0, 0, (int) Utils.convertDpToPixel(62, getContext()));

                // The built-in location button and toolbar are turned off; myLocationButton and
                // the accept bar replace them.
                map.getUiSettings().setMyLocationButtonEnabled(false);
                map.getUiSettings().setMapToolbarEnabled(false);

                map.setOnCameraIdleListener(new GoogleMap.OnCameraIdleListener() {
                    @Override
                    public void onCameraIdle() {
                        // All three conditions must hold: default tab, a move that began as a user
                        // gesture, and a known location. For example, after goToMyLocation's own
                        // animation the reason is a developer animation, so the button stays
                        // hidden.
                        if (currentState == STATE_DEFAULT && cameraMoveReason == GoogleMap.OnCameraMoveStartedListener.REASON_GESTURE) {
                            if (myLocation != null) {
                                myLocationButton.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                });

                map.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
                    @Override
                    public boolean onMarkerClick(Marker marker) {
                        // markerSelected runs first, so the value returned is the lock state after
                        // this tap. A pickup tap returns true and consumes the click; a
                        // destination tap unlocks and returns false, leaving the map's default
                        // handling on.
                        markerSelected(marker);
                        return isMapLocked;
                    }
                });

                // Feeds cameraMoveReason, which the idle listener above reads.
                map.setOnCameraMoveStartedListener(CarrierNewPostFragment.this);

                // Called only once the map exists, because the permission callback draws on it.
                startLocationUpdates();
            }
        });


        return rootView;
    }

    /**
     * A tagged PICKUP marker becomes currentMarker, every other marker gets the disabled icon, the
     * chosen one the normal icon, the accept bar appears and gestures lock. Any other marker, such
     * as the destination, hides the bar, restores the normal icon on the others and unlocks.
     * Either way the camera animates to the marker at zoom 14 over 500 ms.
     */
    private void markerSelected(Marker marker) {
        if (marker.getTag() != null && ((MarkerTag) marker.getTag()).getMarkerType() == MarkerTag.PICKUP) {
            currentMarker = marker;

            for (Marker m : markers) {
                if (!m.getId().equals(marker.getId())) {
                    m.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.cikis_icon_disabled));
                }
            }

            marker.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.cikis_r_marker));

            acceptButtonContainer.setVisibility(View.VISIBLE);

            lockMap(true);
        } else {
            acceptButtonContainer.setVisibility(View.GONE);
            for (Marker m : markers) {
                if (!m.getId().equals(marker.getId())) {
                    m.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.cikis_r_marker));
                }
            }
            lockMap(false);
        }

        map.animateCamera(CameraUpdateFactory.newLatLngZoom(marker.getPosition(), 14f), 500, null);
    }

    /**
     * Hides the location button whether locking or unlocking, since the camera is about to be
     * moved by the caller.
     */
    private void lockMap(boolean mapLock) {
        myLocationButton.setVisibility(View.GONE);

        if (mapLock) {
            map.getUiSettings().setAllGesturesEnabled(false);
            isMapLocked = true;
        } else {
            map.getUiSettings().setAllGesturesEnabled(true);
            isMapLocked = false;
        }
    }

    /**
     * Runs for StartNavEvent value 1: clears markers and route, restores the regular position
     * icon, shows header and tabs, redraws demo markers around myLocation, recentres, unlocks and
     * asks the host to reset its bottom sheet.
     */
    public void resetMap() {
        removeAllMarkers();
        // A reset before the pickup step still shows the dotted route.
        if (path != null)
            path.remove();
        currentLocationLayer.setMarkerResource(R.drawable.kurye_konum_noktasi);
        headerContainer.setVisibility(View.VISIBLE);
        topButtonsContainer.setVisibility(View.VISIBLE);
        addRandomMarkers(myLocation.getLatLng());
        goToMyLocation();
        lockMap(false);
        mListener.resetBottomSheet();
    }

    /**
     * Dotted pattern, 7 dp wide, white, with round joints.
     */
    private void stylePolyline(Polyline polyline) {
        polyline.setPattern(PATTERN_POLYLINE_DOTTED);
        polyline.setWidth(Utils.convertDpToPixel(7, getContext()));
        polyline.setColor(ContextCompat.getColor(getContext(), R.color.white));
        polyline.setJointType(JointType.ROUND);
    }

    /**
     * Reached only through the accept bar, which markerSelected shows after setting currentMarker.
     * Every other marker is removed and the list is rebuilt as pickup plus a new destination.
     */
    @OnClick(R.id.acceptButton)
    public void onAcceptClicked() {
        acceptButtonContainer.setVisibility(View.GONE);
        headerContainer.setVisibility(View.GONE);
        topButtonsContainer.setVisibility(View.GONE);

        for (Marker marker : markers) {
            if (!marker.getId().equals(currentMarker.getId())) {
                marker.remove();
            }
        }

        markers = new ArrayList<>();
        markers.add(currentMarker);

        // The demo destination sits 0.01 degrees north-east of the pickup; for example a pickup at
        // 41.02, 29.01 gives 41.03, 29.02.
        double destLat = currentMarker.getPosition().latitude + 0.01;
        double destLng = currentMarker.getPosition().longitude + 0.01;

        destMarker = map.addMarker(new MarkerOptions()
                .position(new LatLng(destLat, destLng))
                .title("Demo Varis")
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.varis_r_marker))
                .anchor(0.5f, 0.5f));
        destMarker.setInfoWindowAnchor(0.5f, 0.3f);
        MarkerTag tag2 = new MarkerTag(MarkerTag.DEST, "DEMO_VARIS_ID", R.drawable.varis_r_marker, R.drawable.varis_r_marker, 1);
        destMarker.setTag(tag2);

        markers.add(destMarker);

        // Bounds spanning pickup and destination, so the camera frames both with 10 dp of extra
        // padding.
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        builder.include(currentMarker.getPosition());
        builder.include(destMarker.getPosition());
        LatLngBounds bounds = builder.build();

        CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngBounds(bounds, (int) Utils.convertDpToPixel(10, getContext()));

        // The wider padding (60, 50, 60, 130 dp) is in force when animateCamera is called, then
        // the usual top 50 and bottom 62 dp padding is set back.
        map.setPadding((int) Utils.convertDpToPixel(60, getContext()),
                (int) Utils.convertDpToPixel(50, getContext()),
                (int) Utils.convertDpToPixel(60, getContext()),
                (int) Utils.convertDpToPixel(130, getContext()));

        map.animateCamera(cameraUpdate, 500, null);

        map.setPadding(0, (int) Utils.convertDpToPixel(50, getContext()), 0, (int) Utils.convertDpToPixel(62, getContext()));

        // A straight clickable segment between the two markers, styled as the dotted route.
        path = map.addPolyline(new PolylineOptions()
                .clickable(true)
                .add(currentMarker.getPosition(), destMarker.getPosition()));
        stylePolyline(path);

        // The host is given a new, empty Post.
        mListener.onPostAccepted(new Post());

    }

    @OnClick(R.id.declineButton)
    public void onDeclineClicked() {
        // Every marker gets its normal icon back, undoing the greying done by markerSelected.
        for (Marker m : markers) {
            m.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.cikis_r_marker));
        }

        acceptButtonContainer.setVisibility(View.GONE);
        lockMap(false);
        goToMyLocation();
    }

    @OnClick(R.id.myLocationButton)
    public void onMyLocationClicked() {
        // Ignored while a pickup is selected, so the locked camera stays on it.
        if (!isMapLocked) {
            goToMyLocation();
        }
    }

    @OnClick(R.id.openButton)
    public void onOpenButtonClicked() {
        // The tapped tab gets bold text and the round background, the other semibold white text
        // and no background; then the demo markers are redrawn around myLocation.
        if (currentState != STATE_DEFAULT) {
            currentState = STATE_DEFAULT;
            openButton.setTextColor(ContextCompat.getColor(getContext(), R.color.lightGrayText));
            openButton.setTypeface(NunitoBoldTypeFace.getInstance(getContext()).getTypeFace());
            openButton.setBackgroundResource(R.drawable.selected_round_bg);

            closedButton.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
            closedButton.setTypeface(NunitoSemiBoldTypeFace.getInstance(getContext()).getTypeFace());
            closedButton.setBackground(null);

            addRandomMarkers(myLocation.getLatLng());
        }
    }

    @OnClick(R.id.closedButton)
    public void onClosedButtonClicked() {
        // Same styling swap as the open tab, then the accept bar is hidden, markers leave the map
        // and the camera recentres.
        if (currentState != STATE_CLOSED) {
            currentState = STATE_CLOSED;
            closedButton.setTextColor(ContextCompat.getColor(getContext(), R.color.lightGrayText));
            closedButton.setTypeface(NunitoBoldTypeFace.getInstance(getContext()).getTypeFace());
            closedButton.setBackgroundResource(R.drawable.selected_round_bg);

            openButton.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
            openButton.setTypeface(NunitoSemiBoldTypeFace.getInstance(getContext()).getTypeFace());
            openButton.setBackground(null);

            acceptButtonContainer.setVisibility(View.GONE);
            removeAllMarkers();
            goToMyLocation();
        }
    }

    /**
     * Sticky, so the latest sticky StartNavEvent is delivered as soon as onStart registers. Value
     * 0 switches to the navigation icon, drops destination and route, and aims the camera from
     * myLocation toward the pickup. Value 2 drops the pickup, rebuilds the destination at its old
     * position and aims toward it. Value 1 resets the map; any other value is ignored.
     */
    @Subscribe(sticky = true)
    public void startNavEventReceived(StartNavEvent event) {
        if (event.getData() == 0) {
            currentLocationLayer.setMarkerResource(R.drawable.nav_icon);
            // With true only the loading view is hidden; the camera move comes from the bearing
            // update below.
            goToMyLocation(true);
            destMarker.remove();
            markers.remove(destMarker);
            path.remove();

            map.setPadding(0, (int) Utils.convertDpToPixel(50, getContext()), 0, (int) Utils.convertDpToPixel(62, getContext()));
            // Bearing from the carrier to the pickup, so the map turns to face the pickup at zoom
            // 14 with the carrier centred.
            final float bearing = Utils.calculateBearing(myLocation.getLatLng(), currentMarker.getPosition());
            CameraPosition currentPlace = new CameraPosition.Builder()
                    .bearing(bearing)
                    .zoom(14f)
                    .target(myLocation.getLatLng())
                    .build();
            map.animateCamera(CameraUpdateFactory.newCameraPosition(currentPlace));
            map.setPadding(0, 0, 0, (int) Utils.convertDpToPixel(62, getContext()));
        } else if (event.getData() == 2) {
            currentMarker.remove();
            markers.remove(currentMarker);

            // The destination is rebuilt as a fresh marker at its previous position and added back
            // to markers.
            LatLng destPos = destMarker.getPosition();

            destMarker = map.addMarker(new MarkerOptions()
                    .position(destPos)
                    .title("Demo Varis")
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.varis_r_marker))
                    .anchor(0.5f, 0.5f));
            destMarker.setInfoWindowAnchor(0.5f, 0.3f);
            MarkerTag tag2 = new MarkerTag(MarkerTag.DEST, "DEMO_VARIS_ID", R.drawable.varis_r_marker, R.drawable.varis_r_marker, 1);
            destMarker.setTag(tag2);

            markers.add(destMarker);

            map.setPadding(0, (int) Utils.convertDpToPixel(50, getContext()), 0, (int) Utils.convertDpToPixel(62, getContext()));
            // Same camera step as value 0, but facing the destination.
            final float bearing = Utils.calculateBearing(myLocation.getLatLng(), destMarker.getPosition());
            CameraPosition currentPlace = new CameraPosition.Builder()
                    .bearing(bearing)
                    .zoom(14f)
                    .target(myLocation.getLatLng())
                    .build();
            map.animateCamera(CameraUpdateFactory.newCameraPosition(currentPlace));
            map.setPadding(0, 0, 0, (int) Utils.convertDpToPixel(62, getContext()));

        } else if (event.getData() == 1) {
            resetMap();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering here delivers any pending sticky StartNavEvent; the host is then told that
        // this fragment is subscribed.
        EventBus.getDefault().register(this);
        mListener.subscribedToEvent();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Unregistered in onStop, matching the register in onStart, so no events arrive while the
        // fragment is stopped.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
        // On a first resume with no location yet the loading view shows; for example isPaused
        // false and initialCompleted false shows it, and it stays hidden after any pause.
        if (!isPaused && !initialCompleted) {
            mapLoadingView.setVisibility(View.VISIBLE);
        }

        // After a pause, updates restart through a fresh permission request, unless permission was
        // refused before.
        if (isPaused && !permissionDenied) {

            startLocationUpdates();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
        // Stops updates while paused; the callback is null if permission was never granted.
        if (locationCallback != null)
            fusedLocationProviderClient.removeLocationUpdates(locationCallback);
        isPaused = true;


        // Hides the keyboard for whatever view holds focus.
        if (getView() != null)
            Utils.hideKeyboardFrom(getContext(), getView().findFocus());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement OnCarrierNewPostListener; otherwise attaching throws
        // RuntimeException.
        if (context instanceof OnCarrierNewPostListener)
            mListener = (OnCarrierNewPostListener) context;
        else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Forwards destroy and low-memory to the MapView, which the library requires for a
        // hand-managed MapView.
        mapView.onDestroy();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mapView.onLowMemory();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @SuppressLint("MissingPermission")
    private void startLocationUpdates() {
        // Asks for fine and coarse location on each call. When granted it creates the position
        // layer once and registers a new callback for the shared request. When refused it falls
        // back to Constant coordinates.
        rxPermissions.request(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION).subscribe(granted -> {
            if (granted) {
                // The callback below needs the map, so nothing happens if the map is not ready
                // yet.
                if (map == null) return;

                // The library's own location dot is turned off; currentLocationLayer draws the
                // position instead.
                map.setMyLocationEnabled(false);

                if (currentLocationLayer == null) {
                    currentLocationLayer = new MyLocationLayer(map, R.drawable.kurye_konum_noktasi, getContext());
                    // The layer is told the current page of CarrierActivity.viewPager and set with
                    // setCarrier(false).
                    currentLocationLayer.setPagerPosition(CarrierActivity.viewPager.getCurrentItem());
                    currentLocationLayer.setCarrier(false);
                }
                locationCallback = new LocationCallback() {
                    @Override
                    public void onLocationResult(LocationResult locationResult) {
                        super.onLocationResult(locationResult);
                        // Only the first fix places the demo markers and the camera; later ones
                        // move the position dot and myLocation
                        if (!initialCompleted) {
                            currentLocationLayer.onLocationChanged(locationResult.getLastLocation());
                            Location newLocation = locationResult.getLastLocation();
                            MapSearchItem myLocationNew = new MapSearchItem();
                            myLocationNew.setLat(newLocation.getLatitude());
                            myLocationNew.setLng(newLocation.getLongitude());
                            myLocationNew.setId("myLocation");

                            // A new object for the first fix; later fixes only update its
                            // coordinates in place.
                            myLocation = myLocationNew;

                            Location loc = locationResult.getLastLocation();
                            initialLocations(loc.getLatitude(), loc.getLongitude());
                        } else {
                            currentLocationLayer.onLocationChanged(locationResult.getLastLocation());
                            myLocation.setLat(locationResult.getLastLocation().getLatitude());
                            myLocation.setLng(locationResult.getLastLocation().getLongitude());
                        }
                    }
                };

                fusedLocationProviderClient.requestLocationUpdates(locationRequest, locationCallback, null /* Looper */);

            } else {
                // Fallback position from Constant, tagged with id defaultLocation so it can be
                // told apart from a real fix.
                MapSearchItem myLocationNew = new MapSearchItem();
                myLocationNew.setLat(Constant.DEFAULT_LAT);
                myLocationNew.setLng(Constant.DEFAULT_LNG);
                myLocationNew.setId("defaultLocation");

                myLocation = myLocationNew;
                // Without a fix the layer draws nothing, but the navigation steps change its marker.
                currentLocationLayer = new MyLocationLayer(map, R.drawable.kurye_konum_noktasi, getContext());

                initialLocations(Constant.DEFAULT_LAT, Constant.DEFAULT_LNG);

                // Recorded so onResume does not request updates again; the location button stays
                // hidden because it would only return to this fixed point.
                permissionDenied = true;
                myLocationButton.setVisibility(View.GONE);
                mapLoadingView.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Sets the flag before drawing, so every later fix takes the update-only branch of the
     * callback.
     */
    final void initialLocations(double latitude, double longitude) {
        initialCompleted = true;

        addRandomMarkers(new LatLng(latitude, longitude));

        goToMyLocation();
    }

    /**
     * Removes the markers from the map but leaves the list unchanged.
     */
    private void removeAllMarkers() {
        for (Marker marker : markers) {
            marker.remove();
        }
    }

    /**
     * Replaces the list with three tagged pickup markers offset by 0.01 degrees from the given
     * position, and does not remove markers already on the map. For example 41.00, 29.00 gives
     * markers at 41.01/29.01, 40.99/29.01 and 40.99/28.99.
     */
    private void addRandomMarkers(LatLng userLocation) {
        markers = new ArrayList<>();
        double startLat = userLocation.latitude + 0.01;
        double startLng = userLocation.longitude + 0.01;

        Marker m = map.addMarker(new MarkerOptions()
                .position(new LatLng(startLat, startLng))
                .title("Demo1")
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.cikis_r_marker))
                .anchor(0.5f, 0.5f));
        m.setInfoWindowAnchor(0.5f, 0.3f);
        MarkerTag tag = new MarkerTag(MarkerTag.PICKUP, "DEMO_ID", R.drawable.cikis_r_marker, R.drawable.cikis_r_marker, 1);
        m.setTag(tag);

        markers.add(m);

        double startLat2 = userLocation.latitude - 0.01;
        double startLng2 = userLocation.longitude + 0.01;

        Marker m2 = map.addMarker(new MarkerOptions()
                .position(new LatLng(startLat2, startLng2))
                .title("Demo2")
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.cikis_r_marker))
                .anchor(0.5f, 0.5f));
        m2.setInfoWindowAnchor(0.5f, 0.3f);
        MarkerTag tag2 = new MarkerTag(MarkerTag.PICKUP, "DEMO_ID2", R.drawable.cikis_r_marker, R.drawable.cikis_r_marker, 1);
        m2.setTag(tag2);

        markers.add(m2);


        double startLat3 = userLocation.latitude - 0.01;
        double startLng3 = userLocation.longitude - 0.01;

        Marker m3 = map.addMarker(new MarkerOptions()
                .position(new LatLng(startLat3, startLng3))
                .title("Demo3")
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.cikis_r_marker))
                .anchor(0.5f, 0.5f));
        m3.setInfoWindowAnchor(0.5f, 0.3f);
        MarkerTag tag3 = new MarkerTag(MarkerTag.PICKUP, "DEMO_ID3", R.drawable.cikis_r_marker, R.drawable.cikis_r_marker, 1);
        m3.setTag(tag3);

        markers.add(m3);
    }

    /**
     * Plain recentring used by the rest of the class, without navigation mode.
     */
    public void goToMyLocation() {
        goToMyLocation(false);
    }

    /**
     * Outside navigation it animates to myLocation at zoom 14 over 500 ms with a temporary 50 dp
     * top padding, then restores bottom-only padding; on finish it hides the location button. Both
     * modes hide the loading view.
     */
    private void goToMyLocation(boolean isNav) {
        LatLng loc = new LatLng(myLocation.getLat(), myLocation.getLng());

        if (!isNav) {
            map.setPadding(0, (int) Utils.convertDpToPixel(50, getContext()), 0, (int) Utils.convertDpToPixel(62, getContext()));
            map.animateCamera(CameraUpdateFactory.newLatLngZoom(loc, 14f), 500, new GoogleMap.CancelableCallback() {
                @Override
                public void onFinish() {
                    myLocationButton.setVisibility(View.GONE);
                    showMyLocation = false;
                }

                @Override
                public void onCancel() {

                }
            });
            map.setPadding(0, 0, 0, (int) Utils.convertDpToPixel(62, getContext()));
        }
        mapLoadingView.setVisibility(View.GONE);
    }

    @Override
    public void onCameraMoveStarted(int reason) {
        // Read by the camera-idle handler when the move ends.
        this.cameraMoveReason = reason;
    }

    /**
     * Implemented by the host activity, which onAttach enforces.
     */
    public interface OnCarrierNewPostListener {

        void resetBottomSheet();

        void subscribedToEvent();

        void onPostAccepted(Post post);
    }
}
