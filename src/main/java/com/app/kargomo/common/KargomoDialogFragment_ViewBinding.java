/*
 * Fills KargomoDialogFragment's view fields from the inflated layout and routes mainContainer taps
 * to onOutsideClick; unbind undoes both and can run only once.
 */
package com.app.kargomo.common;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.kargomo.R;

public class KargomoDialogFragment_ViewBinding implements Unbinder {
  private KargomoDialogFragment target;

  private View mainContainerView;

  /**
   * Every lookup is required: a missing id or a wrong view type throws IllegalStateException, with
   * the quoted description in its message.
   */
  public KargomoDialogFragment_ViewBinding(final KargomoDialogFragment target, View source) {
    this.target = target;

    View view;
    target.multiContainer = Utils.findRequiredView(source, R.id.multiContainer, "field 'multiContainer'");
    target.closeButton = Utils.findRequiredViewAsType(source, R.id.closeButton, "field 'closeButton'", TextView.class);
    target.yesButton = Utils.findRequiredViewAsType(source, R.id.yesButton, "field 'yesButton'", TextView.class);
    target.noButton = Utils.findRequiredViewAsType(source, R.id.noButton, "field 'noButton'", TextView.class);
    target.titleText = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleText'", TextView.class);
    target.messageText = Utils.findRequiredViewAsType(source, R.id.message, "field 'messageText'", TextView.class);
    target.dialogCard = Utils.findRequiredView(source, R.id.dialogCard, "field 'dialogCard'");
    view = Utils.findRequiredView(source, R.id.mainContainer, "field 'mainContainer' and method 'onOutsideClick'");
    target.mainContainer = view;
    // Kept separately because unbind nulls target.mainContainer but still has to remove the click
    // listener.
    mainContainerView = view;
    // DebouncingOnClickListener ignores further clicks until a re-enable posted to the main thread
    // runs, so a quick double tap calls onOutsideClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOutsideClick();
      }
    });
    target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", ImageView.class);
  }

  @Override
  public void unbind() {
    KargomoDialogFragment target = this.target;
    // Nulling target first makes a second unbind throw instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.multiContainer = null;
    target.closeButton = null;
    target.yesButton = null;
    target.noButton = null;
    target.titleText = null;
    target.messageText = null;
    target.dialogCard = null;
    target.mainContainer = null;
    target.icon = null;

    // Removes the listener, so the view no longer references this binder or the fragment.
    mainContainerView.setOnClickListener(null);
    mainContainerView = null;
  }
}
