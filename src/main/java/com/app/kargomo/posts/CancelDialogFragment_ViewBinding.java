/*
 * Links CancelDialogFragment's fields to views in the dialog layout given as source, and sends
 * clicks on the close button and on mainContainer to onCloseButton and onOutsideClick. Each lookup
 * fails with a message naming the field or method when its id is missing, and both click listeners
 * are debouncing. unbind runs once, nulling all seven fields and detaching both listeners, and
 * throws if it is called again.
 */
package com.app.kargomo.posts;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.kargomo.R;

public class CancelDialogFragment_ViewBinding implements Unbinder {
  private CancelDialogFragment target;

  private View closeButtonView;

  private View mainContainerView;

  @UiThread
  public CancelDialogFragment_ViewBinding(final CancelDialogFragment target, View source) {
    this.target = target;

    View view;
    target.dialogCard = Utils.findRequiredView(source, R.id.dialogCard, "field 'dialogCard'");
    target.description = Utils.findRequiredViewAsType(source, R.id.description, "field 'description'", EditText.class);
    view = Utils.findRequiredView(source, R.id.closeButton, "field 'closeButton' and method 'onCloseButton'");
    target.closeButton = view;
    // Only the two views that get click listeners are kept here, so unbind can detach exactly
    // those.
    closeButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseButton();
      }
    });
    target.closeText = Utils.findRequiredView(source, R.id.closeText, "field 'closeText'");
    target.cancelProgress = Utils.findRequiredView(source, R.id.cancelProgress, "field 'cancelProgress'");
    target.agreementText = Utils.findRequiredViewAsType(source, R.id.agreementText, "field 'agreementText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.mainContainer, "field 'mainContainer' and method 'onOutsideClick'");
    target.mainContainer = view;
    mainContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOutsideClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CancelDialogFragment target = this.target;
    // target is cleared on the first call, so a second unbind throws instead of touching fields
    // that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dialogCard = null;
    target.description = null;
    target.closeButton = null;
    target.closeText = null;
    target.cancelProgress = null;
    target.agreementText = null;
    target.mainContainer = null;

    closeButtonView.setOnClickListener(null);
    closeButtonView = null;
    mainContainerView.setOnClickListener(null);
    mainContainerView = null;
  }
}
