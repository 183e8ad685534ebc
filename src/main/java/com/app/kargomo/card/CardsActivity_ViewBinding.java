/*
 * Finds CardsActivity's list and loading container in the given root and wires the back view to
 * onBackButton; unbind nulls the fields and removes the listener. The one-argument constructor
 * searches the window's decor view, so the layout must be set before binding.
 */
package com.app.kargomo.card;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.kargomo.R;

/**
 * Binds CardsActivity's card list and loading overlay, and its back button.
 */
public class CardsActivity_ViewBinding implements Unbinder {
  private CardsActivity target;

  /**
   * The only view that gets a listener, kept so unbind can remove it.
   */
  private View backButtonView;

  public CardsActivity_ViewBinding(CardsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CardsActivity_ViewBinding(final CardsActivity target, View source) {
    this.target = target;

    View view;
    target.cardsRecycler = Utils.findRequiredViewAsType(source, R.id.cardsRecycler, "field 'cardsRecycler'", RecyclerView.class);
    target.loadingContainer = Utils.findRequiredView(source, R.id.loadingContainer, "field 'loadingContainer'");
    view = Utils.findRequiredView(source, R.id.backButton, "method 'onBackButton'");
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
    CardsActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cardsRecycler = null;
    target.loadingContainer = null;

    // Without this the view would keep the listener, and through it the activity, alive.
    backButtonView.setOnClickListener(null);
    backButtonView = null;
  }
}
