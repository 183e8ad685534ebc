/*
 * Wires ReportActivity's views and clicks. The constructor looks up the picker and the loading
 * container by id and stores them on the activity, then attaches debounced click listeners that
 * call onBackButton and onSubmitClicked. unbind reverses this once, clearing the activity's fields
 * and both listeners; a second call throws.
 */
package com.app.kargomo.menu;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aigestudio.wheelpicker.WheelPicker;
import com.app.kargomo.R;

public class ReportActivity_ViewBinding implements Unbinder {
  private ReportActivity target;

  private View headerBackButtonView;

  private View submitButtonView;

  public ReportActivity_ViewBinding(ReportActivity target) {
    // Uses the window's decor view as the root, so every id is searched in the activity's whole
    // view tree.
    this(target, target.getWindow().getDecorView());
  }

  public ReportActivity_ViewBinding(final ReportActivity target, View source) {
    this.target = target;

    View view;
    // Fails with the quoted description when the id is missing from the layout or the view is not
    // a WheelPicker.
    target.picker = Utils.findRequiredViewAsType(source, R.id.picker, "field 'picker'", WheelPicker.class);
    target.loadingContainer = Utils.findRequiredView(source, R.id.loadingContainer, "field 'loadingContainer'");
    view = Utils.findRequiredView(source, R.id.headerBackButton, "method 'onBackButton'");
    headerBackButtonView = view;
    // Debouncing keeps a quick double tap from running the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackButton();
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
  }

  @Override
  public void unbind() {
    ReportActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call fail at the check above.
    this.target = null;

    target.picker = null;
    target.loadingContainer = null;

    // Listeners are removed before the references are dropped, so the buttons no longer call into
    // the activity.
    headerBackButtonView.setOnClickListener(null);
    headerBackButtonView = null;
    submitButtonView.setOnClickListener(null);
    submitButtonView = null;
  }
}
