/*
 * Fills MainActivity's view fields from a source view and clears them again on unbind. The
 * one-argument constructor uses the activity's window decor view as that source. Each lookup is
 * required, so a missing id or a view of the wrong type fails when the binding is built, not at a
 * later use.
 */
package com.app.kargomo.main;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.kargomo.R;
import com.airbnb.lottie.LottieAnimationView;

/**
 * Binds MainActivity's root view, navigator bar and Lottie overlay by id; it has no click
 * handlers.
 */
public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    target.rootView = Utils.findRequiredView(source, R.id.rootView, "field 'rootView'");
    target.navigatorItemsContainer = Utils.findRequiredViewAsType(source, R.id.navigatorItemsContainer, "field 'navigatorItemsContainer'", LinearLayout.class);
    target.animationView = Utils.findRequiredViewAsType(source, R.id.animation_view, "field 'animationView'", LottieAnimationView.class);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind throws, since target is set to null below on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootView = null;
    target.navigatorItemsContainer = null;
    target.animationView = null;
  }
}
