/*
 * Binds the forgot-password dialog fragment to its inflated view. It fills the fragment's view
 * fields and routes clicks on the submit button and the surrounding container to onCloseButton and
 * onOutsideClick through debouncing listeners. unbind() clears those fields and removes both
 * listeners, and it throws if it is called a second time.
 */
package com.app.kargomo.login;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.kargomo.R;

public class ForgotPasswordDialogFragment_ViewBinding implements Unbinder {
  private ForgotPasswordDialogFragment target;

  private View closeButtonView;

  private View mainContainerView;

  public ForgotPasswordDialogFragment_ViewBinding(final ForgotPasswordDialogFragment target,
      View source) {
    this.target = target;

    View view;
    // Each findRequiredView call throws IllegalStateException naming the field if the id is
    // missing under source.
    target.dialogCard = Utils.findRequiredView(source, R.id.dialogCard, "field 'dialogCard'");
    target.emailInput = Utils.findRequiredViewAsType(source, R.id.emailInput, "field 'emailInput'", EditText.class);
    // The close button is stored both in the fragment and here. This lets unbind() remove its
    // listener even after the fragment's field is nulled.
    view = Utils.findRequiredView(source, R.id.closeButton, "field 'closeButton' and method 'onCloseButton'");
    target.closeButton = view;
    closeButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseButton();
      }
    });
    target.closeText = Utils.findRequiredView(source, R.id.closeText, "field 'closeText'");
    target.cancelProgress = Utils.findRequiredViewAsType(source, R.id.cancelProgress, "field 'cancelProgress'", ProgressBar.class);
    target.cancelProgressLogo = Utils.findRequiredViewAsType(source, R.id.cancelProgressLogo, "field 'cancelProgressLogo'", ImageView.class);
    // mainContainer is both a field and a click target; its clicks reach onOutsideClick.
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
  public void unbind() {
    ForgotPasswordDialogFragment target = this.target;
    // Nulling target right after this check is what makes a repeated unbind() fail.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dialogCard = null;
    target.emailInput = null;
    target.closeButton = null;
    target.closeText = null;
    target.cancelProgress = null;
    target.cancelProgressLogo = null;
    target.mainContainer = null;

    // Removing the listeners drops the views' references to the fragment that each anonymous
    // listener captured.
    closeButtonView.setOnClickListener(null);
    closeButtonView = null;
    mainContainerView.setOnClickListener(null);
    mainContainerView = null;
  }
}
