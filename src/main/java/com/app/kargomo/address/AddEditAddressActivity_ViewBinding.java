/*
 * Connects AddEditAddressActivity's fields to the views in its layout and sends five clickable
 * views to its handler methods, following ButterKnife's Unbinder contract. The constructor must
 * run after the activity's content view is set. Every lookup is required, and ButterKnife's Utils
 * throws when an id is missing or the view has another type. The views that carry click listeners
 * are also kept in private fields so that unbind can detach their listeners after it nulls the
 * activity's fields. unbind may be called once only.
 */
package com.app.kargomo.address;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.kargomo.R;

public class AddEditAddressActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind and null afterwards, which is how a second unbind call is detected.
   */
  private AddEditAddressActivity target;

  /**
   * These five fields exist only so unbind can remove the click listeners.
   */
  private View ownButtonView;

  private View otherButtonView;

  private View autoFillView;

  private View submitButtonView;

  /**
   * The back button has no field on the activity, so this is the binding's only reference to it.
   */
  private View headerBackButtonView;

  /**
   * Searches from the window's decor view, so the activity's layout must already be inflated into
   * its window.
   */
  public AddEditAddressActivity_ViewBinding(AddEditAddressActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AddEditAddressActivity_ViewBinding(final AddEditAddressActivity target, View source) {
    this.target = target;

    // If the id is absent from source or the view cannot be cast, each required lookup throws an
    // exception that names the field. A layout change therefore fails here at startup instead of
    // leaving a null for later.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.buttonText = Utils.findRequiredViewAsType(source, R.id.buttonText, "field 'buttonText'", TextView.class);
    target.loadingContainer = Utils.findRequiredView(source, R.id.loadingContainer, "field 'loadingContainer'");
    View view;
    view = Utils.findRequiredView(source, R.id.ownButton, "field 'ownButton' and method 'onOwnButtonClicked'");
    target.ownButton = Utils.castView(view, R.id.ownButton, "field 'ownButton'", TextView.class);
    ownButtonView = view;
    // The debouncing listener drops further clicks until the main thread has handled the current
    // one, so a quick double tap calls onOwnButtonClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOwnButtonClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.otherButton, "field 'otherButton' and method 'onOtherButtonClicked'");
    target.otherButton = Utils.castView(view, R.id.otherButton, "field 'otherButton'", TextView.class);
    otherButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOtherButtonClicked();
      }
    });
    target.nameHeader = Utils.findRequiredViewAsType(source, R.id.nameHeader, "field 'nameHeader'", TextView.class);
    target.nameInput = Utils.findRequiredViewAsType(source, R.id.nameInput, "field 'nameInput'", EditText.class);
    target.companyNameInput = Utils.findRequiredViewAsType(source, R.id.companyNameInput, "field 'companyNameInput'", EditText.class);
    target.addressNameInput = Utils.findRequiredViewAsType(source, R.id.addressNameInput, "field 'addressNameInput'", EditText.class);
    target.cityInput = Utils.findRequiredViewAsType(source, R.id.cityInput, "field 'cityInput'", EditText.class);
    target.districtInput = Utils.findRequiredViewAsType(source, R.id.districtInput, "field 'districtInput'", EditText.class);
    target.neighborhoodInput = Utils.findRequiredViewAsType(source, R.id.neighborhoodInput, "field 'neighborhoodInput'", EditText.class);
    target.pcInput = Utils.findRequiredViewAsType(source, R.id.pcInput, "field 'pcInput'", EditText.class);
    target.detailInput1 = Utils.findRequiredViewAsType(source, R.id.detailInput1, "field 'detailInput1'", EditText.class);
    target.detailInput2 = Utils.findRequiredViewAsType(source, R.id.detailInput2, "field 'detailInput2'", EditText.class);
    target.phoneInput = Utils.findRequiredViewAsType(source, R.id.phoneInput, "field 'phoneInput'", EditText.class);
    target.taxInput = Utils.findRequiredViewAsType(source, R.id.taxInput, "field 'taxInput'", EditText.class);
    target.taxNoInput = Utils.findRequiredViewAsType(source, R.id.taxNoInput, "field 'taxNoInput'", EditText.class);
    target.countryInput = Utils.findRequiredViewAsType(source, R.id.countryInput, "field 'countryInput'", EditText.class);
    view = Utils.findRequiredView(source, R.id.autoFill, "field 'autoFill' and method 'onAutoFill'");
    // autoFill and submitButton are stored as plain Views, so no cast is done and any view type is
    // accepted for these ids.
    target.autoFill = view;
    autoFillView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAutoFill();
      }
    });
    target.taxContainer = Utils.findRequiredView(source, R.id.taxContainer, "field 'taxContainer'");
    target.companyNameContainer = Utils.findRequiredView(source, R.id.companyNameContainer, "field 'companyNameContainer'");
    view = Utils.findRequiredView(source, R.id.submitButton, "field 'submitButton' and method 'onSubmitClicked'");
    target.submitButton = view;
    submitButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSubmitClicked();
      }
    });
    target.submitButtonContainer = Utils.findRequiredViewAsType(source, R.id.submitButtonContainer, "field 'submitButtonContainer'", CardView.class);
    // Only the click handler is bound here; no activity field receives this view.
    view = Utils.findRequiredView(source, R.id.headerBackButton, "method 'onBackButton'");
    headerBackButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackButton();
      }
    });
  }

  @Override
  public void unbind() {
    AddEditAddressActivity target = this.target;
    // Guards against a second call; target is cleared before the fields are nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.buttonText = null;
    target.loadingContainer = null;
    target.ownButton = null;
    target.otherButton = null;
    target.nameHeader = null;
    target.nameInput = null;
    target.companyNameInput = null;
    target.addressNameInput = null;
    target.cityInput = null;
    target.districtInput = null;
    target.neighborhoodInput = null;
    target.pcInput = null;
    target.detailInput1 = null;
    target.detailInput2 = null;
    target.phoneInput = null;
    target.taxInput = null;
    target.taxNoInput = null;
    target.countryInput = null;
    target.autoFill = null;
    target.taxContainer = null;
    target.companyNameContainer = null;
    target.submitButton = null;
    target.submitButtonContainer = null;

    // The anonymous listeners capture the activity, so removing them stops these views from
    // keeping it reachable.
    ownButtonView.setOnClickListener(null);
    ownButtonView = null;
    otherButtonView.setOnClickListener(null);
    otherButtonView = null;
    autoFillView.setOnClickListener(null);
    autoFillView = null;
    submitButtonView.setOnClickListener(null);
    submitButtonView = null;
    headerBackButtonView.setOnClickListener(null);
    headerBackButtonView = null;
  }
}
