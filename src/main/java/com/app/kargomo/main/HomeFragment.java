/*
 * Drives the home screen: a map where the user picks a pickup and a destination, and a tracking
 * mode where a tracking code and carrier are looked up and may be saved. The integer currentState
 * decides how search, back, submit and pickup or destination taps behave. Place picks flow from
 * Places autocomplete through onLocationClicked into onLocationSelected, which adds markers, a
 * dotted line and pulsing circles. Location updates start only after the map is ready, and
 * reverse-geocoded names flow through getCustomLocationName into the shared location items. A
 * stored "firstOpen" value of "yes" turns on a scripted walkthrough that types queries and clicks
 * results by itself.
 */
package com.app.kargomo.main;

import android.Manifest;
import android.animation.Animator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.kargomo.ExternalCargoTracking.CreateCargoCarrierClass;
import com.app.kargomo.ExternalCargoTracking.ExternalCargoCarrierLogoRecycleViewAdapter;
import com.app.kargomo.ExternalCargoTracking.ExternalCargoCarrierSelect;
import com.app.kargomo.ExternalCargoTracking.ExternalCargoIApi;
import com.app.kargomo.ExternalCargoTracking.ItemClickListener;
import com.app.kargomo.ExternalCargoTracking.RequestCargo.CreateCargo;
import com.app.kargomo.ExternalCargoTracking.RequestCargo.ExternalCargoTrackingRequest;
import com.app.kargomo.ExternalCargoTracking.RequestCargo.ExternalCargoTrackingRequest_Tracking;
import com.app.kargomo.ExternalCargoTracking.ResponseCargo.CargoCreatedResponse;
import com.app.kargomo.ExternalCargoTracking.ResponseCargo.ExternalCargoSearchResponse;
import com.app.kargomo.ExternalCargoTracking.getCargoStatus;
import com.app.kargomo.Intro.IntroTempVar;
import com.app.kargomo.Intro.TinyDB;
import com.app.kargomo.R;
import com.app.kargomo.Update.appVersionInterface;
import com.app.kargomo.Update.responseAppVersion;
import com.app.kargomo.api.services.ServiceListener;
import com.app.kargomo.api.services.UserService;
import com.app.kargomo.common.Constant;
import com.app.kargomo.common.KargomoApplication;
import com.app.kargomo.common.KargomoDialogFragment;
import com.app.kargomo.common.Utils;
import com.app.kargomo.custom.fragment.MainBaseFragment;
import com.app.kargomo.custom.textview.NunitoBoldTextView;
import com.app.kargomo.custom.textview.NunitoSemiBoldTextView;
import com.app.kargomo.dialogs.UpdateDialogFragment;
import com.app.kargomo.login.LoginActivity;
import com.app.kargomo.menu.NotificationsActivity;
import com.app.kargomo.model.response.BaseResponse;
import com.app.kargomo.model.response.GetAddressNamesResponse;
import com.app.kargomo.model.response.MapSearchItem;
import com.app.kargomo.util.MarkerTag;
import com.app.kargomo.util.MyLocationLayer;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.github.library.bubbleview.BubbleTextView;
import com.google.android.gms.common.api.ApiException;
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
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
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
import com.google.android.gms.maps.model.SquareCap;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.libraries.places.api.Places;
import com.google.android.libraries.places.api.model.AddressComponent;
import com.google.android.libraries.places.api.model.AutocompletePrediction;
import com.google.android.libraries.places.api.model.AutocompleteSessionToken;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.api.net.FetchPlaceRequest;
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest;
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsResponse;
import com.google.android.libraries.places.api.net.PlacesClient;
import com.google.gson.GsonBuilder;
import com.orhanobut.hawk.Hawk;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Besides being the screen's fragment, it receives search-list clicks through onLocationClicked
 * and onPersonClicked, and camera-move starts through onCameraMoveStarted; the latter only records
 * the reason, so the idle handler can tell a user drag from a move started by code.
 */
public class HomeFragment extends MainBaseFragment implements SearchRecyclerAdapter.OnSearchClickedListener, GoogleMap.OnCameraMoveStartedListener {
    private static final String TAG = HomeFragment.class.getSimpleName();
    /**
     * Created in onCreate and read only for the "firstOpen" key; when that value equals "yes", the
     * map callback, the search watcher and setCircles run the scripted walkthrough instead of the
     * plain flow.
     */
    TinyDB tinyDB;

    /**
     * Host activity cast in onAttach and cleared in onDetach; it is called only when submit is
     * pressed with both pickup and destination chosen.
     */
    private OnHomeFragmentListener mListener;
    @BindView(R.id.step1)
    public RelativeLayout step1;
    @BindView(R.id.step2)
    public RelativeLayout step2;
    @BindView(R.id.getStarted)
    public ConstraintLayout getStarted;
    @BindView(R.id.blur)
    public View blur;
    @BindView(R.id.welcome)
    public ConstraintLayout welcome;
    @BindView(R.id.headerLogo)
    public ImageView headerLogo;
    @BindView(R.id.headerLeftButton)
    public ImageView headerLeftButton;
    @BindView(R.id.headerRightButton)
    public ImageView headerRightButton;
    @BindView(R.id.headerBackButton)
    public ImageView headerBackButton;
    @BindView(R.id.searchLeftTitle)
    public TextView searchLeftTitle;
    @BindView(R.id.searchRightTitle)
    public TextView searchRightTitle;
    @BindView(R.id.pickupPointText)
    public TextView pickupPointText;
    @BindView(R.id.graySeperator)
    public View graySeperator;
    @BindView(R.id.destTitle)
    public TextView destTitle;
    @BindView(R.id.destPointText)
    public TextView destPointText;
    @BindView(R.id.imagesContainer)
    public View imagesContainer;
    @BindView(R.id.sendButton)
    public TextView sendButton;
    @BindView(R.id.myLocationButton)
    public View myLocationButton;
    @BindView(R.id.mapView)
    public MapView mapView;
    @BindView(R.id.mapLoadingView)
    public View mapLoadingView;
    @BindView(R.id.searchContainer)
    public View searchContainer;
    @BindView(R.id.searchCard)
    public CardView searchCard;
    @BindView(R.id.searchInput)
    public EditText searchInput;

    @BindView(R.id.searchLoading)
    public View searchLoading;
    @BindView(R.id.searchRecycler)
    public RecyclerView searchRecycler;
    @BindView(R.id.submitButtonContainer)
    public View submitButtonContainer;
    @BindView(R.id.submitButton)
    public View submitButton;
    @BindView(R.id.currentLocationIcon)
    public View currentLocationIcon;
    /**
     * Walkthrough hint bubble: it fades in when the walkthrough starts, its text switches to the
     * destination prompt in step2Clicked, and the send bubble replaces it once setCircles runs
     * during the walkthrough.
     */
    @BindView(R.id.selectPickupAndDestination)
    public BubbleTextView selectPickupAndDestination;
    @BindView(R.id.selectPickupAndDestinationSend)
    public BubbleTextView selectPickupAndDestinationSend;
    /**
     * Its text doubles as a mode marker: onSubmitClicked compares it with the edit_profile_button
     * string, which a successful lookup sets and which reselect, editTrackCode and the mode
     * buttons replace.
     */
    @BindView(R.id.sendButtonText)
    public NunitoSemiBoldTextView sendButtonText;
    @BindView(R.id.trackButton)
    public TextView trackButton;
    /**
     * Progress indicator shown only while a tracked cargo is being saved, from onSubmitClicked or
     * from the resumed save in onResume; every response and failure path of those saves hides it
     * again.
     */
    @BindView(R.id.loading)
    public ProgressBar loading;

    /////////////////////////  cargo tracking views //////////////////////////////////////////////
    @BindView(R.id.TrackingCodeLayout)
    public LinearLayout TrackingCodeLayout;
    /**
     * Shows the entered tracking code in place of the input while a lookup runs; editTrackCode and
     * a failed lookup bring the input back.
     */
    @BindView(R.id.TrackingCodeText)
    public NunitoBoldTextView TrackingCodeText;
    @BindView(R.id.TrackingFromText)
    public NunitoSemiBoldTextView TrackingFromText;
    @BindView(R.id.TrackingsearchCard)
    public CardView TrackingsearchCard;
    @BindView(R.id.TrackingsearchContainer)
    public LinearLayout TrackingsearchContainer;
    @BindView(R.id.TrackingsearchInput)
    public EditText TrackingsearchInput;
    @BindView(R.id.TrackingsearchLoading)
    public FrameLayout TrackingsearchLoading;
    @BindView(R.id.TrackingsearchRecycler)
    public RecyclerView TrackingsearchRecycler;
    @BindView(R.id.TrackingsendButton)
    public NunitoSemiBoldTextView TrackingsendButton;
    @BindView(R.id.TrackingtoText)
    public NunitoSemiBoldTextView TrackingtoText;
    @BindView(R.id.TrackingtrackButton)
    public NunitoSemiBoldTextView TrackingtrackButton;
    @BindView(R.id.carrierLogo)
    public ImageView carrierLogo;
    @BindView(R.id.estimateTimeText)
    public NunitoSemiBoldTextView estimateTimeText;
    @BindView(R.id.lastupdateText)
    public NunitoSemiBoldTextView lastupdateText;
    /**
     * Note about missing details; it becomes visible only when the lookup service answers with
     * success false, and it is hidden at the start of every successful HTTP response.
     */
    @BindView(R.id.missing_info)
    public LinearLayout missing_info;
    @BindView(R.id.reselectCarrier)
    public NunitoSemiBoldTextView reselectCarrier;
    @BindView(R.id.selectCargoCarrierText)
    public NunitoSemiBoldTextView selectCargoCarrierText;
    @BindView(R.id.statusText)
    public NunitoSemiBoldTextView statusText;
    /**
     * Panel with carrier logo, sender, receiver, dates and status; a lookup response shows it, and
     * reselect and editTrackCode hide it.
     */
    @BindView(R.id.trackingResult)
    public ConstraintLayout trackingResult;
    /////////////////////////////////////////////////////////////////////////////////////////////////

    private RxPermissions rxPermissions;
    /**
     * Null until getMapAsync delivers the map; startLocationUpdates returns early while it is
     * null, which is why the first location request is made from inside the map-ready callback.
     */
    private GoogleMap map;
    private FusedLocationProviderClient fusedLocationProviderClient;
    /**
     * Built in onCreate as a high-accuracy request every 500 ms that accepts fixes as often as
     * every 250 ms.
     */
    private LocationRequest locationRequest;
    /**
     * Replaced by each granted startLocationUpdates call and removed in onPause, so no fixes
     * arrive while the fragment is paused.
     */
    private LocationCallback locationCallback;
    /**
     * Draws the user's position on the map in place of the map's own my-location layer; created on
     * the first granted request only and given every fix by the location callback.
     */
    MyLocationLayer currentLocationLayer;
    /**
     * Visible map width measured after each two-point camera animation in onLocationSelected and
     * used by setCircles to size the pulsing circles; while it is still 0.0 the circles animate
     * with radius 0.
     */
    private double currentMapWidth = 0.0;
    private SearchRecyclerAdapter adapter;
    private PlacesClient placesClient;
    /**
     * Groups Places autocomplete requests into one session; created in onCreateView and renewed
     * after a place fetch returns coordinates, so the next typed queries start a new session.
     */
    private AutocompleteSessionToken autocompleteSessionToken;
    /**
     * isPaused turns true at the first onPause and is not reset here, so every later onResume
     * restarts location updates unless permissionDenied is set; initialCompleted marks that a
     * first position, real or default, has been applied, which keeps onResume from showing the map
     * loading view.
     */
    private boolean isPaused, initialCompleted, permissionDenied;
    /**
     * myLocation holds the latest device fix and stays null until the first one arrives, or for
     * good when permission is refused; mapCenterLocation is the point under the map centre that
     * the pickup text names and that submit uses as pickup in the default state.
     */
    MapSearchItem myLocation, mapCenterLocation;
    /**
     * Set only when location permission is refused, to the Constant.DEFAULT_LAT and DEFAULT_LNG
     * point; goToMyLocation falls back to it whenever it is asked not to use myLocation.
     */
    private MapSearchItem defaultLocation;
    /**
     * Runs the pulsing circles started by setCircles; every path that leaves the two-point view
     * cancels and clears it before removing the circles.
     */
    private ValueAnimator circleAnimator;
    /**
     * The chosen pickup and destination items; both must be non-null for submit to hand them to
     * the host, and the back, reset and change flows null or replace them.
     */
    private MapSearchItem sourceLocation;
    private MapSearchItem destLocation;

    private final PatternItem DOT = new Dot();
    private final PatternItem GAP = new Gap(Utils.convertDpToPixel(20, getContext()));
    /**
     * Dotted route pattern: a 20 dp gap followed by a dot, repeated along the line by
     * stylePolyline.
     */
    private final List<PatternItem> PATTERN_POLYLINE_DOTTED = Arrays.asList(GAP, DOT);


