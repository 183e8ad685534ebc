/*
 * Copies views from the activity's layout into its fields and sends back-button taps to
 * onBackButton; unbind undoes both.
 */
package com.app.kargomo.wizard;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.kargomo.R;

/**
 * Binds SelectAddressActivity's header texts, info icon, list and loading overlay, and its back
 * button.
 */
public class SelectAddressActivity_ViewBinding implements Unbinder {
  private SelectAddressActivity target;

  private View backButtonView;

  /**
   * Looks the views up under the window's decor view, so the activity's content must already be
   * set when this runs.
   */
  public SelectAddressActivity_ViewBinding(SelectAddressActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SelectAddressActivity_ViewBinding(final SelectAddressActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws, naming the field or method in its message, when the id is not
    // in the layout; the AsType lookups also check the view's class.
    target.loadingContainer = Utils.findRequiredView(source, R.id.loadingContainer, "field 'loadingContainer'");
    target.subtitle = Utils.findRequiredViewAsType(source, R.id.subtitle, "field 'subtitle'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.districtText = Utils.findRequiredViewAsType(source, R.id.districtText, "field 'districtText'", TextView.class);
    target.infoIcon = Utils.findRequiredView(source, R.id.infoIcon, "field 'infoIcon'");
    target.addressesRecycler = Utils.findRequiredViewAsType(source, R.id.addressesRecycler, "field 'addressesRecycler'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.backButton, "method 'onBackButton'");
    // Kept so unbind can remove the listener without searching the layout again.
    backButtonView = view;
    // The debouncing listener drops a second tap that arrives before the first is handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackButton();
      }
    });
  }

  @Override
  public void unbind() {
    SelectAddressActivity target = this.target;
    // A second unbind fails here, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loadingContainer = null;
    target.subtitle = null;
    target.title = null;
    target.districtText = null;
    target.infoIcon = null;
    target.addressesRecycler = null;

    // Without this, a late tap could still call onBackButton on an activity whose bound fields are
    // now null.
    backButtonView.setOnClickListener(null);
    backButtonView = null;
  }
}
