/*
 * Connects OnBoardingActivity's fields to views in its layout and sends clicks to its handlers.
 * The constructor looks up each view by id, failing with a message that names the field or method
 * when the id is missing, and attaches debouncing click listeners for next and skip. unbind undoes
 * this once, clearing the activity's fields and the listeners it set.
 */
package com.app.kargomo.onboarding;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.kargomo.R;

public class OnBoardingActivity_ViewBinding implements Unbinder {
  private OnBoardingActivity target;

  private View nextButtonView;

  private View skipButtonView;

  @UiThread
  public OnBoardingActivity_ViewBinding(OnBoardingActivity target) {
    // The one-argument form searches from the window's decor view, so the activity's content view
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OnBoardingActivity_ViewBinding(final OnBoardingActivity target, View source) {
    this.target = target;

    View view;
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.nextButton, "field 'nextButton' and method 'onNextClick'");
    target.nextButton = view;
    // The next and skip views are kept here so unbind can detach their listeners; skip has no
    // field on the activity.
    nextButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNextClick();
      }
    });
    target.gradientBg = Utils.findRequiredView(source, R.id.gradientBg, "field 'gradientBg'");
    view = Utils.findRequiredView(source, R.id.skipButton, "method 'onSkipClick'");
    skipButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSkipClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OnBoardingActivity target = this.target;
    // target is cleared on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.nextButton = null;
    target.gradientBg = null;

    nextButtonView.setOnClickListener(null);
    nextButtonView = null;
    skipButtonView.setOnClickListener(null);
    skipButtonView = null;
  }
}
