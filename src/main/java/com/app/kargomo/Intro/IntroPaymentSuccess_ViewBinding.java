/*
 * Binds an IntroPaymentSuccess screen to its views. The constructor finds the submit card, the
 * step2 layout and the BankPayment bubble inside the source view and stores them in the target's
 * fields. It also sends clicks on the submit card to onSubmitClicked through a debouncing
 * listener. unbind undoes all of this and works once per instance.
 */
package com.app.kargomo.Intro;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.kargomo.R;
import com.github.library.bubbleview.BubbleTextView;

public class IntroPaymentSuccess_ViewBinding implements Unbinder {
  private IntroPaymentSuccess target;

  private View submitButtonContainerView;

  public IntroPaymentSuccess_ViewBinding(IntroPaymentSuccess target) {
    // Searches from the window's decor view, so the activity's content view must already be set or
    // the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public IntroPaymentSuccess_ViewBinding(final IntroPaymentSuccess target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent, and its error message uses this description
    // string.
    view = Utils.findRequiredView(source, R.id.submitButtonContainer, "field 'submitButtonContainer' and method 'onSubmitClicked'");
    target.submitButtonContainer = Utils.castView(view, R.id.submitButtonContainer, "field 'submitButtonContainer'", CardView.class);
    // The card is kept here so that unbind can detach its listener after the target is gone.
    submitButtonContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSubmitClicked();
      }
    });
    target.step2 = Utils.findRequiredViewAsType(source, R.id.step2, "field 'step2'", RelativeLayout.class);
    target.BankPayment = Utils.findRequiredViewAsType(source, R.id.BankPayment, "field 'BankPayment'", BubbleTextView.class);
  }

  @Override
  public void unbind() {
    IntroPaymentSuccess target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any second unbind call throw the exception above.
    this.target = null;

    target.submitButtonContainer = null;
    target.step2 = null;
    target.BankPayment = null;

    submitButtonContainerView.setOnClickListener(null);
    submitButtonContainerView = null;
  }
}
