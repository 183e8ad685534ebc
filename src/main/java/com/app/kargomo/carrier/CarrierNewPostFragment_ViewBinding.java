/*
 * Looks up each layout view by id and stores it in the fragment's fields. Five of them also get a
 * debounced click listener that calls the matching fragment handler. Those five views are also
 * kept in this class's own fields. unbind first nulls the fragment's fields and then uses these
 * kept views to detach the listeners. After unbind the fragment must not touch the bound fields,
 * and a second unbind throws.
 */
package com.app.kargomo.carrier;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.kargomo.R;
import com.google.android.gms.maps.MapView;

/**
 * Binds CarrierNewPostFragment's map, containers and buttons, and wires the accept, decline,
 * my-location and open/closed tab clicks.
 */
public class CarrierNewPostFragment_ViewBinding implements Unbinder {
  /**
   * Held from construction until unbind. unbind tests for null to detect a repeated call.
   */
  private CarrierNewPostFragment target;

  /**
   * These copies outlive the fragment's fields, which unbind nulls first. They are what lets
   * unbind still reach the views to remove their listeners.
   */
  private View acceptButtonView;

  private View declineButtonView;

  private View myLocationButtonView;

  private View openButtonView;

  private View closedButtonView;

  public CarrierNewPostFragment_ViewBinding(final CarrierNewPostFragment target, View source) {
    this.target = target;

    View view;
    // The three containers are bound as plain Views and have no click handling.
    target.acceptButtonContainer = Utils.findRequiredView(source, R.id.acceptButtonContainer, "field 'acceptButtonContainer'");
    target.topButtonsContainer = Utils.findRequiredView(source, R.id.topButtonsContainer, "field 'topButtonsContainer'");
    target.headerContainer = Utils.findRequiredView(source, R.id.headerContainer, "field 'headerContainer'");
    // One lookup serves both the field and the handler, and the description string names both in
    // the error thrown when the id is missing.
    view = Utils.findRequiredView(source, R.id.acceptButton, "field 'acceptButton' and method 'onAcceptClicked'");
    target.acceptButton = view;
    acceptButtonView = view;
    // The debouncing listener drops a second tap that arrives before the first is handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAcceptClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.declineButton, "field 'declineButton' and method 'onDeclineClicked'");
    target.declineButton = view;
    declineButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDeclineClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.myLocationButton, "field 'myLocationButton' and method 'onMyLocationClicked'");
    target.myLocationButton = view;
    myLocationButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMyLocationClicked();
      }
    });
    // findRequiredViewAsType throws when the view under this id is not a MapView.
    target.mapView = Utils.findRequiredViewAsType(source, R.id.mapView, "field 'mapView'", MapView.class);
    target.mapLoadingView = Utils.findRequiredView(source, R.id.mapLoadingView, "field 'mapLoadingView'");
    view = Utils.findRequiredView(source, R.id.openButton, "field 'openButton' and method 'onOpenButtonClicked'");
    // castView checks the TextView type for the field only; the listener is attached to the
    // untyped view.
    target.openButton = Utils.castView(view, R.id.openButton, "field 'openButton'", TextView.class);
    openButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOpenButtonClicked();
      }
    });
    // Bound the same way as openButton; the two views form the open/closed tab pair.
    view = Utils.findRequiredView(source, R.id.closedButton, "field 'closedButton' and method 'onClosedButtonClicked'");
    target.closedButton = Utils.castView(view, R.id.closedButton, "field 'closedButton'", TextView.class);
    closedButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClosedButtonClicked();
      }
    });
  }

  @Override
  public void unbind() {
    CarrierNewPostFragment target = this.target;
    // A second unbind fails fast instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a repeated call stops at the check above.
    this.target = null;

    // From here on, any fragment code reading these fields sees null.
    target.acceptButtonContainer = null;
    target.topButtonsContainer = null;
    target.headerContainer = null;
    target.acceptButton = null;
    target.declineButton = null;
    target.myLocationButton = null;
    target.mapView = null;
    target.mapLoadingView = null;
    target.openButton = null;
    target.closedButton = null;

    // Removing each listener drops the captured fragment reference held by the view.
    acceptButtonView.setOnClickListener(null);
    acceptButtonView = null;
    declineButtonView.setOnClickListener(null);
    declineButtonView = null;
    myLocationButtonView.setOnClickListener(null);
    myLocationButtonView = null;
    openButtonView.setOnClickListener(null);
    openButtonView = null;
    closedButtonView.setOnClickListener(null);
    closedButtonView = null;
  }
}
