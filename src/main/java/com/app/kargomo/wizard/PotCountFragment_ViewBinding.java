/*
 * Connects PotCountFragment to its layout by storing the two pickers and the title in its public
 * fields. It sets debounced click listeners that call onSubmitClicked and onBackClicked. unbind()
 * clears the fields and listeners, and may run only once.
 */
package com.app.kargomo.wizard;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aigestudio.wheelpicker.WheelPicker;
import com.app.kargomo.R;

public class PotCountFragment_ViewBinding implements Unbinder {
  private PotCountFragment target;

  private View submitButtonView;

  private View headerBackButtonView;

  @UiThread
  public PotCountFragment_ViewBinding(final PotCountFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing from the source view or is of another type, so a
    // mismatched layout fails while binding.
    target.weightPicker = Utils.findRequiredViewAsType(source, R.id.weightPicker, "field 'weightPicker'", WheelPicker.class);
    target.potPicker = Utils.findRequiredViewAsType(source, R.id.potPicker, "field 'potPicker'", WheelPicker.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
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
    PotCountFragment target = this.target;
    // A second unbind() throws, because target has already been cleared to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.weightPicker = null;
    target.potPicker = null;
    target.title = null;

    // Removing the listeners drops their hold on the fragment once its view is gone.
    submitButtonView.setOnClickListener(null);
    submitButtonView = null;
    headerBackButtonView.setOnClickListener(null);
    headerBackButtonView = null;
  }
}
