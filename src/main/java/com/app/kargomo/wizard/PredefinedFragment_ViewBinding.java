/*
 * Connects PredefinedFragment to its layout by storing the picker in its public field. It sets
 * debounced click listeners that call onSubmitClicked and onBackClicked. unbind() clears the field
 * and both listeners and may be called only once.
 */
package com.app.kargomo.wizard;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aigestudio.wheelpicker.WheelPicker;
import com.app.kargomo.R;

public class PredefinedFragment_ViewBinding implements Unbinder {
  private PredefinedFragment target;

  private View submitButtonView;

  private View headerBackButtonView;

  @UiThread
  public PredefinedFragment_ViewBinding(final PredefinedFragment target, View source) {
    this.target = target;

    View view;
    // Throws while binding if the layout has no picker id or it is not a WheelPicker.
    target.picker = Utils.findRequiredViewAsType(source, R.id.picker, "field 'picker'", WheelPicker.class);
    view = Utils.findRequiredView(source, R.id.submitButton, "method 'onSubmitClicked'");
    submitButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSubmitClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.headerBackButton, "method 'onBackClicked'");
    headerBackButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PredefinedFragment target = this.target;
    // A second unbind() throws, since target is already null after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.picker = null;

    // Clearing listeners releases the anonymous classes that reference the fragment.
    submitButtonView.setOnClickListener(null);
    submitButtonView = null;
    headerBackButtonView.setOnClickListener(null);
    headerBackButtonView = null;
  }
}
