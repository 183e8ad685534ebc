/*
 * Finds AddCardActivity's views under the given root, stores them in the activity's fields, and
 * wires the submit and back views to onSubmit and onBackButton; unbind undoes all of it. The
 * one-argument constructor uses the window's decor view as the root, so the activity's layout must
 * already be set, because a required id that is not found makes the lookup fail. unbind may run
 * only once per binding.
 */
package com.app.kargomo.card;

import android.view.View;
import android.widget.EditText;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.kargomo.R;

/**
 * Binds AddCardActivity's three inputs and submit views; submitButton is both a field and the
 * submit click.
 */
public class AddCardActivity_ViewBinding implements Unbinder {
  private AddCardActivity target;

  /**
   * Kept separately from target.submitButton so unbind can still reach the view to remove its
   * listener after the activity's field is nulled.
   */
  private View submitButtonView;

  private View backButtonView;

  public AddCardActivity_ViewBinding(AddCardActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AddCardActivity_ViewBinding(final AddCardActivity target, View source) {
    this.target = target;

    View view;
    target.nameInput = Utils.findRequiredViewAsType(source, R.id.nameInput, "field 'nameInput'", EditText.class);
    target.dateInput = Utils.findRequiredViewAsType(source, R.id.dateInput, "field 'dateInput'", EditText.class);
    target.cardNoInput = Utils.findRequiredViewAsType(source, R.id.cardNoInput, "field 'cardNoInput'", EditText.class);
    // The description names both the field and the method, so a failed lookup reports both uses of
    // this id.
    view = Utils.findRequiredView(source, R.id.submitButton, "field 'submitButton' and method 'onSubmit'");
    target.submitButton = view;
    submitButtonView = view;
    // The debouncing listener drops a second tap that arrives before the first is handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSubmit();
      }
    });
    target.submitButtonContainer = Utils.findRequiredViewAsType(source, R.id.submitButtonContainer, "field 'submitButtonContainer'", CardView.class);
    view = Utils.findRequiredView(source, R.id.backButton, "method 'onBackButton'");
    backButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackButton();
      }
    });
  }

  @Override
  public void unbind() {
    AddCardActivity target = this.target;
    // Nulling target first makes a second unbind throw here instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nameInput = null;
    target.dateInput = null;
    target.cardNoInput = null;
    target.submitButton = null;
    target.submitButtonContainer = null;

    // Removing the listeners drops the anonymous listeners, which hold the activity through
    // target, from views that may outlive it.
    submitButtonView.setOnClickListener(null);
    submitButtonView = null;
    backButtonView.setOnClickListener(null);
    backButtonView = null;
  }
}
