/*
 * Assigns AboutActivity's view fields, wires the back view to onBackButton, and on unbind clears
 * the fields and detaches that listener. The two-argument constructor takes any source view, while
 * the one-argument form searches the activity's whole window. backView is kept only so that unbind
 * can remove the listener it set.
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
 * Binds AboutActivity's title and section list, and its back button (id back).
 */
public class AboutActivity_ViewBinding implements Unbinder {
  private AboutActivity target;

  private View backView;

  public AboutActivity_ViewBinding(AboutActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AboutActivity_ViewBinding(final AboutActivity target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.aboutRecycler = Utils.findRequiredViewAsType(source, R.id.aboutRecycler, "field 'aboutRecycler'", RecyclerView.class);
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
    AboutActivity target = this.target;
    // Unbinding twice throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.aboutRecycler = null;

    // The click handler captures target, so removing it stops the view from reaching the activity
    // after unbind.
    backView.setOnClickListener(null);
    backView = null;
  }
}
