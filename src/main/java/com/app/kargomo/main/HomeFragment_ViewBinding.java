/*
 * Connects a HomeFragment to the views of its layout and later releases them. The constructor
 * looks up each view by resource ID inside the given source view and checks its type. It stores
 * each view in a field of the fragment. For fifteen clickable views it also installs a debouncing
 * click listener that forwards to a fragment method, and keeps its own reference to each of those
 * views. unbind reverses this by clearing the fragment's view fields, then detaching the listeners
 * from the retained views. The constructor runs once, and unbind may run only once per instance; a
 * second call throws IllegalStateException.
 */
package com.app.kargomo.main;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.kargomo.R;
import com.app.kargomo.custom.textview.NunitoBoldTextView;
import com.app.kargomo.custom.textview.NunitoSemiBoldTextView;
import com.github.library.bubbleview.BubbleTextView;
import com.google.android.gms.maps.MapView;

/**
 * Implements ButterKnife's Unbinder, so the owner of this object can drop every view reference and
 * click listener with a single unbind call.
 */
public class HomeFragment_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and nulled in unbind; a null value is the only marker unbind uses to
     * detect that bindings were already cleared.
     */
    private HomeFragment target;

    /**
     * Each of the fifteen View fields below holds the raw view of one clickable widget. unbind
     * needs them to remove listeners, because by then the fragment's typed fields have already
     * been nulled.
     */
    private View pickupPointTextView;

    private View searchRightTitleView;

    private View step1View;

    private View step2View;

    private View destPointTextView;

    private View headerLeftButtonView;

    private View headerBackButtonView;

    private View headerRightButtonView;

    private View submitButtonView;

    private View myLocationButtonView;

    private View getStartedView;

    private View reselectCarrierView;

    private View TrackingsendButtonView;

    private View TrackingtrackButtonView;

    private View TrackingCodeTextView;

    /**
     * source is the root searched for every ID. Each required lookup throws if its ID is missing
     * or has the wrong type, and the quoted description names the field in the message. A throw
     * partway through leaves the earlier fragment fields already assigned, and no binding object
     * is produced.
     */
    public HomeFragment_ViewBinding(final HomeFragment target, View source) {
        this.target = target;

        // Scratch variable reused for every clickable lookup; it is reassigned before each
        // castView, so each listener attaches to the view just found.
        View view;
        // findRequiredViewAsType does lookup and cast in one call, for views that only need a
        // field and no listener.
        target.mapView = Utils.findRequiredViewAsType(source, R.id.mapView, "field 'mapView'", MapView.class);
        // Bound as a plain View with no cast, so the layout may use any widget type for this ID.
        target.mapLoadingView = Utils.findRequiredView(source, R.id.mapLoadingView, "field 'mapLoadingView'");
        target.sendButton = Utils.findRequiredViewAsType(source, R.id.sendButton, "field 'sendButton'", TextView.class);
        target.trackButton = Utils.findRequiredViewAsType(source, R.id.trackButton, "field 'trackButton'", TextView.class);
        // Clickable views take two steps. findRequiredView gets the raw view, with a description
        // naming both field and handler. castView then produces the typed field, and the raw view
        // is kept for unbind.
        view = Utils.findRequiredView(source, R.id.pickupPointText, "field 'pickupPointText' and method 'onPickupTextClicked'");
        target.pickupPointText = Utils.castView(view, R.id.pickupPointText, "field 'pickupPointText'", TextView.class);
        pickupPointTextView = view;
        // The debouncing listener suppresses a rapid second click, so a double tap does not run
        // onPickupTextClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The clicked view p0 is ignored; the handler takes no arguments, so one handler
                // cannot tell which view fired it.
                target.onPickupTextClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.searchRightTitle, "field 'searchRightTitle' and method 'onSearchRightTitle'");
        target.searchRightTitle = Utils.castView(view, R.id.searchRightTitle, "field 'searchRightTitle'", TextView.class);
        searchRightTitleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSearchRightTitle();
            }
        });
        // No click handler is bound for the left title, so unlike the right title it is neither
        // retained nor detached in unbind.
        target.searchLeftTitle = Utils.findRequiredViewAsType(source, R.id.searchLeftTitle, "field 'searchLeftTitle'", TextView.class);
        target.searchInput = Utils.findRequiredViewAsType(source, R.id.searchInput, "field 'searchInput'", EditText.class);
        target.searchContainer = Utils.findRequiredView(source, R.id.searchContainer, "field 'searchContainer'");
        target.searchRecycler = Utils.findRequiredViewAsType(source, R.id.searchRecycler, "field 'searchRecycler'", RecyclerView.class);
        // step1 is cast to RelativeLayout and the whole container receives the click, not a child
        // inside it.
        view = Utils.findRequiredView(source, R.id.step1, "field 'step1' and method 'step1Clicked'");
        target.step1 = Utils.castView(view, R.id.step1, "field 'step1'", RelativeLayout.class);
        step1View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.step1Clicked();
            }
        });
        // Same pattern as step1; changing either layout element to another container type makes
        // castView throw here.
        view = Utils.findRequiredView(source, R.id.step2, "field 'step2' and method 'step2Clicked'");
        target.step2 = Utils.castView(view, R.id.step2, "field 'step2'", RelativeLayout.class);
        step2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.step2Clicked();
            }
        });
        // Both bubble hints use BubbleTextView from the bubbleview library, so the layout must
        // declare that class or a subclass for these IDs.
        target.selectPickupAndDestination = Utils.findRequiredViewAsType(source, R.id.selectPickupAndDestination, "field 'selectPickupAndDestination'", BubbleTextView.class);
        target.selectPickupAndDestinationSend = Utils.findRequiredViewAsType(source, R.id.selectPickupAndDestinationSend, "field 'selectPickupAndDestinationSend'", BubbleTextView.class);
        // searchLoading is a plain View, while the tracking counterpart at TrackingsearchLoading
        // is cast to FrameLayout.
        target.searchLoading = Utils.findRequiredView(source, R.id.searchLoading, "field 'searchLoading'");
        target.destTitle = Utils.findRequiredViewAsType(source, R.id.destTitle, "field 'destTitle'", TextView.class);
        // Destination text mirrors the pickup text: typed field plus retained view plus click
        // forwarding to onDestTextClicked.
        view = Utils.findRequiredView(source, R.id.destPointText, "field 'destPointText' and method 'onDestTextClicked'");
        target.destPointText = Utils.castView(view, R.id.destPointText, "field 'destPointText'", TextView.class);
        destPointTextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onDestTextClicked();
            }
        });
        target.imagesContainer = Utils.findRequiredView(source, R.id.imagesContainer, "field 'imagesContainer'");
        target.graySeperator = Utils.findRequiredView(source, R.id.graySeperator, "field 'graySeperator'");
        // The three header ImageViews each forward to a different handler. The right button calls
        // onNotification, so its handler name does not follow the view name.
        view = Utils.findRequiredView(source, R.id.headerLeftButton, "field 'headerLeftButton' and method 'onLeftButton'");
        target.headerLeftButton = Utils.castView(view, R.id.headerLeftButton, "field 'headerLeftButton'", ImageView.class);
        headerLeftButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onLeftButton();
            }
        });
        view = Utils.findRequiredView(source, R.id.headerBackButton, "field 'headerBackButton' and method 'onBackButton'");
        target.headerBackButton = Utils.castView(view, R.id.headerBackButton, "field 'headerBackButton'", ImageView.class);
        headerBackButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBackButton();
            }
        });
        // The description string carries the handler name, so a missing headerRightButton ID
        // reports both the field and onNotification.
        view = Utils.findRequiredView(source, R.id.headerRightButton, "field 'headerRightButton' and method 'onNotification'");
        target.headerRightButton = Utils.castView(view, R.id.headerRightButton, "field 'headerRightButton'", ImageView.class);
        headerRightButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onNotification();
            }
        });
        target.headerLogo = Utils.findRequiredViewAsType(source, R.id.headerLogo, "field 'headerLogo'", ImageView.class);
        target.submitButtonContainer = Utils.findRequiredView(source, R.id.submitButtonContainer, "field 'submitButtonContainer'");
        // submitButton and myLocationButton skip castView and are stored as plain Views, so any
        // widget type in the layout is accepted for them.
        view = Utils.findRequiredView(source, R.id.submitButton, "field 'submitButton' and method 'onSubmitClicked'");
        target.submitButton = view;
        submitButtonView = view;
        // The submit click goes to onSubmitClicked; the container at submitButtonContainer has no
        // listener of its own.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSubmitClicked();
            }
        });
        // myLocationButton is bound as a raw View with a click listener, while currentLocationIcon
        // below is a separate view with no listener.
        view = Utils.findRequiredView(source, R.id.myLocationButton, "field 'myLocationButton' and method 'onMyLocationClicked'");
        target.myLocationButton = view;
        myLocationButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onMyLocationClicked();
            }
        });
        target.currentLocationIcon = Utils.findRequiredView(source, R.id.currentLocationIcon, "field 'currentLocationIcon'");
        target.blur = Utils.findRequiredView(source, R.id.blur, "field 'blur'");
        target.welcome = Utils.findRequiredViewAsType(source, R.id.welcome, "field 'welcome'", ConstraintLayout.class);
        // getStarted is a ConstraintLayout inside the welcome layout; the click lands on the
        // layout itself and forwards to getStartedClicked.
        view = Utils.findRequiredView(source, R.id.getStarted, "field 'getStarted' and method 'getStartedClicked'");
        target.getStarted = Utils.castView(view, R.id.getStarted, "field 'getStarted'", ConstraintLayout.class);
        getStartedView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.getStartedClicked();
            }
        });
        // The handler is named reselect while the field is reselectCarrier; renaming either breaks
        // this binding.
        view = Utils.findRequiredView(source, R.id.reselectCarrier, "field 'reselectCarrier' and method 'reselect'");
        // castView requires the layout widget to be NunitoSemiBoldTextView or a subclass; a plain
        // TextView here throws.
        target.reselectCarrier = Utils.castView(view, R.id.reselectCarrier, "field 'reselectCarrier'", NunitoSemiBoldTextView.class);
        reselectCarrierView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.reselect();
            }
        });
        target.missing_info = Utils.findRequiredViewAsType(source, R.id.missing_info, "field 'missing_info'", LinearLayout.class);
        // From here the tracking views are bound: search card, input, recycler, loading frame,
        // result texts and the code label.
        target.TrackingsearchCard = Utils.findRequiredViewAsType(source, R.id.TrackingsearchCard, "field 'TrackingsearchCard'", CardView.class);
        target.carrierLogo = Utils.findRequiredViewAsType(source, R.id.carrierLogo, "field 'carrierLogo'", ImageView.class);
        // The send and track option buttons call separate handlers, onTrackOptionButtonSend and
        // onTrackOptionButtonTrack.
        view = Utils.findRequiredView(source, R.id.TrackingsendButton, "field 'TrackingsendButton' and method 'onTrackOptionButtonSend'");
        target.TrackingsendButton = Utils.castView(view, R.id.TrackingsendButton, "field 'TrackingsendButton'", NunitoSemiBoldTextView.class);
        TrackingsendButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onTrackOptionButtonSend();
            }
        });
        view = Utils.findRequiredView(source, R.id.TrackingtrackButton, "field 'TrackingtrackButton' and method 'onTrackOptionButtonTrack'");
        target.TrackingtrackButton = Utils.castView(view, R.id.TrackingtrackButton, "field 'TrackingtrackButton'", NunitoSemiBoldTextView.class);
        TrackingtrackButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onTrackOptionButtonTrack();
            }
        });
        target.TrackingsearchInput = Utils.findRequiredViewAsType(source, R.id.TrackingsearchInput, "field 'TrackingsearchInput'", EditText.class);
        target.searchCard = Utils.findRequiredViewAsType(source, R.id.searchCard, "field 'searchCard'", CardView.class);
        target.sendButtonText = Utils.findRequiredViewAsType(source, R.id.sendButtonText, "field 'sendButtonText'", NunitoSemiBoldTextView.class);
        target.TrackingsearchRecycler = Utils.findRequiredViewAsType(source, R.id.TrackingsearchRecycler, "field 'TrackingsearchRecycler'", RecyclerView.class);
        // Cast to FrameLayout, so replacing this layout element with another container type fails
        // at bind time.
        target.TrackingsearchLoading = Utils.findRequiredViewAsType(source, R.id.TrackingsearchLoading, "field 'TrackingsearchLoading'", FrameLayout.class);
        target.TrackingsearchContainer = Utils.findRequiredViewAsType(source, R.id.TrackingsearchContainer, "field 'TrackingsearchContainer'", LinearLayout.class);
        target.TrackingFromText = Utils.findRequiredViewAsType(source, R.id.TrackingFromText, "field 'TrackingFromText'", NunitoSemiBoldTextView.class);
        target.TrackingtoText = Utils.findRequiredViewAsType(source, R.id.TrackingtoText, "field 'TrackingtoText'", NunitoSemiBoldTextView.class);
        target.estimateTimeText = Utils.findRequiredViewAsType(source, R.id.estimateTimeText, "field 'estimateTimeText'", NunitoSemiBoldTextView.class);
        target.statusText = Utils.findRequiredViewAsType(source, R.id.statusText, "field 'statusText'", NunitoSemiBoldTextView.class);
        target.lastupdateText = Utils.findRequiredViewAsType(source, R.id.lastupdateText, "field 'lastupdateText'", NunitoSemiBoldTextView.class);
        // Of the tracking result texts, only the code label is clickable; it calls editTrackCode,
        // while the status and time texts are display-only.
        view = Utils.findRequiredView(source, R.id.TrackingCodeText, "field 'TrackingCodeText' and method 'editTrackCode'");
        target.TrackingCodeText = Utils.castView(view, R.id.TrackingCodeText, "field 'TrackingCodeText'", NunitoBoldTextView.class);
        TrackingCodeTextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.editTrackCode();
            }
        });
        target.TrackingCodeLayout = Utils.findRequiredViewAsType(source, R.id.TrackingCodeLayout, "field 'TrackingCodeLayout'", LinearLayout.class);
        target.trackingResult = Utils.findRequiredViewAsType(source, R.id.trackingResult, "field 'trackingResult'", ConstraintLayout.class);
        target.loading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loading'", ProgressBar.class);
        // Last lookup; once it returns without throwing, every fragment field listed in unbind
        // holds a non-null view.
        target.selectCargoCarrierText = Utils.findRequiredViewAsType(source, R.id.selectCargoCarrierText, "field 'selectCargoCarrierText'", NunitoSemiBoldTextView.class);
    }

    /**
     * Clears, in this order, the binding's own target, then every fragment view field, then each
     * retained view's listener.
     */
    @Override
    public void unbind() {
        // A local copy is needed because this.target is nulled on the next line, before the
        // fragment's fields are cleared.
        HomeFragment target = this.target;
        // A second unbind call finds target null and throws instead of clearing fields or
        // listeners again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulled before any other clearing, so a throw from a later line still leaves the instance
        // marked as unbound.
        this.target = null;

        // Nulling every view field stops the fragment from holding the view hierarchy; fragment
        // code that reads these fields afterwards gets null.
        target.mapView = null;
        target.mapLoadingView = null;
        target.sendButton = null;
        target.trackButton = null;
        target.pickupPointText = null;
        target.searchRightTitle = null;
        target.searchLeftTitle = null;
        target.searchInput = null;
        target.searchContainer = null;
        target.searchRecycler = null;
        target.step1 = null;
        target.step2 = null;
        target.selectPickupAndDestination = null;
        target.selectPickupAndDestinationSend = null;
        target.searchLoading = null;
        target.destTitle = null;
        target.destPointText = null;
        target.imagesContainer = null;
        target.graySeperator = null;
        target.headerLeftButton = null;
        target.headerBackButton = null;
        target.headerRightButton = null;
        target.headerLogo = null;
        target.submitButtonContainer = null;
        target.submitButton = null;
        target.myLocationButton = null;
        target.currentLocationIcon = null;
        target.blur = null;
        target.welcome = null;
        target.getStarted = null;
        target.reselectCarrier = null;
        target.missing_info = null;
        target.TrackingsearchCard = null;
        target.carrierLogo = null;
        target.TrackingsendButton = null;
        target.TrackingtrackButton = null;
        target.TrackingsearchInput = null;
        target.searchCard = null;
        target.sendButtonText = null;
        target.TrackingsearchRecycler = null;
        target.TrackingsearchLoading = null;
        target.TrackingsearchContainer = null;
        target.TrackingFromText = null;
        target.TrackingtoText = null;
        target.estimateTimeText = null;
        target.statusText = null;
        target.lastupdateText = null;
        target.TrackingCodeText = null;
        target.TrackingCodeLayout = null;
        target.trackingResult = null;
        target.loading = null;
        target.selectCargoCarrierText = null;

        // Listeners are removed through the retained views, since the matching fragment fields
        // were nulled above. Clearing the listener also drops the anonymous class's reference to
        // the fragment.
        pickupPointTextView.setOnClickListener(null);
        pickupPointTextView = null;
        searchRightTitleView.setOnClickListener(null);
        searchRightTitleView = null;
        step1View.setOnClickListener(null);
        step1View = null;
        step2View.setOnClickListener(null);
        step2View = null;
        destPointTextView.setOnClickListener(null);
        destPointTextView = null;
        headerLeftButtonView.setOnClickListener(null);
        headerLeftButtonView = null;
        headerBackButtonView.setOnClickListener(null);
        headerBackButtonView = null;
        headerRightButtonView.setOnClickListener(null);
        headerRightButtonView = null;
        submitButtonView.setOnClickListener(null);
        submitButtonView = null;
        myLocationButtonView.setOnClickListener(null);
        myLocationButtonView = null;
        getStartedView.setOnClickListener(null);
        getStartedView = null;
        reselectCarrierView.setOnClickListener(null);
        reselectCarrierView = null;
        TrackingsendButtonView.setOnClickListener(null);
        TrackingsendButtonView = null;
        TrackingtrackButtonView.setOnClickListener(null);
        TrackingtrackButtonView = null;
        // Last of the fifteen retained views; after this the binding holds no view and no fragment
        // reference.
        TrackingCodeTextView.setOnClickListener(null);
        TrackingCodeTextView = null;
    }
}
