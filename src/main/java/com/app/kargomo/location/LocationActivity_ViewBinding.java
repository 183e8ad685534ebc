/*
 * Wires LocationActivity to its layout and back. The constructor finds gradientBg, skipButton and
 * shareButton in the given root view and sends clicks on the buttons to onSkipClick and
 * onShareClick. unbind reverses this. Clicks go through DebouncingOnClickListener, which drops a
 * rapid repeat tap.
 */
package com.app.kargomo.location;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.kargomo.R;

public class LocationActivity_ViewBinding implements Unbinder {
  private LocationActivity target;

  private View skipButtonView;

  private View shareButtonView;

  public LocationActivity_ViewBinding(LocationActivity target) {
    // Searches the window's decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public LocationActivity_ViewBinding(final LocationActivity target, View source) {
    this.target = target;

    View view;
    target.gradientBg = Utils.findRequiredView(source, R.id.gradientBg, "field 'gradientBg'");
    // findRequiredView fails at bind time when the id is missing from the layout, and names the
    // method in its message.
    view = Utils.findRequiredView(source, R.id.skipButton, "method 'onSkipClick'");
    skipButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSkipClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.shareButton, "method 'onShareClick'");
    shareButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShareClick();
      }
    });
  }

  @Override
  public void unbind() {
    LocationActivity target = this.target;
    // unbind may run only once: target is cleared first, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gradientBg = null;

    // Removing the listeners stops the buttons from calling into the activity after unbind.
    skipButtonView.setOnClickListener(null);
    skipButtonView = null;
    shareButtonView.setOnClickListener(null);
    shareButtonView = null;
  }
}
