/*
 * Binds PaletDimensFragment's six view fields and its four click handlers to the inflated layout.
 * The constructor resolves each required view, assigns the fields and registers debouncing
 * listeners for the wood, plastic, header back and submit views; the last two have a handler but
 * no field. unbind clears the fields and detaches every listener, and may run only once.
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

public class PaletDimensFragment_ViewBinding implements Unbinder {
  private PaletDimensFragment target;

  private View woodButtonView;
  private View plasticButtonView;
  private View headerBackButtonView;
  private View submitButtonView;

  
  public PaletDimensFragment_ViewBinding(final PaletDimensFragment target, View source) {
    this.target = target;

    View view;
    // Fails with an exception if the view is absent from the layout or is not the requested type,
    // so the layout must contain all of these ids.
    target.widthPicker = Utils.findRequiredViewAsType(source, R.id.widthPicker, "field 'widthPicker'", WheelPicker.class);
    target.depthPicker = Utils.findRequiredViewAsType(source, R.id.depthPicker, "field 'depthPicker'", WheelPicker.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    // The assignment inside the expression keeps the raw view in view, so the listener below is
    // attached to the same object the field holds.
    target.woodButton = Utils.castView(view = Utils.findRequiredView(source, R.id.woodButton, "field 'woodButton' and method 'onWoodButtonClicked'"), R.id.woodButton, "field 'woodButton'", TextView.class);
    woodButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onWoodButtonClicked();
      }
    });
    target.plasticButton = Utils.castView(view = Utils.findRequiredView(source, R.id.plasticButton, "field 'plasticButton' and method 'onPlasticButtonClicked'"), R.id.plasticButton, "field 'plasticButton'", TextView.class);
    plasticButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onPlasticButtonClicked();
      }
    });
    // The back button has no field in the fragment; it is kept here only so unbind can remove its
    // listener.
    view = Utils.findRequiredView(source, R.id.headerBackButton, "method 'onBackClicked'");
    headerBackButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onBackClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.submitButton, "method 'onSubmitClicked'");
    submitButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onSubmitClicked();
      }
    });
  }

  @Override
  public void unbind() {
    PaletDimensFragment target = this.target;
    // Guards against a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    
    target.widthPicker = null;
    target.depthPicker = null;
    target.title = null;
    target.image = null;
    target.woodButton = null;
    target.plasticButton = null;

    // Each stored clickable view loses its listener and the reference is dropped.
    woodButtonView.setOnClickListener(null);
    woodButtonView = null;
    plasticButtonView.setOnClickListener(null);
    plasticButtonView = null;
    headerBackButtonView.setOnClickListener(null);
    headerBackButtonView = null;
    submitButtonView.setOnClickListener(null);
    submitButtonView = null;
  }
}