    /**
     * Values of currentState: DEFAULT (nothing fixed), SOURCE_SELECTED (pickup pin placed,
     * destination being searched), DEST_SELECTED (both pins, line and circles), and CHANGE_SOURCE
     * or CHANGE_DEST (one end searched again, circles removed, the other end kept).
     */
    private final int STATE_DEFAULT = 0;
    private final int STATE_SOURCE_SELECTED = 1;
    private final int STATE_DEST_SELECTED = 2;
    private final int STATE_CHANGE_SOURCE = 3;
    private final int STATE_CHANGE_DEST = 4;

    /////////////////////////  cargo tracking objects //////////////////////////////////////////////
    private boolean TRACKING = false;
    /**
     * TRACKING is true while the tracking option is chosen and routes submit to the lookup and
     * save code; ACTIVATE_TRACKING becomes true once a carrier logo is tapped and is required
     * before a lookup is sent.
     */
    private boolean ACTIVATE_TRACKING = false;
    /**
     * Stores the tapped carrier's name and allows lookups; it indexes externalCargoCarrierSelects,
     * so it relies on onTrackOptionButtonTrack having filled that list.
     */
    ItemClickListener itemClickListener;
    private ArrayList<ExternalCargoCarrierSelect> externalCargoCarrierSelects;
    /**
     * True after a successful lookup with a named first value; while true, submit saves the shown
     * cargo instead of looking it up again. reselect, editTrackCode and the unnamed-value path set
     * it back to false.
     */
    private boolean SAVE_EXTERNAL_CARGO = false;
    /**
     * Carrier name sent with the lookup request; choosing the send option clears it to an empty
     * string.
     */
    private String SelectedCarrier;
    private ExternalCargoCarrierLogoRecycleViewAdapter TrackinCargoadapter;
    /////////////////////////////////////////////////////////////////////////////////////////////////

    private final int STATE_TRACK_CARRIER_SELECTED = 6;
    /**
     * Markers added by selections, keyed by each item's getId().
     */
    private HashMap<String, Marker> markers = new HashMap<>();
    /**
     * Reason of the latest camera move, written by onCameraMoveStarted; the idle handler refreshes
     * the centre name only when it equals REASON_GESTURE, so camera animations started by code do
     * not trigger lookups.
     */
    private int cameraMoveReason = GoogleMap.OnCameraMoveStartedListener.REASON_DEVELOPER_ANIMATION;
    /**
     * When true, the next gesture-driven camera idle skips scheduling the centre refresh; the idle
     * handler clears it on every idle.
     */
    private boolean dontSetRefreshTimer = false;
    /**
     * Pickup (green) and destination (red) markers now on the map; null while that end is not
     * placed.
     */
    private Marker sourceMarker = null;
    private Marker destMarker = null;
    /**
     * Two circles per end, all four created together in setCircles, so the code checks only
     * sourceCircle1 before removing all of them.
     */
    private Circle sourceCircle1 = null, sourceCircle2 = null, destCircle1 = null, destCircle2 = null;
    /**
     * Dotted line between the two markers; it exists only while both markers do, so it is removed
     * together with whichever marker is removed.
     */
    private Polyline path = null;
    /**
     * Current step of the pickup and destination flow; onLocationSelected, onBackButton,
     * onPickupTextClicked, onDestTextClicked and cleanView move it, and showSearch lays out the
     * header from it.
     */
    private int currentState = STATE_DEFAULT;
    /**
     * Target passed to getCustomLocationName: MY_LOCATION or DEFAULT_LOCATION also stores the
     * resolved name in that item, while CENTER_LOCATION stores it only in mapCenterLocation.
     */
    private final int MY_LOCATION = 0;
    private final int DEFAULT_LOCATION = 1;
    private final int CENTER_LOCATION = 2;
    /**
     * True while the search panel is open; onSearchRightTitle uses it to choose between acting
     * inside the search and opening it.
     */
    private boolean searchVisible = false;
    /**
     * Result of the latest lookup: true when the service answered with success but the first value
     * has no name, which keeps the result panel hidden.
     */
    boolean wrong_carrier = false;
    private int currentSearchView = 0;
    /**
     * Pending 500 ms refresh of the centre name after a gesture; any camera move cancels it, so
     * only a camera that rests for half a second triggers a reverse-geocode.
     */
    private Timer idleRefreshTimer;
    /**
     * Latest text of the place search and of the tracking-code field, copied in their watchers;
     * the debounced search reads searchText when it fires, not the text at the keystroke.
     */
    private String searchText, searchTextTracking;
    private TextWatcher textWatcher = null, textWatcherTracking = null;
    /**
     * Incremented each time a debounced autocomplete request is sent; each response handler keeps
     * the value it saw, so older responses are dropped.
     */
    private int googleSearchCount = 0;
    /**
     * Debounce timer for the place search; it is replaced on every keystroke because a cancelled
     * java.util.Timer cannot schedule new tasks.
     */
    private Timer timer = new Timer();
    /**
     * Debounce delay in milliseconds: typing "abcd" quickly sends one request 500 ms after the
     * "d", because the task scheduled after the "c" is cancelled.
     */
    private final long DELAY = 500;
    /**
     * While true, each location fix re-centres the camera; set on the first fix and cleared when a
     * goToMyLocation animation finishes.
     */
    private boolean showMyLocation;
    /////////cargo tracking needed stuff
    private String carrier = "???";
    /**
     * Cargo fields sent when saving; each starts as "???" and only lookup responses overwrite it,
     * so a field the service leaves null keeps its previous value.
     */
    private String est_delivery_date = "???";
    private String updated_at = "???";
    private String origin_location = "???";
    private String destination_location = "???";
    /**
     * Status slug from the latest lookup, or the unknown text when the service reports no success;
     * null before any lookup.
     */
    private String Cargo_Status;
    AudioManager audioManager;
    /**
     * Id from the first lookup value, sent as a string on save; set to -1 when reading it throws.
     */
    private int kargomNeredeId;
    ///////////
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Fails fast when the host does not implement OnHomeFragmentListener, because submit in
        // the destination-selected state calls the listener without a null check.
        if (context instanceof OnHomeFragmentListener) {
            mListener = (OnHomeFragmentListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnHomeFragmentListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    /**
     * Creates the fragment with an empty arguments bundle; nothing in this class reads the
     * arguments.
     */
    public static HomeFragment newInstance() {
        Bundle args = new Bundle();
        HomeFragment fragment = new HomeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Builds what does not need views: the stored flags, the location client and request, the
        // Places client and both text watchers; the watchers are attached to their fields later in
        // onCreateView.
        tinyDB = new TinyDB(getContext());
        fusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(getContext());
        locationRequest = new LocationRequest();
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        locationRequest.setInterval(500);
        locationRequest.setFastestInterval(250);
        placesClient = Places.createClient(getContext());

        // Debounced place search: every keystroke cancels the pending request, and only text of
        // three or more characters schedules a new one after DELAY.
        textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(final CharSequence s, int start, int before, final int count) {
                searchText = s.toString();
                // Cancelling here also drops a pending search when the text shrinks below three
                // characters; the list keeps its last results.
                timer.cancel();
                timer = new Timer();
                if (searchText.length() >= 3) {
                    searchLoading.setVisibility(View.VISIBLE);
                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            // The TimerTask runs on the timer's background thread; it returns if
                            // the activity is gone and otherwise moves to the UI thread, where the
                            // views and the Places client are used.
                            if (getActivity() == null || getActivity().isFinishing())
                                return;
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {

                                    // Uses the session token and the location bias from
                                    // Utils.getLocationBias; the query is read from searchText at
                                    // the moment the task fires.
                                    FindAutocompletePredictionsRequest predictionRequest =
                                            FindAutocompletePredictionsRequest.builder()
                                                    .setSessionToken(autocompleteSessionToken)
                                                    .setLocationBias(Utils.getLocationBias())
                                                    .setQuery(searchText)
                                                    .build();
                                    final List<MapSearchItem> searchResults = new ArrayList<>();
                                    // The counter is raised and captured on the UI thread just
                                    // before the request, so each later request carries a larger
                                    // number than any earlier one.
                                    googleSearchCount++;
                                    placesClient.findAutocompletePredictions(predictionRequest).addOnCompleteListener(new OnCompleteListener<FindAutocompletePredictionsResponse>() {
                                        // only the latest search may update the list
                                        private int searchCount = googleSearchCount;

                                        @Override
                                        public void onComplete(@NonNull Task<FindAutocompletePredictionsResponse> task) {
                                            if (task.isSuccessful()) {
                                                FindAutocompletePredictionsResponse response = task.getResult();
                                                if (searchCount != googleSearchCount)
                                                    return;
                                                // Builds each row name from primary and secondary
                                                // text: primary "X" and secondary "Y" give "X, Y",
                                                // and an empty primary gives just "Y". Every
                                                // autocomplete row gets type 1.
                                                for (AutocompletePrediction prediction : response.getAutocompletePredictions()) {
                                                    MapSearchItem searchItem = new MapSearchItem();
                                                    searchItem.setGoogleId(prediction.getPlaceId());
                                                    String name = "";
                                                    if (!TextUtils.isEmpty(prediction.getPrimaryText(null).toString())) {
                                                        name = prediction.getPrimaryText(null).toString();
                                                    }
                                                    if (!TextUtils.isEmpty(prediction.getSecondaryText(null).toString())) {
                                                        name += (TextUtils.isEmpty(name) ? "" : ", ") + prediction.getSecondaryText(null).toString();
                                                    }
                                                    searchItem.setName(name);
                                                    searchItem.setType(1);
                                                    searchResults.add(searchItem);
                                                }
                                                // showSearch(true) lays out the panel again for the
                                                // current state and hides the spinner shown at the
                                                // keystroke.
                                                adapter.setData(searchResults);
                                                showSearch(true);
                                                // Results that arrive during the walkthrough end
                                                // step one: step1 stops taking taps and the step-two
                                                // hint appears.
                                                if (tinyDB.getString("firstOpen").equals("yes")) {
                                                    step1.setClickable(false);
                                                    showSecondStep();
                                                }
                                            } else {
                                                // A failed request only hides the spinner; the list
                                                // keeps what it showed before.
                                                searchLoading.setVisibility(View.GONE);
                                            }
                                        }
                                    });
                                }
                            });

                        }
                    }, DELAY);
                }

                // While the walkthrough flag is set, a listener that intercepts every touch is
                // added to the results list on each text change, so the user cannot pick rows; the
                // walkthrough picks them with performClick, which calls the click handler without
                // a touch.
                if (tinyDB.getString("firstOpen").equals("yes")) {
                    searchRecycler.addOnItemTouchListener(new RecyclerView.SimpleOnItemTouchListener() {
                        @Override
                        public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                            return true;

                        }
                    });
                }

            }


            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        // Shows the carrier grid only once the tracking code has at least five characters: "1234"
        // keeps it hidden and "12345" shows it. Setting the adapter again rebinds the grid.
        textWatcherTracking = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                searchTextTracking = s.toString();


                if (searchTextTracking.length() >= 5) {
                    TrackingsearchRecycler.setVisibility(View.VISIBLE);
                    selectCargoCarrierText.setVisibility(View.VISIBLE);
                    TrackingsearchRecycler.setAdapter(TrackinCargoadapter);
                } else {
                    TrackingsearchRecycler.setVisibility(View.GONE);
                    selectCargoCarrierText.setVisibility(View.GONE);
                }
            }
        };
    }

    /**
     * Binds views, attaches the watchers and the search adapter, then starts the MapView; the rest
     * of the setup waits for the map-ready callback.
     */
    @NonNull
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        ButterKnife.bind(this, view);

        Constant.BACK_FROM_EXTERNAL_TRACKING = 0;

        // Tied to the host activity; startLocationUpdates uses it to ask for location access.
        rxPermissions = new RxPermissions(getActivity());
        autocompleteSessionToken = AutocompleteSessionToken.newInstance();

        audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        searchRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        searchRecycler.setItemAnimator(new DefaultItemAnimator());
        // This fragment is the adapter's listener, so taps on rows arrive in onLocationClicked.
        adapter = new SearchRecyclerAdapter(getContext(), this);
        searchRecycler.setAdapter(adapter);
        searchInput.addTextChangedListener(textWatcher);
        ///////////////////////// cargo tracking objects ////////////////////////////////////////////
        itemClickListener = new ItemClickListener() {
            @Override
            public void onClick(int position) {
                SelectedCarrier = externalCargoCarrierSelects.get(position).getCarrierName();
                ACTIVATE_TRACKING = true;
            }
        };
        TrackingsearchInput.addTextChangedListener(textWatcherTracking);
