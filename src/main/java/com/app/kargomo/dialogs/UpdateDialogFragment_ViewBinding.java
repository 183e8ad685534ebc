/*
 * Binds UpdateDialogFragment's view fields from its inflated layout by id. It also routes clicks
 * on closeButton, mainContainer and laterButton to onCloseButton, onOutsideClick and
 * onUpdateLater. findRequiredView throws when an id is missing, and the message names the field
 * and method, so every id must be in the layout even when the button is later hidden. unbind
 * clears each field and listener and fails if it is called twice.
 */
package com.app.kargomo.dialogs;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.kargomo.R;

public class UpdateDialogFragment_ViewBinding implements Unbinder {
  private UpdateDialogFragment target;

  /**
   * Only the three views with listeners are kept, so unbind can detach them.
   */
  private View closeButtonView;
  private View mainContainerView;
  private View laterButtonView;

  @UiThread
  public UpdateDialogFragment_ViewBinding(final UpdateDialogFragment target, View source) {
    this.target = target;

    View view;
    target.dialogCard = Utils.findRequiredView(source, R.id.dialogCard, "field 'dialogCard'");
    view = Utils.findRequiredView(source, R.id.closeButton, "field 'closeButton' and method 'onCloseButton'");
    target.closeButton = view;
    closeButtonView = view;
    // DebouncingOnClickListener ignores a click that arrives before the previous one's pending
    // reset has run, so a fast double tap calls onCloseButton once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseButton();
      }
    });
    target.closeText = Utils.findRequiredView(source, R.id.closeText, "field 'closeText'");
    target.laterText = Utils.findRequiredView(source, R.id.laterText, "field 'laterText'");
    target.cancelProgress = Utils.findRequiredView(source, R.id.cancelProgress, "field 'cancelProgress'");
    target.laterProgress = Utils.findRequiredView(source, R.id.laterProgress, "field 'laterProgress'");
    view = Utils.findRequiredView(source, R.id.mainContainer, "field 'mainContainer' and method 'onOutsideClick'");
    target.mainContainer = view;
    mainContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOutsideClick();
      }
    });
    // laterButton is bound even when forceUpdate will hide it, so this lookup needs the id in the
    // layout.
    view = Utils.findRequiredView(source, R.id.laterButton, "field 'laterButton' and method 'onUpdateLater'");
    target.laterButton = view;
    laterButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUpdateLater();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UpdateDialogFragment target = this.target;
    // Runs only once. target is null after the first call, and a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dialogCard = null;
    target.closeButton = null;
    target.closeText = null;
    target.laterText = null;
    target.cancelProgress = null;
    target.laterProgress = null;
    target.mainContainer = null;
    target.laterButton = null;

    // Detaching the listeners drops their references to the fragment.
    closeButtonView.setOnClickListener(null);
    closeButtonView = null;
    mainContainerView.setOnClickListener(null);
    mainContainerView = null;
    laterButtonView.setOnClickListener(null);
    laterButtonView = null;
  }
}
