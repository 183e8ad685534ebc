/*
 * Fills a NotificationsActivity's recycler and loading view fields from the layout and connects
 * the header back button to onBackButton through a debouncing listener. The one-argument
 * constructor uses the activity window's decor view as the source.
 */
package com.app.kargomo.menu;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.kargomo.R;

public class NotificationsActivity_ViewBinding implements Unbinder {
  private NotificationsActivity target;

  private View headerBackButton;

  public NotificationsActivity_ViewBinding(NotificationsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public NotificationsActivity_ViewBinding(final NotificationsActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType also checks that the view is a RecyclerView.
    target.notificationsRecycler = Utils.findRequiredViewAsType(source, R.id.notificationsRecycler, "field 'notificationsRecycler'", RecyclerView.class);
    target.loadingContainer = Utils.findRequiredView(source, R.id.loadingContainer, "field 'loadingContainer'");
    view = Utils.findRequiredView(source, R.id.headerBackButton, "method 'onBackButton'");
    headerBackButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackButton();
      }
    });
  }

  @Override
  public void unbind() {
    // The target is copied to a local before the field is cleared, so its view fields can still be
    // set to null below.
    NotificationsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.notificationsRecycler = null;
    target.loadingContainer = null;

    headerBackButton.setOnClickListener(null);
    headerBackButton = null;
  }
}
