/*
 * Copies PostsFragment's list, search box, loading and empty overlays and refresh layout into the
 * fragment's fields, looked up under the given root view, and clears them again. Construct it once
 * the fragment's view exists. Call unbind exactly once, before that view is dropped.
 */
package com.app.kargomo.posts;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.kargomo.R;

/**
 * Binds PostsFragment's list, search input, overlays and refresh layout; it has no click handlers.
 */
public class PostsFragment_ViewBinding implements Unbinder {
  private PostsFragment target;

  public PostsFragment_ViewBinding(final PostsFragment target, View source) {
    this.target = target;

    // The lookup throws if the id is missing under source or the view is not of the given class,
    // so a changed layout fails at bind time.
    target.postsRecycler = Utils.findRequiredViewAsType(source, R.id.postsRecycler, "field 'postsRecycler'", RecyclerView.class);
    target.searchInput = Utils.findRequiredViewAsType(source, R.id.searchInput, "field 'searchInput'", EditText.class);
    // These two are kept as plain Views, so no type check is made on them.
    target.loadingContainer = Utils.findRequiredView(source, R.id.loadingContainer, "field 'loadingContainer'");
    target.emptyView = Utils.findRequiredView(source, R.id.emptyView, "field 'emptyView'");
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    PostsFragment target = this.target;
    // A second unbind fails fast instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so a later unbind trips the check above.
    this.target = null;

    // Nulling each field stops the fragment from holding on to a view tree that has been torn
    // down.
    target.postsRecycler = null;
    target.searchInput = null;
    target.loadingContainer = null;
    target.emptyView = null;
    target.swipeRefreshLayout = null;
  }
}
