/*
 * Binds ConnectionDialogFragment's view fields from its inflated layout by id. It also routes
 * clicks on closeButton and mainContainer to onCloseButton and onOutsideClick. findRequiredView
 * throws when an id is missing, and the message names the field and method. unbind reverses every
 * step and may run only once.
 */
package com.app.kargomo.dialogs;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.kargomo.R;

public class ConnectionDialogFragment_ViewBinding implements Unbinder {
  private ConnectionDialogFragment target;

  /**
   * These views are kept only so unbind can remove their click listeners.
   */
  private View closeButtonView;
  private View mainContainerView;

  @UiThread
  public ConnectionDialogFragment_ViewBinding(final ConnectionDialogFragment target, View source) {
    this.target = target;

    View view;
    target.dialogCard = Utils.findRequiredView(source, R.id.dialogCard, "field 'dialogCard'");
    view = Utils.findRequiredView(source, R.id.closeButton, "field 'closeButton' and method 'onCloseButton'");
    target.closeButton = view;
    closeButtonView = view;
    // DebouncingOnClickListener ignores a second click that arrives before the first one's pending
    // reset has run, so rapid taps reach onCloseButton once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseButton();
      }
    });
    target.closeText = Utils.findRequiredView(source, R.id.closeText, "field 'closeText'");
    target.cancelProgress = Utils.findRequiredView(source, R.id.cancelProgress, "field 'cancelProgress'");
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
    ConnectionDialogFragment target = this.target;
    // A second unbind throws, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dialogCard = null;
    target.closeButton = null;
    target.closeText = null;
    target.cancelProgress = null;
    target.mainContainer = null;

    // Removing the listeners drops the references that would otherwise still point at the
    // fragment.
    closeButtonView.setOnClickListener(null);
    closeButtonView = null;
    mainContainerView.setOnClickListener(null);
    mainContainerView = null;
  }
}
