package com.app.kargomo.menu;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.kargomo.R;

/**
 * Binds AgreementActivity's title and content texts, and its back button (id back). The web view
 * is looked up by the activity itself.
 */
public class AgreementActivity_ViewBinding implements Unbinder {
  private AgreementActivity target;

  private View backView;

  /**
   * Binds against the window's decor view, so the ids are looked up anywhere in the activity's
   * content.
   */
  public AgreementActivity_ViewBinding(AgreementActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AgreementActivity_ViewBinding(final AgreementActivity target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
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
    AgreementActivity target = this.target;
    // A second unbind fails fast instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.content = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
