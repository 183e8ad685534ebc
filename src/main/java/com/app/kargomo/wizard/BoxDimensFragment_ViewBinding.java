/*
 * Ties BoxDimensFragment's picker, title, image and button fields and its four click handlers to
 * the views in its layout, and reverses all of it in unbind. Each required lookup throws if the id
 * is absent, and a typed lookup also throws if the view has another class, so a layout mismatch
 * fails at bind time. The click listeners are DebouncingOnClickListener instances, which drop a
 * click that comes right after another, so a double tap does not run a handler twice.
 */
package com.app.kargomo.wizard;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aigestudio.wheelpicker.WheelPicker;
import com.app.kargomo.R;

public class BoxDimensFragment_ViewBinding implements Unbinder {
  private BoxDimensFragment target;

  private View predefinedButtonView;

  private View headerBackButtonView;

  private View submitButtonView;

  private View infoIconView;

  public BoxDimensFragment_ViewBinding(final BoxDimensFragment target, View source) {
    this.target = target;

    View view;
    // predefinedButton is both a field and a click target, so the same view is stored on the
    // fragment and in predefinedButtonView.
    view = Utils.findRequiredView(source, R.id.predefinedButton, "field 'predefinedButton' and method 'onPredefined'");
    target.predefinedButton = view;
    predefinedButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPredefined();
      }
    });
    target.widthPicker = Utils.findRequiredViewAsType(source, R.id.widthPicker, "field 'widthPicker'", WheelPicker.class);
    target.lengthPicker = Utils.findRequiredViewAsType(source, R.id.lengthPicker, "field 'lengthPicker'", WheelPicker.class);
    target.depthPicker = Utils.findRequiredViewAsType(source, R.id.depthPicker, "field 'depthPicker'", WheelPicker.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    // The back, submit and info views are stored only here, so that unbind can remove their
    // listeners.
    view = Utils.findRequiredView(source, R.id.headerBackButton, "method 'onBackClicked'");
    headerBackButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.submitButton, "method 'onSubmitClicked'");
    submitButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSubmitClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.infoIcon, "method 'onInfoIcon'");
    infoIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onInfoIcon();
      }
    });
  }

  @Override
  public void unbind() {
    BoxDimensFragment target = this.target;
    // target is nulled before the cleanup, so a repeated unbind is detected and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields leaves the fragment holding no references to the discarded view tree.
    target.predefinedButton = null;
    target.widthPicker = null;
    target.lengthPicker = null;
    target.depthPicker = null;
    target.title = null;
    target.image = null;

    // Removing the listeners stops the old views from calling back into the fragment.
    predefinedButtonView.setOnClickListener(null);
    predefinedButtonView = null;
    headerBackButtonView.setOnClickListener(null);
    headerBackButtonView = null;
    submitButtonView.setOnClickListener(null);
    submitButtonView = null;
    infoIconView.setOnClickListener(null);
    infoIconView = null;
  }
}
