/*
 * Connects IntroActivitySummary's fifteen view fields to views found by id in the given root,
 * throwing if one is missing or of the wrong type. Debounced clicks go from agreementCheck to
 * agreement() and from submitButton to submit(). It keeps its own references to those two clicked
 * views so unbind can remove their listeners after nulling the target's fields. unbind may run
 * only once; a second call throws.
 */
package com.app.kargomo.Intro;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.kargomo.R;
import com.github.library.bubbleview.BubbleTextView;

public class IntroActivitySummary_ViewBinding implements Unbinder {
  private IntroActivitySummary target;

  /**
   * Separate from target.agreementCheck so the listener can still be removed once that field is
   * nulled.
   */
  private View agreementCheckView;

  private View submitButtonView;

  public IntroActivitySummary_ViewBinding(IntroActivitySummary target) {
    // Root is the window's decor view, so setContentView must come first.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final so the anonymous click listeners below can call it.
   */
  public IntroActivitySummary_ViewBinding(final IntroActivitySummary target, View source) {
    this.target = target;

    // Reused for the two views that need both a field and a click listener.
    View view;
    target.departTitle = Utils.findRequiredViewAsType(source, R.id.departTitle, "field 'departTitle'", TextView.class);
    target.agreementText = Utils.findRequiredViewAsType(source, R.id.agreementText, "field 'agreementText'", TextView.class);
    target.departAddress = Utils.findRequiredViewAsType(source, R.id.departAddress, "field 'departAddress'", TextView.class);
    target.arriveTitle = Utils.findRequiredViewAsType(source, R.id.arriveTitle, "field 'arriveTitle'", TextView.class);
    target.arriveAddress = Utils.findRequiredViewAsType(source, R.id.arriveAddress, "field 'arriveAddress'", TextView.class);
    target.priceText = Utils.findRequiredViewAsType(source, R.id.priceText, "field 'priceText'", TextView.class);
    target.priceCurrency = Utils.findRequiredViewAsType(source, R.id.priceCurrency, "field 'priceCurrency'", TextView.class);
    target.duration = Utils.findRequiredViewAsType(source, R.id.duration, "field 'duration'", TextView.class);
    // Found as a plain View and cast separately, because the raw view is also stored and given a
    // listener.
    view = Utils.findRequiredView(source, R.id.agreementCheck, "field 'agreementCheck' and method 'agreement'");
    target.agreementCheck = Utils.castView(view, R.id.agreementCheck, "field 'agreementCheck'", ImageView.class);
    agreementCheckView = view;
    // Debouncing filters rapid repeated clicks, so a quick double tap does not toggle the
    // agreement twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.agreement();
      }
    });
    view = Utils.findRequiredView(source, R.id.submitButton, "field 'submitButton' and method 'submit'");
    // No cast is needed since the field is a plain View; attaching the listener below makes it
    // clickable, which is why onCreate then turns clickability off.
    target.submitButton = view;
    submitButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submit();
      }
    });
    // step2 is only shown and animated, so it is bound as a plain View.
    target.step2 = Utils.findRequiredView(source, R.id.step2, "field 'step2'");
    target.SummaryCheck = Utils.findRequiredViewAsType(source, R.id.SummaryCheck, "field 'SummaryCheck'", BubbleTextView.class);
    target.SummaryAggree = Utils.findRequiredViewAsType(source, R.id.SummaryAggree, "field 'SummaryAggree'", BubbleTextView.class);
    target.submitButtonContainer = Utils.findRequiredViewAsType(source, R.id.submitButtonContainer, "field 'submitButtonContainer'", CardView.class);
    target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.nestedScrollView, "field 'nestedScrollView'", NestedScrollView.class);
  }

  @Override
  public void unbind() {
    IntroActivitySummary target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.departTitle = null;
    target.agreementText = null;
    target.departAddress = null;
    target.arriveTitle = null;
    target.arriveAddress = null;
    target.priceText = null;
    target.priceCurrency = null;
    target.duration = null;
    target.agreementCheck = null;
    target.submitButton = null;
    target.step2 = null;
    target.SummaryCheck = null;
    target.SummaryAggree = null;
    target.submitButtonContainer = null;
    target.nestedScrollView = null;

    // Listeners are detached through the stored references, since the target's fields were just
    // set to null.
    agreementCheckView.setOnClickListener(null);
    agreementCheckView = null;
    submitButtonView.setOnClickListener(null);
    submitButtonView = null;
  }
}
