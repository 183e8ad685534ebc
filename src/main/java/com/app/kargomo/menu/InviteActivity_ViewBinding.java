/*
 * Connects an InviteActivity's layout to its click handlers: the header back button calls
 * onBackButton and the submit button calls onSubmit, each through a debouncing click listener. The
 * one-argument constructor binds against the activity window's decor view, so call it after the
 * content view is set.
 */
package com.app.kargomo.menu;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.kargomo.R;

public class InviteActivity_ViewBinding implements Unbinder {
  private InviteActivity target;

  private View headerBackButton;

  private View submitButton;

  public InviteActivity_ViewBinding(InviteActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public InviteActivity_ViewBinding(final InviteActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, so the layout must contain both buttons.
    view = Utils.findRequiredView(source, R.id.headerBackButton, "method 'onBackButton'");
    headerBackButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackButton();
      }
    });
    view = Utils.findRequiredView(source, R.id.submitButton, "method 'onSubmit'");
    submitButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSubmit();
      }
    });
  }

  @Override
  public void unbind() {
    // A null target marks the binding as cleared, so unbind works only once and a second call
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    headerBackButton.setOnClickListener(null);
    headerBackButton = null;
    submitButton.setOnClickListener(null);
    submitButton = null;
  }
}
