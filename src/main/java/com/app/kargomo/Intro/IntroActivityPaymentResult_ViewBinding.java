/*
 * Connects IntroActivityPaymentResult to its views and undoes that in unbind. The constructor
 * looks up submitButtonContainer and finish by id in the given root, throwing if either is missing
 * or of the wrong type. It also sends debounced clicks on the container to onSubmitClicked. unbind
 * clears both fields and the listener, and may run only once per binding.
 */
package com.app.kargomo.Intro;

import android.view.View;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.kargomo.R;
import com.github.library.bubbleview.BubbleTextView;

public class IntroActivityPaymentResult_ViewBinding implements Unbinder {
  private IntroActivityPaymentResult target;

  /**
   * Kept apart from the target's field so unbind can still detach the listener after that field is
   * nulled.
   */
  private View submitButtonContainerView;

  public IntroActivityPaymentResult_ViewBinding(IntroActivityPaymentResult target) {
    // Uses the window's decor view as the root, so the activity's content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  public IntroActivityPaymentResult_ViewBinding(final IntroActivityPaymentResult target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.submitButtonContainer, "field 'submitButtonContainer' and method 'onSubmitClicked'");
    target.submitButtonContainer = Utils.castView(view, R.id.submitButtonContainer, "field 'submitButtonContainer'", CardView.class);
    submitButtonContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSubmitClicked();
      }
    });
    target.finish = Utils.findRequiredViewAsType(source, R.id.finish, "field 'finish'", BubbleTextView.class);
  }

  @Override
  public void unbind() {
    IntroActivityPaymentResult target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first is what makes a second unbind call throw above.
    this.target = null;

    target.submitButtonContainer = null;
    target.finish = null;

    submitButtonContainerView.setOnClickListener(null);
    submitButtonContainerView = null;
  }
}
