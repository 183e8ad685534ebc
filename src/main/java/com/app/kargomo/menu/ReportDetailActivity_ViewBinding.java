/*
 * Wires ReportDetailActivity. The constructor finds the message field and the subject label by id
 * and assigns them to the activity, then attaches debounced click listeners for the back button,
 * the subject container and the submit button, which call onBackButton, onSubject and
 * onSubmitClicked. unbind clears those fields and listeners and can run only once.
 */
package com.app.kargomo.menu;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.kargomo.R;

public class ReportDetailActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind; the check in unbind uses this to catch a second call.
   */
  private ReportDetailActivity target;

  private View headerBackButtonView;

  private View subjectContainerView;

  private View submitButtonView;

  public ReportDetailActivity_ViewBinding(ReportDetailActivity target) {
    // Binds against the decor view, so ids are searched in the whole window.
    this(target, target.getWindow().getDecorView());
  }

  public ReportDetailActivity_ViewBinding(final ReportDetailActivity target, View source) {
    this.target = target;

    View view;
    // Also checks that the view is an EditText, failing with the quoted field name if the id or
    // the type is wrong.
    target.message = Utils.findRequiredViewAsType(source, R.id.message, "field 'message'", EditText.class);
    target.subjectText = Utils.findRequiredViewAsType(source, R.id.subjectText, "field 'subjectText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.headerBackButton, "method 'onBackButton'");
    headerBackButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackButton();
      }
    });
    // The subject container only gets a click listener; the activity has no field for it.
    view = Utils.findRequiredView(source, R.id.subjectContainer, "method 'onSubject'");
    subjectContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSubject();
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
    ReportDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a repeated unbind throw at the check above.
    this.target = null;

    target.message = null;
    target.subjectText = null;

    // Each listener is removed before its reference is dropped, so none of the three views keeps
    // calling into the activity.
    headerBackButtonView.setOnClickListener(null);
    headerBackButtonView = null;
    subjectContainerView.setOnClickListener(null);
    subjectContainerView = null;
    submitButtonView.setOnClickListener(null);
    submitButtonView = null;
  }
}