//////////////////////////////////////////////////////////////////////

        mapView.onCreate(savedInstanceState);
        // MapView needs its lifecycle calls forwarded; it is created and resumed here at once, and
        // onResume, onPause, onDestroy and onLowMemory forward the rest.
        mapView.onResume();
        MapsInitializer.initialize(getContext());
        // Everything that needs the map runs here: the update check, the walkthrough or normal
        // controls, the camera and marker listeners, and finally the first location request.
        mapView.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap googleMap) {
                map = googleMap;
                map.getUiSettings().setMyLocationButtonEnabled(true);
                // The version check runs each time the map becomes ready, so a recreated view
                // checks again.
                checkUpdateKargomo();
                // With the walkthrough flag set, the welcome panel and blur cover the map,
                // controls are disabled, and the getStarted view flashes without end until it is
                // tapped.
                if (tinyDB.getString("firstOpen").equals("yes")) {
                    welcome.setVisibility(View.VISIBLE);
                    blur.setVisibility(View.VISIBLE);
                    restrictControls();
                    selectPickupAndDestination.setVisibility(View.VISIBLE);
                    YoYo.with(Techniques.Flash)
                            .pivot(Float.MAX_VALUE, Float.MAX_VALUE)
                            .duration(1000)
                            .interpolate(new AccelerateDecelerateInterpolator())
                            .repeat(YoYo.INFINITE)
                            .playOn(getStarted);
                    YoYo.with(Techniques.FadeIn)
                            .pivot(Float.MAX_VALUE, Float.MAX_VALUE)
                            .duration(500)
                            .interpolate(new AccelerateDecelerateInterpolator())
                            .repeat(0)
                            .playOn(selectPickupAndDestination);
                } else {
                    blur.setVisibility(View.GONE);
                    selectPickupAndDestination.setVisibility(View.GONE);
                    map.getUiSettings().setMyLocationButtonEnabled(true);
                    map.getUiSettings().setAllGesturesEnabled(true);
                }

                // Refreshes the centre address after the user drags the map, only in the default
                // state and only when the move began as a gesture.
                map.setOnCameraIdleListener(new GoogleMap.OnCameraIdleListener() {
                    @Override
                    public void onCameraIdle() {
                        if (currentState == STATE_DEFAULT && cameraMoveReason == REASON_GESTURE) {
                            // The recentre button appears only when a device location exists to
                            // return to.
                            if (myLocation != null)
                                myLocationButton.setVisibility(View.VISIBLE);
                            if (idleRefreshTimer != null) {
                                idleRefreshTimer.cancel();
                                idleRefreshTimer = null;
                            }
                            // A set dontSetRefreshTimer skips this one refresh and is then
                            // cleared.
                            if (!dontSetRefreshTimer) {
                                idleRefreshTimer = new Timer();
                                idleRefreshTimer.schedule(new TimerTask() {
                                    @Override
                                    public void run() {
                                        if (getActivity() == null) return;
                                        getActivity().runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                // Copies the camera target into mapCenterLocation
                                                // and asks for its name, which also rewrites the
                                                // pickup text.
                                                LatLng currentLocation = map.getCameraPosition().target;
                                                mapCenterLocation.setLat(currentLocation.latitude);
                                                mapCenterLocation.setLng(currentLocation.longitude);
                                                getCustomLocationName(currentLocation, CENTER_LOCATION);
                                            }
                                        });
                                    }
                                }, 500);
                            } else
                                dontSetRefreshTimer = false;
                        } else {
                            dontSetRefreshTimer = false;
                        }
                    }
                });

                // Any camera movement cancels a pending refresh, so a refresh fires only after the
                // camera has stayed idle for 500 ms.
                map.setOnCameraMoveListener(new GoogleMap.OnCameraMoveListener() {
                    @Override
                    public void onCameraMove() {
                        if (idleRefreshTimer != null) {
                            idleRefreshTimer.cancel();
                            idleRefreshTimer = null;
                        }
                    }
                });

                // Returning true consumes marker taps, which suppresses the map's default centring
                // and info window.
                map.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
                    @Override
                    public boolean onMarkerClick(Marker marker) {
                        return true;
                    }
                });
                // Location updates start only now, because startLocationUpdates needs the map.
                map.setOnCameraMoveStartedListener(HomeFragment.this);
                startLocationUpdates();
            }
        });

        return view;
    }
    /**
     * Asks the server for the current app version and, if it differs from the installed one, shows
     * an update dialog whose behaviour depends on the update priority.
     */
    private void checkUpdateKargomo() {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://backend.example/")
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        appVersionInterface requestInterface = retrofit.create(appVersionInterface.class);
        Call<responseAppVersion> res = requestInterface.getVersion();
        res.enqueue(new Callback<responseAppVersion>() {
            @Override
            public void onResponse(Call<responseAppVersion> call, Response<responseAppVersion> response) {
                try {
                    String versionName = getContext().getPackageManager().getPackageInfo(getContext().getPackageName(), 0).versionName;
                    int versionCode = getContext().getPackageManager().getPackageInfo(getContext().getPackageName(), 0).versionCode;

                    // The server version is compared as text with the installed versionCode:
                    // installed 42 becomes "42", and any other string, lower or higher, counts as
                    // an update.
                    if (response.isSuccessful() && !response.body().getAppVersion().equals(String.valueOf(versionCode))) {
                        // Priority "0" is optional: the dialog appears only while the Hawk value
                        // "showUpdate" is 0, and Later stores 1, so later checks skip the prompt.
                        if (response.body().getUpdatePriority().equals("0")) {
                            if (Hawk.get("showUpdate", 0) == 0) {
                                Utils.showUpdateDialog(getActivity().getSupportFragmentManager(), new UpdateDialogFragment.UpdateDialogListener() {
                                    @Override
                                    public void onUpdate() {
                                        try {
                                            // Opens the store listing through an intent limited to
                                            // the package given to setPackage; if no activity
                                            // handles it, the catch opens the web listing instead.
                                            // The activity finishes either way.
                                            Hawk.put("showUpdate", 0);
                                            Intent appIntent = new Intent(Intent.ACTION_VIEW);
                                            appIntent.setData(Uri.parse("market://details?id=" + getActivity().getPackageName()));
                                            appIntent.setPackage("com.app.kargomo");
                                            startActivity(appIntent);
                                            getActivity().finish();
                                        } catch (ActivityNotFoundException anfe) {
                                            Hawk.put("showUpdate", 0);
                                            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getActivity().getPackageName()));
                                            startActivity(browserIntent);
                                            getActivity().finish();
                                        }
                                    }

                                    @Override
                                    public void onLater() {
                                        Hawk.put("showUpdate", 1);
                                    }
                                }, false);
                            }
                        } else {
                            // Any other priority shows the dialog on every check; Later does
                            // nothing, so the prompt returns the next time the map becomes ready.
                            Utils.showUpdateDialog(getActivity().getSupportFragmentManager(), new UpdateDialogFragment.UpdateDialogListener() {
                                @Override
                                public void onUpdate() {
                                    try {
                                        Intent appIntent = new Intent(Intent.ACTION_VIEW);
                                        appIntent.setData(Uri.parse("market://details?id=" + getActivity().getPackageName()));
                                        appIntent.setPackage("com.app.kargomo");
                                        startActivity(appIntent);
                                        getActivity().finish();
                                    } catch (ActivityNotFoundException anfe) {
                                        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getActivity().getPackageName()));
                                        startActivity(browserIntent);
                                        getActivity().finish();
                                    }
                                }

                                @Override
                                public void onLater() {

                                }
                            }, true);
                        }

                    }
                } catch (PackageManager.NameNotFoundException e) {
                    // A missing own package name only logs the stack trace.
                    e.printStackTrace();
                }
            }

            // A failed version request is ignored.
            @Override
            public void onFailure(Call<responseAppVersion> call, Throwable t) {

            }
        });
    }
    /**
     * Locks the screen for the walkthrough: header, search and submit controls and all map
     * gestures are disabled, so the scripted steps drive the input through setText and
     * performClick; then step one starts flashing.
     */
    private void restrictControls() {
        headerRightButton.setEnabled(false);
        headerBackButton.setEnabled(false);
        myLocationButton.setEnabled(false);
        sendButton.setEnabled(false);
        searchRightTitle.setEnabled(false);
        pickupPointText.setEnabled(false);
        destPointText.setEnabled(false);
        searchInput.setEnabled(false);
        submitButton.setEnabled(false);
        searchRecycler.setEnabled(false);
        searchRecycler.setClickable(false);
        map.getUiSettings().setMyLocationButtonEnabled(false);
        map.getUiSettings().setAllGesturesEnabled(false);
        showFirstStep();
    }

    private void showFirstStep() {
        step1.setVisibility(View.VISIBLE);
        YoYo.with(Techniques.Flash)
                .pivot(Float.MAX_VALUE, Float.MAX_VALUE)
                .duration(3000)
                .interpolate(new AccelerateDecelerateInterpolator())
                .repeat(YoYo.INFINITE)
                .playOn(step1);

    }

    /**
     * Fades the welcome panel out over 300 ms; step1 becomes tappable only when the fade ends.
     */
    @OnClick(R.id.getStarted)
    public void getStartedClicked() {


        YoYo.with(Techniques.FadeOut)
                .pivot(Float.MAX_VALUE, Float.MAX_VALUE)
                .duration(300)
                .interpolate(new AccelerateDecelerateInterpolator())
                .repeat(0)
                .withListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animator) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animator) {
                        welcome.setVisibility(View.GONE);
                        step1.setClickable(true);
                    }

                    @Override
                    public void onAnimationCancel(Animator animator) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animator) {

                    }
                })
                .playOn(welcome);

    }

    /**
     * Step one: opens the pickup search and types a three-letter prefix one letter at a time,
     * which reaches the three characters the search watcher needs.
     */
    @OnClick(R.id.step1)
    public void step1Clicked() {
        step1.setVisibility(View.INVISIBLE);
        onPickupTextClicked();
        new CountDownTimer(600, 200) {

            public void onTick(long millisUntilFinished) {
                // Integer division by 300 maps the remaining time to a step: 600 gives 2 ("E"),
                // 300 to 599 give 1 ("Em"), and below 300 gives 0 and changes nothing; onFinish
                // then sets the full prefix.
                int seconds = (int) (millisUntilFinished / 300);
                if (seconds == 2) {
                    searchInput.setText("E");
                } else if (seconds == 1) {
                    searchInput.setText("Em");
                }

            }

            public void onFinish() {
                searchInput.setText("Emi");
            }
        }.start();
    }

    /**
     * Shows and flashes the step-two hint; the search results handler calls it during the
     * walkthrough.
     */
    private void showSecondStep() {
        step2.setVisibility(View.VISIBLE);
        YoYo.with(Techniques.Flash)
                .pivot(Float.MAX_VALUE, Float.MAX_VALUE)
                .duration(3000)
                .interpolate(new AccelerateDecelerateInterpolator())
                .repeat(YoYo.INFINITE)
                .playOn(step2);
    }

    /**
     * Step two runs twice. The first tap, with no pickup chosen, opens the pickup search, picks
     * its first row a second later and types a second prefix, whose results bring the step-two
     * hint back. The second tap, with the pickup chosen, picks the first destination row.
     */
    @OnClick(R.id.step2)
    public void step2Clicked() {


        if (currentState == STATE_SOURCE_SELECTED) {
            // findViewHolderForAdapterPosition returns null when row 0 is not laid out;
            // requireNonNull then throws instead of clicking.
            Objects.requireNonNull(searchRecycler.findViewHolderForAdapterPosition(0)).itemView.performClick();
            step2.setVisibility(View.GONE);
        } else {
            YoYo.with(Techniques.FadeOut)
                    .pivot(Float.MAX_VALUE, Float.MAX_VALUE)
                    .duration(500)
                    .interpolate(new AccelerateDecelerateInterpolator())
                    .repeat(0)
                    .withListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animator) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animator) {
                            selectPickupAndDestination.setVisibility(View.GONE);
                            // The hint fades out, switches to the destination prompt and fades
                            // back in.
                            selectPickupAndDestination.setText(getString(R.string.firstOpenMainScreenDest));
                            YoYo.with(Techniques.FadeIn)
                                    .pivot(Float.MAX_VALUE, Float.MAX_VALUE)
                                    .duration(500)
                                    .interpolate(new AccelerateDecelerateInterpolator())
                                    .repeat(0)
                                    .withListener(new Animator.AnimatorListener() {
                                        @Override
                                        public void onAnimationStart(Animator animator) {
                                            selectPickupAndDestination.setVisibility(View.VISIBLE);

                                        }

                                        @Override
                                        public void onAnimationEnd(Animator animator) {

                                        }

                                        @Override
                                        public void onAnimationCancel(Animator animator) {

                                        }

                                        @Override
                                        public void onAnimationRepeat(Animator animator) {

                                        }
                                    })
                                    .playOn(selectPickupAndDestination);


                        }

                        @Override
                        public void onAnimationCancel(Animator animator) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animator) {

                        }
                    })
                    .playOn(selectPickupAndDestination);
            step2.setVisibility(View.GONE);
            // Opens the pickup search again; the timer below clicks the first listed row one
            // second later.
            onPickupTextClicked();
            new CountDownTimer(1000, 1000) {

                public void onTick(long millisUntilFinished) {
                }

                public void onFinish() {
                    Objects.requireNonNull(searchRecycler.findViewHolderForAdapterPosition(0)).itemView.performClick();
                    // onDestTextClicked acts only in STATE_DEST_SELECTED; at this step of the
                    // script only the pickup is being chosen.
                    onDestTextClicked();
                    preThirdStep();
                }
            }.start();
        }


    }

    private void preThirdStep() {
        new CountDownTimer(600, 200) {

            public void onTick(long millisUntilFinished) {
                // Divides by 200: 600 gives 3 and changes nothing, 400 to 599 give 2 ("B"), 200 to
                // 399 give 1 ("Be"); onFinish writes the full three-letter prefix, which triggers
                // the next search.
                int seconds = (int) (millisUntilFinished / 200);
                if (seconds == 2) {
                    searchInput.setText("B");
                } else if (seconds == 1) {
                    searchInput.setText("Be");
                }

            }

            public void onFinish() {
                searchInput.setText("Beş");
            }
        }.start();
    }
    /**
     * In the two-point view, tapping the pickup stops and removes the circles and enters
     * CHANGE_SOURCE; with only the pickup chosen it acts like back; in any other state it just
     * opens the search.
     */
    @OnClick(R.id.pickupPointText)
    public void onPickupTextClicked() {
        if (currentState == STATE_DEST_SELECTED) {
            if (circleAnimator != null) {
                circleAnimator.cancel();
                circleAnimator = null;
            }
            if (sourceCircle1 != null) {
                sourceCircle1.remove();
                sourceCircle1 = null;
                sourceCircle2.remove();
                sourceCircle2 = null;
                destCircle1.remove();
                destCircle1 = null;
                destCircle2.remove();
                destCircle2 = null;
            }
            currentState = STATE_CHANGE_SOURCE;
            showSearch(true);
        } else if (currentState == STATE_SOURCE_SELECTED) {
            // onBackButton from SOURCE_SELECTED removes the pickup pin and reopens the pickup
            // search.
            onBackButton();
        } else {
            showSearch(true);
        }
    }

    /**
     * Goes back to choosing a carrier: the result panel hides, the grid shows and the button
     * returns to the track label, so the next submit looks up again.
     */
    @OnClick(R.id.reselectCarrier)
    public void reselect() {
        sendButtonText.setText(getContext().getString(R.string.ExternalTrackingTrack));
        SAVE_EXTERNAL_CARGO = false;
        TrackingsearchRecycler.setVisibility(View.VISIBLE);
        trackingResult.setVisibility(View.GONE);

    }

    /**
     * Acts only in the two-point view: it stops the circles and enters CHANGE_DEST, so the next
     * pick replaces the destination.
     */
    @OnClick(R.id.destPointText)
    public void onDestTextClicked() {

        if (currentState == STATE_DEST_SELECTED) {
            if (circleAnimator != null) {
                circleAnimator.cancel();
                circleAnimator = null;
            }
            if (sourceCircle1 != null) {
                sourceCircle1.remove();
                sourceCircle1 = null;
                sourceCircle2.remove();
                sourceCircle2 = null;
                destCircle1.remove();
                destCircle1 = null;
                destCircle2.remove();
                destCircle2 = null;
            }
            currentState = STATE_CHANGE_DEST;
            showSearch(true);
        }
    }


    /**
     * In tracking mode submit needs a tapped carrier, then saves a pending result, shows an error,
     * or looks the code up. Otherwise it fixes the map centre as pickup in the default state,
     * hands both points to the host once the destination is chosen, and shows a toast in the other
     * states.
     */
    @OnClick(R.id.submitButton)
    public void onSubmitClicked() {


        // Pickup and destination texts are copied into IntroTempVar on every submit, whichever
        // branch runs afterwards.
        IntroTempVar.pickAdress = pickupPointText.getText().toString();
        IntroTempVar.destAdress = destPointText.getText().toString();
        myLocationButton.setVisibility(View.GONE);
        if (TRACKING) {
            if (ACTIVATE_TRACKING) {


                // A pending save needs a stored "user_email"; without it a dialog offers login and
                // marks the detour, so onResume can send the save later.
                if (SAVE_EXTERNAL_CARGO) {

                    if (Hawk.contains("user_email")) {
                        loading.setVisibility(View.VISIBLE);
                        // Lookups and saves from submit use a client with a one-minute connect
                        // timeout and 90-second read and write timeouts.
                        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                                .connectTimeout(1, TimeUnit.MINUTES)
                                .readTimeout(90, TimeUnit.SECONDS)
                                .writeTimeout(90, TimeUnit.SECONDS)
                                .build();

                        Retrofit retrofit = new Retrofit.Builder()
                                .baseUrl("https://backend.example/")
                                .client(okHttpClient)
                                .addConverterFactory(GsonConverterFactory.create())
                                .build();

                        ExternalCargoIApi requestInterface = retrofit.create(ExternalCargoIApi.class);


                        // Save payload: the value stored under Hawk key "0", the entered code, and
                        // the fields filled by the last lookup, with the id as a string.
                        Call<CargoCreatedResponse> res = requestInterface.createCargo(
                                new CreateCargo(
                                        (String) Hawk.get("0"),
                                        TrackingsearchInput.getText().toString(),
                                        carrier,
                                        Cargo_Status,
                                        destination_location,
                                        origin_location,
                                        updated_at,
                                        est_delivery_date,
                                        String.valueOf(kargomNeredeId)
                                )
                        );

                        res.enqueue(new Callback<CargoCreatedResponse>() {
                            @Override
                            public void onResponse(Call<CargoCreatedResponse> call, Response<CargoCreatedResponse> response) {
                                if (response.isSuccessful()) {
                                    // A body status of "error" is reported with the saved-before
                                    // message; any other status resets the tracking view through
                                    // editTrackCode and clears the code.
                                    if (response.body().getStatus().equals("error"))
                                    {
                                        Toast.makeText(getContext(), getContext().getString(R.string.ExternalTrackingSavedBefore), Toast.LENGTH_LONG).show();
                                        loading.setVisibility(View.GONE);
                                    }else {
                                        editTrackCode();
                                        TrackingsearchInput.setText("");
                                        loading.setVisibility(View.GONE);
                                        Toast.makeText(getContext(), getContext().getString(R.string.ExternalTrackingSavedSuccesfuly), Toast.LENGTH_LONG).show();
                                    }

                                } else {
                                    // An unsuccessful HTTP status only hides the spinner and
                                    // leaves the save pending.
                                    loading.setVisibility(View.GONE);
                                }
                            }

                            @Override
                            public void onFailure(Call<CargoCreatedResponse> call, Throwable t) {
                                loading.setVisibility(View.GONE);
                            }
                        });
                    } else {
                        // Without a stored email, a single-button dialog offers registration;
                        // choosing it opens LoginActivity.
                        Utils.showDialog(getContext().getString(R.string.ExternalTrackingMembership), getContext().getString(R.string.ExternalTrackingMembershipRequired), getContext().getString(R.string.ExternalTrackingRegister),
                                (AppCompatActivity) this.getActivity(), KargomoDialogFragment.TYPE_SINGLE, new KargomoDialogFragment.KargomoDialogListener() {
                                    @Override
                                    public void onYes() {
                                        Intent intent = new Intent(getContext(), LoginActivity.class);
                                        // Set before opening login; onCreateView, or the save
                                        // that onResume then sends, puts it back to 0.
                                        Constant.BACK_FROM_EXTERNAL_TRACKING = 1;
                                        startActivity(intent);
                                    }

                                    @Override
                                    public void onNo() {
                                    }
                                });
                    }
                } else if (sendButtonText.getText().equals(getContext().getString(R.string.edit_profile_button))) {
                    // Reached when no save is pending but the button still shows the save label;
                    // it only shows an error dialog.
                    Utils.showDialog(getContext().getString(R.string.ExternalTrackingError), getContext().getString(R.string.ExternalTrackingCantSaveWrongCargo), getContext().getString(R.string.report_detail_button),
                            (AppCompatActivity) this.getActivity(), KargomoDialogFragment.TYPE_SINGLE, new KargomoDialogFragment.KargomoDialogListener() {
                                @Override
                                public void onYes() {

                                }

                                @Override
                                public void onNo() {

                                }
                            });
                } else {


                    // Lookup: swaps the input for the code display, shows the spinner and sends
                    // one tracking entry.
                    TrackingsearchContainer.setVisibility(View.GONE);
                    TrackingCodeLayout.setVisibility(View.VISIBLE);
                    TrackingCodeText.setText(TrackingsearchInput.getText().toString());
                    TrackingsearchLoading.setVisibility(View.VISIBLE);


                    OkHttpClient okHttpClient = new OkHttpClient.Builder()
                            .connectTimeout(1, TimeUnit.MINUTES)
                            .readTimeout(90, TimeUnit.SECONDS)
                            .writeTimeout(90, TimeUnit.SECONDS)
                            .build();

                    // This converter uses a Gson that writes null fields as JSON null instead of
                    // leaving them out.
                    Retrofit retrofit = new Retrofit.Builder()
                            .baseUrl("https://backend.example/")
                            .client(okHttpClient)
                            .addConverterFactory(GsonConverterFactory.create(new GsonBuilder().setPrettyPrinting().serializeNulls().create()))

                            .build();

                    ExternalCargoIApi requestInterface = retrofit.create(ExternalCargoIApi.class);

                    // Entry fields: the code, the tapped carrier, fixed text values, the current
                    // time in milliseconds as a string, and false.
                    ExternalCargoTrackingRequest_Tracking tracking = new ExternalCargoTrackingRequest_Tracking(TrackingsearchInput.getText().toString(), SelectedCarrier, "ExampleApp", String.valueOf(System.currentTimeMillis()), "ExampleApp", "ExampleApp", "ExampleApp", false);

                    ArrayList<ExternalCargoTrackingRequest_Tracking> trackings = new ArrayList<>();
                    trackings.add(tracking);

                    Call<ExternalCargoSearchResponse> res = requestInterface.getTrackingResult(
                            new ExternalCargoTrackingRequest(trackings)
                    );

                    res.enqueue(new Callback<ExternalCargoSearchResponse>() {
                        @Override
                        public void onResponse(Call<ExternalCargoSearchResponse> call, Response<ExternalCargoSearchResponse> response) {
                            if (response.isSuccessful()) {
                                missing_info.setVisibility(View.GONE);
                                // If the service reports no success, every shown field and every
                                // field sent on save becomes the unknown text or the fixed
                                // placeholder date. The missing-info note is then shown in the
                                // result panel.
                                if (response.body().getSuccess()) {


                                    // A first value without a name hides the spinner, shows an
                                    // error dialog and sets wrong_carrier, so nothing is filled in
                                    // and no save is armed.
                                    if (response.body().getValue().get(0).getValue().getName() != null) {

                                        wrong_carrier = false;

                                    } else {
                                        TrackingsearchLoading.setVisibility(View.GONE);
                                        Utils.showDialog(getContext().getString(R.string.ExternalTrackingError), getContext().getString(R.string.ExternalTrackingError), getContext().getString(R.string.report_detail_button),
                                                (AppCompatActivity) getActivity(), KargomoDialogFragment.TYPE_SINGLE, new KargomoDialogFragment.KargomoDialogListener() {
                                                    @Override
                                                    public void onYes() {

                                                    }

                                                    @Override
                                                    public void onNo() {

                                                    }
                                                });

                                        wrong_carrier = true;
                                        SAVE_EXTERNAL_CARGO = false;
                                    }


                                    // Only a named first value fills the panel, switches the
                                    // button to the save label and arms SAVE_EXTERNAL_CARGO.
                                    if (wrong_carrier) {
                                    } else {

                                        TrackingsearchLoading.setVisibility(View.GONE);
                                        sendButtonText.setText(getContext().getString(R.string.edit_profile_button));
                                        SAVE_EXTERNAL_CARGO = true;

                                        TrackingsearchRecycler.setVisibility(View.GONE);
                                        selectCargoCarrierText.setVisibility(View.GONE);

                                        trackingResult.setVisibility(View.VISIBLE);


                                        //kargomno
                                        try {
                                            // Any exception while reading the id falls back to -1.
                                            kargomNeredeId = response.body().getValue().get(0).getValue().getId();
                                        } catch (Exception e) {
                                            kargomNeredeId = -1;
                                        }

                                        //gönderen
                                        if (response.body().getValue().get(0).getValue().getSender() != null) {

                                            // Sender feeds origin_location and receiver feeds
                                            // destination_location; a null value only sets the
                                            // label to the unknown text and leaves the saved field
                                            // as it was.
                                            TrackingFromText.setText(response.body().getValue().get(0).getValue().getSender());
                                            origin_location = TrackingFromText.getText().toString();
                                        } else {
                                            TrackingFromText.setText(getContext().getString(R.string.ExternalTrackingUnknown));
                                        }


                                        //alıcı
                                        if (response.body().getValue().get(0).getValue().getReceiver() != null) {

                                            TrackingtoText.setText(response.body().getValue().get(0).getValue().getReceiver());
                                            destination_location = TrackingtoText.getText().toString();

                                        } else {
                                            TrackingtoText.setText(getContext().getString(R.string.ExternalTrackingUnknown));
                                        }

                                        //send date
                                        if (response.body().getValue().get(0).getValue().getMovement() != null && response.body().getValue().get(0).getValue().getMovement().size() > 0 && response.body().getValue().get(0).getValue().getMovement().get(0).getDate() != null) {
                                            // Shows the first movement's date as the send date,
                                            // keeping only the part of the timestamp before "T".
                                            String date_estimate = response.body().getValue().get(0).getValue().getMovement().get(0).getDate();
                                            String[] separated = date_estimate.split("T");

                                            estimateTimeText.setText(getContext().getString(R.string.ExternalTrackingSendDate) + ": " + separated[0]);
                                        } else {
                                            estimateTimeText.setText(getContext().getString(R.string.ExternalTrackingUnknown));
                                        }
                                        //status
                                        if (response.body().getValue().get(0).getValue().getStatusSlug() != null) {
                                            // getCargoStatus turns the status slug into display
                                            // text.
                                            statusText.setText(getContext().getString(R.string.ExternalTrackingStatus) + ": " + getCargoStatus.getCargoStatus(getContext(), response.body().getValue().get(0).getValue().getStatusSlug()));
                                        } else {
                                            statusText.setText(getContext().getString(R.string.ExternalTrackingUnknown));

                                        }

                                        //carrier
                                        if (response.body().getValue().get(0).getValue().getCompanySlug() != null) {
                                            // The company slug becomes the saved carrier and picks
                                            // the logo; a null slug shows the warning icon and
                                            // keeps the previous carrier value.
                                            carrier = response.body().getValue().get(0).getValue().getCompanySlug();
                                            carrierLogo.setImageResource(CreateCargoCarrierClass.getLogoFromCarrier(response.body().getValue().get(0).getValue().getCompanySlug()));

                                        } else {
                                            carrierLogo.setImageResource(R.drawable.warning_icon);
                                        }
                                        //last_update_at
                                        if (response.body().getValue().get(0).getValue().getMovement() != null && response.body().getValue().get(0).getValue().getMovement().size() > 0) {
                                            // The last update shown is the date part of the last
                                            // movement, at index size minus one: with three
                                            // movements, entry 2.
                                            int movement_size = response.body().getValue().get(0).getValue().getMovement().size();
                                            Log.d("datestuff", "movement size: " + response.body().getValue().get(0).getValue().getMovement().size());
                                            String date = response.body().getValue().get(0).getValue().getMovement().get(movement_size - 1).getDate();
                                            String[] separated = date.split("T");
                                            Log.d("datestuff", "last update : " + separated[0]);
                                            lastupdateText.setText(getContext().getString(R.string.ExternalTrackingUpdate) + ": " + separated[0]);
                                        } else {
                                            lastupdateText.setText(getContext().getString(R.string.ExternalTrackingUnknown));
                                        }

                                        //est_delivery_date
                                        if (response.body().getValue().get(0).getValue().getSendDate() != null) {
                                            // The saved est_delivery_date prefers getSendDate,
                                            // then the first movement's full timestamp, then the
                                            // fixed placeholder date.
                                            est_delivery_date = response.body().getValue().get(0).getValue().getSendDate();
                                        } else if (response.body().getValue().get(0).getValue().getMovement() != null && response.body().getValue().get(0).getValue().getMovement().size() > 0 && response.body().getValue().get(0).getValue().getMovement().get(0).getDate() != null) {
                                            est_delivery_date = response.body().getValue().get(0).getValue().getMovement().get(0).getDate();

                                        } else {
                                            est_delivery_date = "0000-01-01T00:00:00";

                                        }

                                        //updated_at
                                        if (response.body().getValue().get(0).getValue().getStatusSlug() != null) {
                                            // For status "delivered", updated_at takes the
                                            // delivered date; when that is empty, or for any other
                                            // status, it takes the last movement's timestamp, or
                                            // the placeholder when there are none. A null status
                                            // leaves Cargo_Status and updated_at unchanged.
                                            Cargo_Status = response.body().getValue().get(0).getValue().getStatusSlug();
                                            if (response.body().getValue().get(0).getValue().getStatusSlug().equals("delivered")) {
                                                updated_at = response.body().getValue().get(0).getValue().getDeliveredDate();
                                                if (!TextUtils.isEmpty(updated_at)) {
                                                } else {
                                                    if (response.body().getValue().get(0).getValue().getMovement() != null) {
                                                        if (response.body().getValue().get(0).getValue().getMovement().size() > 0) {
                                                            updated_at = response.body().getValue().get(0).getValue().getMovement().get(response.body().getValue().get(0).getValue().getMovement().size() - 1).getDate();
                                                        } else {
                                                            updated_at = "0000-01-01T00:00:00";
                                                        }
                                                    } else {
                                                        updated_at = "0000-01-01T00:00:00";
                                                    }
                                                }

                                            } else {
                                                if (response.body().getValue().get(0).getValue().getMovement() != null) {
                                                    if (response.body().getValue().get(0).getValue().getMovement().size() > 0) {
                                                        updated_at = response.body().getValue().get(0).getValue().getMovement().get(response.body().getValue().get(0).getValue().getMovement().size() - 1).getDate();
                                                    } else {
                                                        updated_at = "0000-01-01T00:00:00";
                                                    }
                                                } else {
                                                    updated_at = "0000-01-01T00:00:00";
                                                }

                                            }
                                        }
                                    }
                                } else {
                                    carrier = getContext().getString(R.string.ExternalTrackingUnknown);
                                    est_delivery_date = "0000-01-01T00:00:00";
                                    updated_at = "0000-01-01T00:00:00";
                                    origin_location = getContext().getString(R.string.ExternalTrackingUnknown);
                                    destination_location = getContext().getString(R.string.ExternalTrackingUnknown);
                                    Cargo_Status = getContext().getString(R.string.ExternalTrackingUnknown);
                                    lastupdateText.setText(getContext().getString(R.string.ExternalTrackingUnknown));
                                    carrierLogo.setImageResource(R.drawable.warning_icon);
                                    estimateTimeText.setText(getContext().getString(R.string.ExternalTrackingUnknown));
                                    TrackingtoText.setText(getContext().getString(R.string.ExternalTrackingUnknown));
                                    TrackingFromText.setText(getContext().getString(R.string.ExternalTrackingUnknown));
                                    statusText.setText(getContext().getString(R.string.ExternalTrackingUnknown));
                                    missing_info.setVisibility(View.VISIBLE);
                                    // The panel still opens, so the missing-info note and the
                                    // unknown texts are seen; the save stays unarmed.
                                    TrackingsearchLoading.setVisibility(View.GONE);
                                    TrackingsearchRecycler.setVisibility(View.GONE);
                                    selectCargoCarrierText.setVisibility(View.GONE);
                                    trackingResult.setVisibility(View.VISIBLE);

                                }
                            } else {
                                // An unsuccessful HTTP status, like the failure callback below,
                                // hides the spinner and brings the input back for another try.
                                TrackingsearchLoading.setVisibility(View.GONE);
                                TrackingsearchContainer.setVisibility(View.VISIBLE);
                                TrackingCodeLayout.setVisibility(View.GONE);
                            }
                        }

                        @Override
                        public void onFailure(Call<ExternalCargoSearchResponse> call, Throwable t) {
                            TrackingsearchLoading.setVisibility(View.GONE);
                            TrackingsearchContainer.setVisibility(View.VISIBLE);
                            TrackingCodeLayout.setVisibility(View.GONE);

                        }
                    });
                }
            } else {
                // No carrier tapped yet, so only a toast is shown.
                Toast.makeText(getContext(), getContext().getString(R.string.ExternalCargoTrackingSelectCarrier), Toast.LENGTH_SHORT).show();
            }
        } else if (currentState == STATE_DEFAULT) {
            // Default state: the map centre becomes the pickup. A green pin is placed, the camera
            // zooms to level 14 and the destination search opens.
            currentLocationIcon.setVisibility(View.GONE);
            // sourceLocation refers to the same object as mapCenterLocation, so anything that
            // later writes mapCenterLocation, such as goToMyLocation or getCustomLocationName,
            // also changes the pickup.
            sourceLocation = mapCenterLocation;
            Marker marker = map.addMarker(new MarkerOptions().position(sourceLocation.getLatLng()).title(sourceLocation.getName()).icon(BitmapDescriptorFactory.fromResource(R.drawable.pin_green)).anchor(0.5f, 0.5f));
            marker.setInfoWindowAnchor(0.5f, 0.3f);
            marker.setTag(new MarkerTag(1, sourceLocation.getGoogleId(), R.drawable.pin_green, R.drawable.pin_green, 1));
            markers.put(sourceLocation.getId(), marker);
            map.animateCamera(CameraUpdateFactory.newLatLngZoom(sourceLocation.getLatLng(), 14), 500, null);
            sourceMarker = marker;
            currentState = STATE_SOURCE_SELECTED;
            map.getUiSettings().setAllGesturesEnabled(true);
            showSearch(true);
        } else if (currentState == STATE_DEST_SELECTED) {
            // Both points must be set before the host receives them; otherwise nothing happens.
            if (sourceLocation != null && destLocation != null) {
                mListener.onSendClicked(sourceLocation, destLocation);
            }
        } else {
            // Reached in SOURCE_SELECTED and in the two change states.
            Toast.makeText(getContext(), R.string.err_select_dest, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * With search open in CHANGE_SOURCE it makes the device or default location the new pickup;
     * with search open in any other state it re-centres on that location and closes the search;
     * with search closed it opens it.
     */
    @OnClick(R.id.searchRightTitle)
    public void onSearchRightTitle() {
        if (searchVisible) {
            if (currentState == STATE_CHANGE_SOURCE) {
                pickupPointText.setText((myLocation == null && defaultLocation == null) ? "" : (myLocation == null ? defaultLocation.getFullName() : myLocation.getFullName()));
                // myLocation and defaultLocation get no Google id in this class, so
                // onLocationClicked passes them straight to onLocationSelected.
                onLocationClicked(myLocation == null ? defaultLocation : myLocation);
            } else {
                map.getUiSettings().setAllGesturesEnabled(true);
                goToMyLocation(myLocation != null);
                showSearch(false);
            }
        } else {
            showSearch(true);
            map.getUiSettings().setAllGesturesEnabled(true);
        }
    }

    @OnClick(R.id.myLocationButton)
    public void onMyLocationClicked() {
        // Falls back to the default location when no fix exists, as after permission was refused.
        goToMyLocation(myLocation != null);
        map.getUiSettings().setAllGesturesEnabled(true);
    }

    /**
     * Full reset to the default state: header, search, circles, markers, line and both points are
     * cleared, then the camera returns to the map centre and the pickup text shows its name.
     * onResume runs it when CLEAR_MAP_VIEW is stored as true.
     */
    private void cleanView() {
        headerRightButton.setVisibility(View.VISIBLE);
        headerBackButton.setVisibility(View.GONE);
        searchRightTitle.setText(R.string.change_point);
        searchRightTitle.setVisibility(View.VISIBLE);
        pickupPointText.setVisibility(View.VISIBLE);
        graySeperator.setVisibility(View.GONE);
        destTitle.setVisibility(View.GONE);
        destPointText.setVisibility(View.GONE);
        imagesContainer.setVisibility(View.GONE);
        searchContainer.setVisibility(View.GONE);
        searchRecycler.setVisibility(View.GONE);
        searchVisible = false;
        searchInput.setText("");
        adapter.setData(null);
        Utils.hideKeyboardFrom(getContext(), searchInput);
        map.getUiSettings().setAllGesturesEnabled(true);
        if (circleAnimator != null) {
            circleAnimator.cancel();
            circleAnimator = null;
        }
        if (sourceCircle1 != null) {
            sourceCircle1.remove();
            sourceCircle1 = null;
            sourceCircle2.remove();
            sourceCircle2 = null;
            destCircle1.remove();
            destCircle1 = null;
            destCircle2.remove();
            destCircle2 = null;
        }
        // currentState is reset before showSearch(false), so the hide branch lays out the default
        // header.
        currentState = STATE_DEFAULT;
        showSearch(false);
        currentLocationIcon.setVisibility(View.VISIBLE);
        if (sourceMarker != null) {
            sourceMarker.remove();
            sourceMarker = null;
        }
        // path is removed together with destMarker because it exists only while both markers do.
        if (destMarker != null) {
            destMarker.remove();
            destMarker = null;
            path.remove();
            path = null;
        }
        this.sourceLocation = null;
        this.destLocation = null;
        if (mapCenterLocation != null) {
            LatLng currentLocation = new LatLng(mapCenterLocation.getLat(), mapCenterLocation.getLng());
            map.animateCamera(CameraUpdateFactory.newLatLngZoom(currentLocation, 14), 500, null);
            pickupPointText.setText(mapCenterLocation.getFullName());
        } else
            pickupPointText.setText("");
    }

    /**
     * Opens or closes the search panel and lays out the header for currentState. Opening disables
     * map gestures and focuses the input; closing clears the text, the list and the keyboard.
     */
    private void showSearch(boolean show) {
        if (show) {
            map.getUiSettings().setAllGesturesEnabled(false);
            headerRightButton.setVisibility(View.GONE);
            headerBackButton.setVisibility(View.VISIBLE);
            // DEFAULT and CHANGE_SOURCE show the pickup search; SOURCE_SELECTED, DEST_SELECTED and
            // CHANGE_DEST show the pickup line above a destination search.
            if (currentState == STATE_DEFAULT) {
                pickupPointText.setVisibility(View.GONE);
                graySeperator.setVisibility(View.GONE);
                destTitle.setVisibility(View.GONE);
                destPointText.setVisibility(View.GONE);
                imagesContainer.setVisibility(View.GONE);
                searchRightTitle.setVisibility(View.VISIBLE);
                searchInput.setHint(R.string.pickup_point_hint);
            } else if (currentState == STATE_SOURCE_SELECTED) {
                pickupPointText.setVisibility(View.VISIBLE);
                graySeperator.setVisibility(View.VISIBLE);
                destTitle.setVisibility(View.VISIBLE);
                destPointText.setVisibility(View.GONE);
                imagesContainer.setVisibility(View.GONE);
                searchRightTitle.setVisibility(View.GONE);
                searchInput.setHint(R.string.dest_point_hint);
            } else if (currentState == STATE_DEST_SELECTED) {
                pickupPointText.setVisibility(View.VISIBLE);
                graySeperator.setVisibility(View.VISIBLE);
                destTitle.setVisibility(View.VISIBLE);
                destPointText.setVisibility(View.GONE);
                imagesContainer.setVisibility(View.GONE);
                searchRightTitle.setVisibility(View.GONE);
                searchInput.setHint(R.string.dest_point_hint);
            } else if (currentState == STATE_CHANGE_SOURCE) {
                pickupPointText.setVisibility(View.GONE);
                graySeperator.setVisibility(View.GONE);
                destTitle.setVisibility(View.GONE);
                destPointText.setVisibility(View.GONE);
                imagesContainer.setVisibility(View.GONE);
                searchRightTitle.setVisibility(View.VISIBLE);
                searchInput.setHint(R.string.pickup_point_hint);
            } else if (currentState == STATE_CHANGE_DEST) {
                pickupPointText.setVisibility(View.VISIBLE);
                graySeperator.setVisibility(View.VISIBLE);
                destTitle.setVisibility(View.VISIBLE);
                destPointText.setVisibility(View.GONE);
                imagesContainer.setVisibility(View.GONE);
                searchRightTitle.setVisibility(View.GONE);
                searchInput.setHint(R.string.dest_point_hint);
            }
            // Overrides the per-state choice: with a device fix the right title offers the current
            // location, and without one it is hidden.
            if (myLocation != null)
                searchRightTitle.setText(R.string.choose_current_location);
            else
                searchRightTitle.setVisibility(View.GONE);
            searchContainer.setVisibility(View.VISIBLE);
            searchRecycler.setVisibility(View.VISIBLE);
            searchVisible = true;
            setSearchFocus();
            Log.d("state", "state: " + currentState);
        } else {
            // Closing lays out only DEFAULT, SOURCE_SELECTED and DEST_SELECTED; in the change
            // states the header keeps its previous layout.
            if (currentState == STATE_DEFAULT) {
                headerRightButton.setVisibility(View.VISIBLE);
                headerBackButton.setVisibility(View.GONE);
                searchRightTitle.setText(R.string.change_point);
                searchRightTitle.setVisibility(View.VISIBLE);
                pickupPointText.setVisibility(View.VISIBLE);
                graySeperator.setVisibility(View.GONE);
                destTitle.setVisibility(View.GONE);
                destPointText.setVisibility(View.GONE);
                imagesContainer.setVisibility(View.GONE);
            } else if (currentState == STATE_SOURCE_SELECTED) {

                headerRightButton.setVisibility(View.GONE);
                headerBackButton.setVisibility(View.VISIBLE);
                searchRightTitle.setText(R.string.change_point);
                searchRightTitle.setVisibility(View.VISIBLE);
                pickupPointText.setVisibility(View.VISIBLE);
                graySeperator.setVisibility(View.GONE);
                destTitle.setVisibility(View.GONE);
                destPointText.setVisibility(View.GONE);
                imagesContainer.setVisibility(View.GONE);
            } else if (currentState == STATE_DEST_SELECTED) {
                headerRightButton.setVisibility(View.GONE);
                headerBackButton.setVisibility(View.VISIBLE);
                searchRightTitle.setVisibility(View.GONE);
                pickupPointText.setVisibility(View.VISIBLE);
                graySeperator.setVisibility(View.VISIBLE);
                destTitle.setVisibility(View.VISIBLE);
                destPointText.setVisibility(View.VISIBLE);
                imagesContainer.setVisibility(View.VISIBLE);
            }
            searchContainer.setVisibility(View.GONE);
            searchRecycler.setVisibility(View.GONE);
            searchVisible = false;
            searchInput.setText("");
            adapter.setData(null);
            Utils.hideKeyboardFrom(getContext(), searchInput);
        }
        // Both branches hide the search spinner.
        searchLoading.setVisibility(View.GONE);
    }


    @OnClick(R.id.headerLeftButton)
    public void onLeftButton() {

    }

    /**
     * Steps back one state. Circles stop first in every case; then DEFAULT closes the search,
     * SOURCE_SELECTED drops the pickup, DEST_SELECTED drops the destination and line, and a change
     * state returns to the two-point view with new circles.
     */
    @OnClick(R.id.headerBackButton)
    public void onBackButton() {
        // Gestures are switched off at the start, and only the default-state branch turns them
        // back on.
        map.getUiSettings().setAllGesturesEnabled(false);
        if (circleAnimator != null) {
            circleAnimator.cancel();
            circleAnimator = null;
        }
        if (sourceCircle1 != null) {
            sourceCircle1.remove();
            sourceCircle1 = null;
            sourceCircle2.remove();
            sourceCircle2 = null;
            destCircle1.remove();
            destCircle1 = null;
            destCircle2.remove();
            destCircle2 = null;
        }
        if (currentState == STATE_DEFAULT) {
            map.getUiSettings().setAllGesturesEnabled(true);
            showSearch(false);
        } else if (currentState == STATE_SOURCE_SELECTED) {
            currentState = STATE_DEFAULT;
            // currentState is set to DEFAULT before showSearch, so the panel opens as the pickup
            // search.
            showSearch(true);
            currentLocationIcon.setVisibility(View.VISIBLE);
            if (sourceMarker != null) {
                sourceMarker.remove();
                sourceMarker = null;
            }
            sourceLocation = null;
            if (mapCenterLocation != null) {
                LatLng currentLocation = new LatLng(mapCenterLocation.getLat(), mapCenterLocation.getLng());
                map.animateCamera(CameraUpdateFactory.newLatLngZoom(currentLocation, 14), 500, null);
                pickupPointText.setText(mapCenterLocation.getFullName());
            } else
                pickupPointText.setText("");
            currentState = STATE_DEFAULT;
        } else if (currentState == STATE_DEST_SELECTED) {
            destLocation = null;
            // showSearch runs while the state is still DEST_SELECTED, which uses the same
            // destination layout as SOURCE_SELECTED.
            showSearch(true);
            currentState = STATE_SOURCE_SELECTED;
            if (destMarker != null) {
                destMarker.remove();
                destMarker = null;
                path.remove();
                path = null;
            }
            if (sourceMarker != null)
                map.animateCamera(CameraUpdateFactory.newLatLngZoom(sourceMarker.getPosition(), 14), 500, null);
        } else if (currentState == STATE_CHANGE_SOURCE) {
            // Back from a change state keeps both points as they were and restarts the circles.
            currentState = STATE_DEST_SELECTED;
            setCircles();
            showSearch(false);
        } else if (currentState == STATE_CHANGE_DEST) {
            currentState = STATE_DEST_SELECTED;
            setCircles();
            showSearch(false);
        }
    }

    /**
     * Returns the tracking view to code entry and disarms the save; it also runs after a
     * successful save.
     */
    @OnClick(R.id.editTrackCode)
    public void editTrackCode() {
        TrackingsearchContainer.setVisibility(View.VISIBLE);
        TrackingCodeLayout.setVisibility(View.GONE);
        trackingResult.setVisibility(View.GONE);
        sendButtonText.setText(getContext().getString(R.string.ExternalTrackingTrack));
        SAVE_EXTERNAL_CARGO = false;
    }


    /**
     * Without a stored "user_token" it opens login for a result, and onActivityResult then opens
     * the notifications.
     */
    @OnClick(R.id.headerRightButton)
    public void onNotification() {
        if (!Hawk.contains("user_token")) {
            Intent inAppIntent = new Intent(getContext(), LoginActivity.class);
            inAppIntent.putExtra("IN_APP_LOGIN", true);
            startActivityForResult(inAppIntent, LoginActivity.LOGIN_RESULT_CODE);
        } else {
            Intent notificationsIntent = new Intent(getContext(), NotificationsActivity.class);
            startActivity(notificationsIntent);
        }

    }

    /**
     * Enters tracking mode: loads the carrier list from Constant into a three-column logo grid,
     * hidden until the code has five characters, and swaps the search card for the tracking card.
     */
    @OnClick(R.id.trackOptionButtonTrack)
    public void onTrackOptionButtonTrack() {
        externalCargoCarrierSelects = Constant.externalCargoCarrierSelects;

        TrackingsearchRecycler.setLayoutManager(new GridLayoutManager(getContext(), 3));
        TrackingsearchRecycler.setItemAnimator(new DefaultItemAnimator());
        TrackinCargoadapter = new ExternalCargoCarrierLogoRecycleViewAdapter(getContext(), externalCargoCarrierSelects, itemClickListener);
        TrackingsearchRecycler.setAdapter(TrackinCargoadapter);
        TrackingsearchRecycler.setVisibility(View.GONE);
        selectCargoCarrierText.setVisibility(View.GONE);

        TRACKING = true;
        sendButtonText.setText(getContext().getString(R.string.ExternalTrackingTrack));

        TrackingtrackButton.setBackgroundResource(R.drawable.home_fragment_track_white_bg);
        TrackingsendButton.setBackgroundResource(R.drawable.home_fragment_send_notactive_bg);

        TrackingsearchCard.setVisibility(View.VISIBLE);
        searchCard.setVisibility(View.GONE);

    }

    /**
     * Leaves tracking mode: clears the carrier and the code, turns off lookups and restores the
     * send label and card.
     */
    @OnClick(R.id.trackOptionButtonSend)
    public void onTrackOptionButtonSend() {

        SelectedCarrier = "";
        TrackingsearchInput.setText("");


        TRACKING = false;
        ACTIVATE_TRACKING = false;

        sendButtonText.setText(getString(R.string.send_post));
        TrackingtrackButton.setBackgroundResource(R.drawable.home_fragment_track_notactive_bg);
        TrackingsendButton.setBackgroundResource(R.drawable.home_fragment_send_white_bg);


        TrackingsearchCard.setVisibility(View.GONE);
        searchCard.setVisibility(View.VISIBLE);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Opens notifications only when login returned OK and a "user_token" is now stored.
        if (requestCode == LoginActivity.LOGIN_RESULT_CODE && resultCode == Activity.RESULT_OK) {
            if (!Hawk.contains("user_token"))
                return;
            Intent notificationsIntent = new Intent(getContext(), NotificationsActivity.class);
            startActivity(notificationsIntent);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();


        // A save left pending by the login detour in onSubmitClicked is sent again on every resume,
        // once the user is signed in, until a response succeeds. Only a successful response
        // reaches editTrackCode, which clears SAVE_EXTERNAL_CARGO, and ends the detour.
        if (SAVE_EXTERNAL_CARGO && Constant.BACK_FROM_EXTERNAL_TRACKING == 1 && Hawk.contains("user_email")) {
            loading.setVisibility(View.VISIBLE);


            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl("https://backend.example/")
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();

            ExternalCargoIApi requestInterface = retrofit.create(ExternalCargoIApi.class);


            Call<CargoCreatedResponse> res = requestInterface.createCargo(
                    new CreateCargo(
                            (String) Hawk.get("0"),
                            TrackingsearchInput.getText().toString(),
                            carrier,
                            Cargo_Status,
                            destination_location,
                            origin_location,
                            updated_at,
                            est_delivery_date,
                            String.valueOf(kargomNeredeId)
                    )
            );
            res.enqueue(new Callback<CargoCreatedResponse>() {
                @Override
                public void onResponse(Call<CargoCreatedResponse> call, Response<CargoCreatedResponse> response) {
                    Log.d("surat", "code " + response.code());
                    Log.d("surat", "USER_ID " + Hawk.get("0"));
                    Log.d("surat", "TrackingsearchInput " + TrackingsearchInput.getText().toString());
                    Log.d("surat", "carrier " + carrier);
                    Log.d("surat", "Cargo_Status " + Cargo_Status);
                    Log.d("surat", "destination_location " + destination_location);
                    Log.d("surat", "origin_location " + origin_location);
                    Log.d("surat", "updated_at " + updated_at);
                    Log.d("surat", "est_delivery_date " + est_delivery_date);
                    if (response.isSuccessful()) {
                        Constant.BACK_FROM_EXTERNAL_TRACKING = 0;
                        editTrackCode();
                        TrackingsearchInput.setText("");
                        loading.setVisibility(View.GONE);
                        Toast.makeText(getContext(), getContext().getString(R.string.ExternalTrackingSavedSuccesfuly), Toast.LENGTH_LONG).show();
                    } else {
                        loading.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onFailure(Call<CargoCreatedResponse> call, Throwable t) {
                    loading.setVisibility(View.GONE);
                }
            });


        }


        // Shows the map loading view only on the first resume, before any position has been
        // applied.
        if (!isPaused && !initialCompleted)
            mapLoadingView.setVisibility(View.VISIBLE);
        // After a pause, location updates restart; startLocationUpdates asks for permission again
        // through RxPermissions.
        if (isPaused && !permissionDenied)
            startLocationUpdates();

        // A stored CLEAR_MAP_VIEW of true clears the posts held by KargomoApplication and resets
        // the map, then the flag is stored as false so the reset runs once.
        if (Hawk.get("CLEAR_MAP_VIEW", false)) {
            KargomoApplication.cleanPosts();
            cleanView();
            Hawk.put("CLEAR_MAP_VIEW", false);
        }
    }

    /**
     * Stops location updates, marks the pause for onResume and hides the keyboard from whichever
     * view has focus.
     */
    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
        if (locationCallback != null)
            fusedLocationProviderClient.removeLocationUpdates(locationCallback);
        isPaused = true;
        if (getView() != null)
            Utils.hideKeyboardFrom(getContext(), getView().findFocus());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mapView.onLowMemory();
    }

    /**
     * Requests location permission. When it is granted and the map is ready, the position is drawn
     * with MyLocationLayer and fixes are subscribed; when it is refused, the default location is
     * used instead.
     */
    private void startLocationUpdates() {
        rxPermissions.request(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION).subscribe(success -> {
            if (success) {
                if (map == null)
                    return;
                if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                        || ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                    // The map's own my-location dot is turned off because MyLocationLayer draws
                    // the position.
                    map.setMyLocationEnabled(false);
                    if (currentLocationLayer == null) {
                        currentLocationLayer = new MyLocationLayer(map, R.drawable.my_location_marker, getContext());
                        // The layer is given the current page of MainActivity.viewPager.
                        currentLocationLayer.setPagerPosition(MainActivity.viewPager.getCurrentItem());
                    }
                    locationCallback = new LocationCallback() {
                        @SuppressLint("RestrictedApi")
                        @Override
                        public void onLocationResult(LocationResult locationResult) {
                            // A fix batch may hold several locations; each is applied in order.
                            for (Location location : locationResult.getLocations()) {
                                // The first fix creates myLocation and mapCenterLocation, shows
                                // the current-location option, resolves the name and centres the
                                // camera; later fixes only update myLocation's accuracy, bearing
                                // and coordinates.
                                if (myLocation == null) {
                                    currentLocationLayer.onLocationChanged(location);
                                    myLocation = new MapSearchItem();
                                    myLocation.setAccuracy(location.getAccuracy());
                                    myLocation.setHeading(location.getBearing());
                                    myLocation.setLat(location.getLatitude());
                                    myLocation.setLng(location.getLongitude());
                                    myLocation.setId("myLocation");
                                    mapCenterLocation = new MapSearchItem();
                                    mapCenterLocation.setLat(location.getLatitude());
                                    mapCenterLocation.setLng(location.getLongitude());
                                    mapCenterLocation.setId("mapCenterLocation");
                                    searchRightTitle.setText(R.string.choose_current_location);
                                    searchRightTitle.setVisibility(View.VISIBLE);
                                    initialLocations(location.getLatitude(), location.getLongitude(), true);
                                    // Setting showMyLocation after initialLocations makes the
                                    // check below centre once more, and each further fix
                                    // re-centres until a centring animation finishes and clears
                                    // the flag; a newer animateCamera cancels the one in progress.
                                    showMyLocation = true;
                                    initialCompleted = true;
                                } else {
                                    myLocation.setAccuracy(location.getAccuracy());
                                    myLocation.setHeading(location.getBearing());
                                    myLocation.setLat(location.getLatitude());
                                    myLocation.setLng(location.getLongitude());
                                }
                                if (showMyLocation) {
                                    goToMyLocation(true);
                                }
                                // The drawn marker follows every fix.
                                currentLocationLayer.setLocation(location);
                            }
                        }
                    };
                    fusedLocationProviderClient.requestLocationUpdates(locationRequest, locationCallback, null);
                }
            } else {
                // Refused: a default item is built from Constant.DEFAULT_LAT and DEFAULT_LNG,
                // permissionDenied keeps onResume from asking again, and the recentre button stays
                // visible.
                MapSearchItem defaultLocation = new MapSearchItem();
                defaultLocation.setLat(Constant.DEFAULT_LAT);
                defaultLocation.setLng(Constant.DEFAULT_LNG);
                defaultLocation.setId("defaultLocation");
                this.defaultLocation = defaultLocation;
                mapCenterLocation = new MapSearchItem();
                mapCenterLocation.setLat(Constant.DEFAULT_LAT);
                mapCenterLocation.setLng(Constant.DEFAULT_LNG);
                mapCenterLocation.setId("mapCenterLocation");
                initialLocations(Constant.DEFAULT_LAT, Constant.DEFAULT_LNG, false);
                permissionDenied = true;
                myLocationButton.setVisibility(View.VISIBLE);
                mapLoadingView.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Marks the first position as applied, names it, and centres the camera on it.
     */
    final void initialLocations(double lat, double lng, boolean useMyLocation) {
        initialCompleted = true;
        getCustomLocationName(new LatLng(lat, lng), !useMyLocation ? DEFAULT_LOCATION : MY_LOCATION);
        goToMyLocation(useMyLocation);
    }

    /**
     * Moves mapCenterLocation and the camera to the device fix, or to the default location when
     * useMyLocation is false, at zoom 14 over 500 ms.
     */
    private void goToMyLocation(boolean useMyLocation) {
        LatLng currentLocation = new LatLng((useMyLocation ? this.myLocation : defaultLocation).getLat(), (useMyLocation ? this.myLocation : defaultLocation).getLng());
        mapCenterLocation.setLat(currentLocation.latitude);
        mapCenterLocation.setLng(currentLocation.longitude);
        getCustomLocationName(currentLocation, CENTER_LOCATION);
        // The 12 dp bottom padding applies to this camera update; padding is set back to 0 right
        // after the call.
        map.setPadding(0, 0, 0, (int) Utils.convertDpToPixel(12, getContext()));
        map.animateCamera(CameraUpdateFactory.newLatLngZoom(currentLocation, 14), 500, new GoogleMap.CancelableCallback() {
            @Override
            public void onFinish() {
                myLocationButton.setVisibility(View.GONE);
                // When the animation completes, the recentre button hides, the centre pin
                // reappears in the default state, and following stops.
                if (currentState == STATE_DEFAULT)
                    currentLocationIcon.setVisibility(View.VISIBLE);
                showMyLocation = false;
            }

            @Override
            public void onCancel() {

            }
        });
        map.setPadding(0, 0, 0, 0);
        // Shows the name mapCenterLocation has now; the reverse-geocode above rewrites the pickup
        // text when it answers.
        pickupPointText.setText(mapCenterLocation.getFullName());
        mapLoadingView.setVisibility(View.GONE);
    }

    /**
     * Reverse-geocodes a point through UserService and joins the non-empty parts as neighbourhood,
     * district, city, country: an empty neighbourhood with district "A", city "B" and country "C"
     * gives "A, B, C".
     */
    private void getCustomLocationName(LatLng currentLocation, final int locationType) {
        UserService.getAddressNames(currentLocation.latitude, currentLocation.longitude, new ServiceListener() {
            @Override
            public void onResponse(BaseResponse response) {
                if (response.isSuccessful()) {
                    GetAddressNamesResponse responseData = (GetAddressNamesResponse) response.getData();
                    Log.e(TAG, "onResponse: " + responseData.getNeighborhood());
                    String country = responseData.getCountry(), city = responseData.getCity(), district = responseData.getDistrict(), neighborhood = responseData.getNeighborhood();
                    StringBuilder builder = new StringBuilder();
                    String separator = "";
                    if (!TextUtils.isEmpty(neighborhood)) {
                        builder.append(neighborhood);
                        separator = ", ";
                    }
                    if (!TextUtils.isEmpty(district)) {
                        builder.append(separator).append(district);
                        separator = ", ";
                    }
                    if (!TextUtils.isEmpty(city)) {
                        builder.append(separator).append(city);
                        separator = ", ";
                    }
                    if (!TextUtils.isEmpty(country)) {
                        builder.append(separator).append(country);
                    }
                    // The name goes into myLocation or defaultLocation for those targets, and into
                    // mapCenterLocation and the pickup text for every target, whatever
                    // currentState is.
                    if (locationType == MY_LOCATION) {
                        myLocation.setName(builder.toString());
                        myLocation.setCountry(country);
                        myLocation.setCity(city);
                        myLocation.setDistrict(district);
                        myLocation.setNeighborhood(neighborhood);
                    } else if (locationType == DEFAULT_LOCATION) {
                        defaultLocation.setName(builder.toString());
                        defaultLocation.setCountry(country);
                        defaultLocation.setCity(city);
                        defaultLocation.setDistrict(district);
                        defaultLocation.setNeighborhood(neighborhood);
                    }
                    mapCenterLocation.setName(builder.toString());
                    mapCenterLocation.setCountry(country);
                    mapCenterLocation.setCity(city);
                    mapCenterLocation.setDistrict(district);
                    mapCenterLocation.setNeighborhood(neighborhood);
                    pickupPointText.setText(builder.toString());
                } else {
                    // A failed lookup shows a toast and changes nothing.
                    Toast.makeText(getContext(), getString(R.string.err_location_name), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Focuses the input now and again 100 ms later, when it also asks the input method to show the
     * keyboard for it.
     */
    private void setSearchFocus() {
        if (getActivity() != null) {
            searchInput.requestFocus();
            final InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            searchInput.postDelayed(new Runnable() {
                @Override
                public void run() {
                    searchInput.requestFocus();
                    if (imm != null) {
                        imm.showSoftInput(searchInput, 0);
                    }
                }
            }, 100);
        }
    }

    @Override
    public void onLocationClicked(MapSearchItem searchItem) {
        // Rows with a Google id first fetch the id, coordinates and address components; other
        // items go straight to onLocationSelected.
        if (!TextUtils.isEmpty(searchItem.getGoogleId())) {
            final List<Place.Field> placeFields = Arrays.asList(Place.Field.ID, Place.Field.LAT_LNG, Place.Field.ADDRESS_COMPONENTS);
            FetchPlaceRequest request = FetchPlaceRequest.builder(searchItem.getGoogleId(), placeFields)
                    .build();
            placesClient.fetchPlace(request).addOnSuccessListener((response) -> {
                Place place = response.getPlace();
                ArrayList<String> addressComponents = new ArrayList<>();
                String country = "", city = "", district = "", neighborhood = "";
                if (place.getAddressComponents() != null) {
                    for (AddressComponent component : place.getAddressComponents().asList()) {
                        addressComponents.add(component.getName());
                        // Each component's types fill country, city (level 1), district (level 2)
                        // and neighbourhood (level 4); a later component with the same type
                        // overwrites an earlier one.
                        for (String type : component.getTypes()) {
                            if (type.equals("country")) {
                                country = component.getName();
                            } else if (type.equals("administrative_area_level_1")) {
                                city = component.getName();
                            } else if (type.equals("administrative_area_level_2")) {
                                district = component.getName();
                            } else if (type.equals("administrative_area_level_4")) {
                                neighborhood = component.getName();
                            }
                        }
                    }
                }
                // Same joining as getCustomLocationName: neighbourhood, district, city and
                // country, skipping empty parts.
                StringBuilder builder = new StringBuilder();
                String separator = "";
                if (!TextUtils.isEmpty(neighborhood)) {
                    builder.append(neighborhood);
                    separator = ", ";
                }
                if (!TextUtils.isEmpty(district)) {
                    builder.append(separator).append(district);
                    separator = ", ";
                }
                if (!TextUtils.isEmpty(city)) {
                    builder.append(separator).append(city);
                    separator = ", ";
                }
                if (!TextUtils.isEmpty(country)) {
                    builder.append(separator).append(country);
                }
                searchItem.setName(builder.toString());
                searchItem.setCountry(country);
                searchItem.setCity(city);
                searchItem.setDistrict(district);
                searchItem.setNeighborhood(neighborhood);
                LatLng latLng = place.getLatLng();
                // A place without coordinates is dropped: no marker and no state change.
                if (latLng != null) {
                    searchItem.setLat(latLng.latitude);
                    searchItem.setLng(latLng.longitude);
                    searchItem.setAddressComponents(addressComponents);
                    // The session ends with this fetch, and the new token starts the next one.
                    autocompleteSessionToken = AutocompleteSessionToken.newInstance();
                    onLocationSelected(searchItem);
                }
            }).addOnFailureListener((e) -> {
                // Only Places API errors show a toast; other failures are ignored.
                if (e instanceof ApiException) {
                    Toast.makeText(getContext(), getString(R.string.err_location_data), Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            onLocationSelected(searchItem);
        }
    }

    @Override
    public void onPersonClicked(MapSearchItem searchItem) {

    }

    /**
     * Places a picked item according to currentState: as pickup in DEFAULT, as destination in
     * SOURCE_SELECTED, or replacing one end in the change states. The last three draw the line and
     * circles and end in DEST_SELECTED.
     */
    private void onLocationSelected(MapSearchItem searchItem) {

        LatLng markerLocation;
        markerLocation = new LatLng(searchItem.getLat(), searchItem.getLng());
        currentLocationIcon.setVisibility(View.GONE);
        // The pickup gets a green pin, the camera zooms to it, and the destination search opens
        // with a cleared input.
        if (currentState == STATE_DEFAULT) {
            String fullName = searchItem.getFullName();
            pickupPointText.setText(fullName);
            sourceLocation = searchItem;
            Marker marker = map.addMarker(new MarkerOptions().position(new LatLng(searchItem.getLat(), searchItem.getLng())).title(searchItem.getName()).icon(BitmapDescriptorFactory.fromResource(R.drawable.pin_green)).anchor(0.5f, 0.5f));
            marker.setInfoWindowAnchor(0.5f, 0.3f);
            marker.setTag(new MarkerTag(1, searchItem.getGoogleId(), R.drawable.pin_green, R.drawable.pin_green, 1));
            markers.put(searchItem.getId(), marker);
            map.animateCamera(CameraUpdateFactory.newLatLngZoom(markerLocation, 14), 500, null);
            sourceMarker = marker;
            currentState = STATE_SOURCE_SELECTED;
            map.getUiSettings().setAllGesturesEnabled(true);
            searchInput.setText("");
            adapter.setData(null);
            showSearch(true);
        } else if (currentState == STATE_SOURCE_SELECTED) {
            String fullName = searchItem.getFullName();
            // The bounds include both points, so the camera frames the pickup and destination
            // together.
            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            builder.include(sourceLocation.getLatLng());
            destPointText.setText(fullName);
            destLocation = searchItem;
            builder.include(destLocation.getLatLng());
            Marker marker = map.addMarker(new MarkerOptions().position(markerLocation).title(searchItem.getName()).icon(BitmapDescriptorFactory.fromResource(R.drawable.pin_red)).anchor(0.5f, 0.5f));
            marker.setInfoWindowAnchor(0.5f, 0.3f);
            marker.setTag(new MarkerTag(1, searchItem.getGoogleId(), R.drawable.pin_red, R.drawable.pin_red, 1));
            markers.put(searchItem.getId(), marker);
            CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngBounds(builder.build(), (int) Utils.convertDpToPixel(10, getContext()));
            // Padding of 60 dp at the sides and 280 dp at top and bottom narrows the area the
            // bounds must fit into; onFinish reapplies it to measure the visible width and then
            // clears it.
            map.setPadding((int) Utils.convertDpToPixel(60, getContext()), (int) Utils.convertDpToPixel(280, getContext()), (int) Utils.convertDpToPixel(60, getContext()), (int) Utils.convertDpToPixel(280, getContext()));
            map.animateCamera(cameraUpdate, 500, new GoogleMap.CancelableCallback() {
                @Override
                public void onFinish() {
                    // Measures the visible width under the same padding, so the circle radii scale
                    // with the framed route, then clears the padding.
                    map.setPadding((int) Utils.convertDpToPixel(60, getContext()), (int) Utils.convertDpToPixel(280, getContext()), (int) Utils.convertDpToPixel(60, getContext()), (int) Utils.convertDpToPixel(280, getContext()));

                    LatLngBounds visibleRegion = map.getProjection().getVisibleRegion().latLngBounds;
                    currentMapWidth = Utils.calculateVisibleWidth(visibleRegion);
                    map.setPadding(0, 0, 0, 0);
                }

                @Override
                public void onCancel() {

                }
            });
            // Cleared right after the call; the measurement in onFinish sets it again.
            map.setPadding(0, 0, 0, 0);
            destMarker = marker;
            currentState = STATE_DEST_SELECTED;
            // Gestures stay off in the two-point view.
            map.getUiSettings().setAllGesturesEnabled(false);
            // Line from pickup to destination, made dotted by stylePolyline.
            path = map.addPolyline(new PolylineOptions().clickable(true).add(sourceMarker.getPosition(), destMarker.getPosition()));
            stylePolyline(path);
            setCircles();
            showSearch(false);
        } else if (currentState == STATE_CHANGE_SOURCE) {
            // Replaces the pickup: the old green pin and the line go, a new pin is framed with the
            // kept destination using 275 dp top and bottom padding, and the state returns to
            // DEST_SELECTED.
            String fullName = searchItem.getFullName();
            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            pickupPointText.setText(fullName);
            sourceLocation = searchItem;
            builder.include(sourceLocation.getLatLng());
            builder.include(destLocation.getLatLng());
            if (sourceMarker != null) {
                sourceMarker.remove();
                sourceMarker = null;
                path.remove();
                path = null;
            }
            Marker marker = map.addMarker(new MarkerOptions().position(markerLocation).title(searchItem.getName()).icon(BitmapDescriptorFactory.fromResource(R.drawable.pin_green)).anchor(0.5f, 0.5f));
            marker.setInfoWindowAnchor(0.5f, 0.3f);
            marker.setTag(new MarkerTag(1, searchItem.getGoogleId(), R.drawable.pin_green, R.drawable.pin_green, 1));
            markers.put(searchItem.getId(), marker);
            CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngBounds(builder.build(), (int) Utils.convertDpToPixel(10, getContext()));
            map.setPadding((int) Utils.convertDpToPixel(60, getContext()), (int) Utils.convertDpToPixel(275, getContext()), (int) Utils.convertDpToPixel(60, getContext()), (int) Utils.convertDpToPixel(275, getContext()));
            map.animateCamera(cameraUpdate, 500, new GoogleMap.CancelableCallback() {
                @Override
                public void onFinish() {
                    map.setPadding((int) Utils.convertDpToPixel(60, getContext()), (int) Utils.convertDpToPixel(275, getContext()), (int) Utils.convertDpToPixel(60, getContext()), (int) Utils.convertDpToPixel(275, getContext()));
                    LatLngBounds visibleRegion = map.getProjection().getVisibleRegion().latLngBounds;
                    currentMapWidth = Utils.calculateVisibleWidth(visibleRegion);
                    map.setPadding(0, 0, 0, 0);
                }

                @Override
                public void onCancel() {

                }
            });
            map.setPadding(0, 0, 0, 0);
            sourceMarker = marker;
            currentState = STATE_DEST_SELECTED;
            map.getUiSettings().setAllGesturesEnabled(false);
            path = map.addPolyline(new PolylineOptions().clickable(true).add(sourceMarker.getPosition(), destMarker.getPosition()));
            stylePolyline(path);
            setCircles();
            showSearch(false);
        } else if (currentState == STATE_CHANGE_DEST) {
            // Replaces the destination the same way, keeping the pickup pin.
            String fullName = searchItem.getFullName();
            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            destPointText.setText(fullName);
            destLocation = searchItem;
            builder.include(sourceLocation.getLatLng());
            builder.include(destLocation.getLatLng());
            if (destMarker != null) {
                destMarker.remove();
                destMarker = null;
                path.remove();
                path = null;
            }
            Marker marker = map.addMarker(new MarkerOptions().position(markerLocation).title(searchItem.getName()).icon(BitmapDescriptorFactory.fromResource(R.drawable.pin_red)).anchor(0.5f, 0.5f));
            marker.setInfoWindowAnchor(0.5f, 0.3f);
            marker.setTag(new MarkerTag(1, searchItem.getGoogleId(), R.drawable.pin_red, R.drawable.pin_red, 1));
            markers.put(searchItem.getId(), marker);
            CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngBounds(builder.build(), (int) Utils.convertDpToPixel(10, getContext()));
            map.setPadding((int) Utils.convertDpToPixel(60, getContext()), (int) Utils.convertDpToPixel(275, getContext()), (int) Utils.convertDpToPixel(60, getContext()), (int) Utils.convertDpToPixel(275, getContext()));
            map.animateCamera(cameraUpdate, 500, new GoogleMap.CancelableCallback() {
                @Override
                public void onFinish() {
                    map.setPadding((int) Utils.convertDpToPixel(60, getContext()), (int) Utils.convertDpToPixel(275, getContext()), (int) Utils.convertDpToPixel(60, getContext()), (int) Utils.convertDpToPixel(275, getContext()));
                    LatLngBounds visibleRegion = map.getProjection().getVisibleRegion().latLngBounds;
                    currentMapWidth = Utils.calculateVisibleWidth(visibleRegion);
                    map.setPadding(0, 0, 0, 0);
                }

                @Override
                public void onCancel() {

                }
            });
            map.setPadding(0, 0, 0, 0);
            destMarker = marker;
            currentState = STATE_DEST_SELECTED;
            map.getUiSettings().setAllGesturesEnabled(false);
            path = map.addPolyline(new PolylineOptions().clickable(true).add(sourceMarker.getPosition(), destMarker.getPosition()));
            stylePolyline(path);
            setCircles();
            showSearch(false);
        }
    }

    /**
     * Adds two circles at each end and pulses them; during the walkthrough it also enables submit
     * and swaps the hint bubble for the send bubble.
     */
    private void setCircles() {
        CircleOptions circleOptions = new CircleOptions().center(new LatLng(sourceLocation.getLat(), sourceLocation.getLng())).radius(5).strokeWidth(0).fillColor(ContextCompat.getColor(getContext(), R.color.accuracy_green));
        sourceCircle1 = map.addCircle(circleOptions);
        sourceCircle2 = map.addCircle(circleOptions);

        circleOptions = new CircleOptions().center(new LatLng(destLocation.getLat(), destLocation.getLng())).radius(5).strokeWidth(0).fillColor(ContextCompat.getColor(getContext(), R.color.accuracy_red));
        destCircle1 = map.addCircle(circleOptions);
        destCircle2 = map.addCircle(circleOptions);

        // Values run from 0 to 1 over one second; four reversed repeats give five passes (0 to 1,
        // 1 to 0, 0 to 1, 1 to 0, 0 to 1), so the circles end at full size after five seconds.
        circleAnimator = ValueAnimator.ofFloat(0, 1f);
        circleAnimator.setDuration(1000);
        circleAnimator.setStartDelay(0);
        circleAnimator.setRepeatCount(4);
        circleAnimator.setRepeatMode(ValueAnimator.REVERSE);
        circleAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                // Radii are 20% and 13% of currentMapWidth: a width of 1000 gives 200 and 130 at
                // the peak.
                destCircle1.setRadius(value * currentMapWidth * .2);
                destCircle2.setRadius(value * currentMapWidth * .13);
                sourceCircle1.setRadius(value * currentMapWidth * .2);
                sourceCircle2.setRadius(value * currentMapWidth * .13);
            }
        });
        circleAnimator.start();
        if (tinyDB.getString("firstOpen").equals("yes")) {
            submitButton.setEnabled(true);
            YoYo.with(Techniques.FadeOut)
                    .pivot(Float.MAX_VALUE, Float.MAX_VALUE)
                    .duration(500)
                    .interpolate(new AccelerateDecelerateInterpolator())
                    .repeat(0)
                    .withListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animator) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animator) {
                            selectPickupAndDestination.setVisibility(View.GONE);
                            selectPickupAndDestinationSend.setVisibility(View.VISIBLE);
                            YoYo.with(Techniques.FadeIn)
                                    .pivot(Float.MAX_VALUE, Float.MAX_VALUE)
                                    .duration(500)
                                    .interpolate(new AccelerateDecelerateInterpolator())
                                    .repeat(0)
                                    .playOn(selectPickupAndDestinationSend);

                        }

                        @Override
                        public void onAnimationCancel(Animator animator) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animator) {

                        }
                    })
                    .playOn(selectPickupAndDestination);
        }

    }

    /**
     * Stores the reason for the idle handler, which refreshes only after REASON_GESTURE moves.
     */
    @Override
    public void onCameraMoveStarted(int reason) {
        cameraMoveReason = reason;
    }

    /**
     * White 7 dp dotted line with square caps and round joints.
     */
    private void stylePolyline(Polyline polyline) {
        polyline.setPattern(PATTERN_POLYLINE_DOTTED);
        polyline.setWidth(Utils.convertDpToPixel(7, getContext()));
        polyline.setColor(ContextCompat.getColor(getContext(), R.color.white));
        polyline.setStartCap(new SquareCap());
        polyline.setEndCap(new SquareCap());
        polyline.setJointType(JointType.ROUND);
    }

    @Override
    public void onClear() {
        super.onClear();
    }
    /**
     * Implemented by the host activity, which receives both chosen points when submit is pressed
     * in STATE_DEST_SELECTED.
     */
    public interface OnHomeFragmentListener {
        void onSendClicked(MapSearchItem source, MapSearchItem destination);
    }

}
