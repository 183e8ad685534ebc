/*
 * Assigns AboutDetailActivity's title and detailRecycler fields, wires the back view to
 * onBackButton, and undoes both on unbind. Each lookup is required, so an absent id or a view of
 * the wrong class fails when the binding is built. Both constructors share one path, and the
 * one-argument form searches the decor view.
 */
package com.app.kargomo.menu;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.kargomo.R;

/**
 * Binds AboutDetailActivity's title and detail list, and its back button (id back).
 */
public class AboutDetailActivity_ViewBinding implements Unbinder {
  private AboutDetailActivity target;

  private View backView;

  public AboutDetailActivity_ViewBinding(AboutDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AboutDetailActivity_ViewBinding(final AboutDetailActivity target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.detailRecycler = Utils.findRequiredViewAsType(source, R.id.detailRecycler, "field 'detailRecycler'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'onBackButton'");
    backView = view;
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
    AboutDetailActivity target = this.target;
    // target is nulled before the fields, so a second unbind throws here instead of touching a
    // cleared binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.detailRecycler = null;

    // The handler captures target, so removing it keeps the back view from reaching the activity
    // after unbind.
    backView.setOnClickListener(null);
    backView = null;
  }
}
