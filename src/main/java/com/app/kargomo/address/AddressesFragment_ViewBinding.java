/*
 * Wires the fragment's layout views into its fields in the constructor and clears them again in
 * unbind. The fragment may use these fields only between those two calls.
 */
package com.app.kargomo.address;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.kargomo.R;

/**
 * Binds AddressesFragment's search input, list, refresh layout and loading overlay; it has no
 * click handlers.
 */
public class AddressesFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared in unbind. A null value marks bindings that are already
   * released.
   */
  private AddressesFragment target;

  public AddressesFragment_ViewBinding(final AddressesFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view has another type, and the
    // quoted text names the field in that error.
    target.searchInput = Utils.findRequiredViewAsType(source, R.id.searchInput, "field 'searchInput'", EditText.class);
    target.addressesRecycler = Utils.findRequiredViewAsType(source, R.id.addressesRecycler, "field 'addressesRecycler'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    // The overlay is kept as a plain View without a cast, since only its visibility is needed.
    target.loadingContainer = Utils.findRequiredView(source, R.id.loadingContainer, "field 'loadingContainer'");
  }

  @Override
  public void unbind() {
    AddressesFragment target = this.target;
    // A second unbind fails fast instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so any later unbind call hits the check above.
    this.target = null;

    target.searchInput = null;
    target.addressesRecycler = null;
    target.swipeRefreshLayout = null;
    target.loadingContainer = null;
  }
}
