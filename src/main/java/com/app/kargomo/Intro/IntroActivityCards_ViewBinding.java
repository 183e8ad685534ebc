/*
 * Fills the three public view fields of IntroActivityCards with views looked up by id, and clears
 * them again on unbind. The one-argument constructor searches the activity window's decor view.
 * findRequiredViewAsType throws when an id is missing or its view has another type, and names the
 * field in the message. unbind nulls its target reference before clearing the fields, so it works
 * once and a second call throws IllegalStateException.
 */
package com.app.kargomo.Intro;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.kargomo.R;
import com.github.library.bubbleview.BubbleTextView;

public class IntroActivityCards_ViewBinding implements Unbinder {
  private IntroActivityCards target;

  @UiThread
  public IntroActivityCards_ViewBinding(IntroActivityCards target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IntroActivityCards_ViewBinding(IntroActivityCards target, View source) {
    this.target = target;

    target.cardsRecycler = Utils.findRequiredViewAsType(source, R.id.cardsRecycler, "field 'cardsRecycler'", RecyclerView.class);
    target.step1 = Utils.findRequiredViewAsType(source, R.id.step1, "field 'step1'", RelativeLayout.class);
    target.SelectCard = Utils.findRequiredViewAsType(source, R.id.SelectCard, "field 'SelectCard'", BubbleTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IntroActivityCards target = this.target;
    // The check guards against a repeated unbind, after which target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cardsRecycler = null;
    target.step1 = null;
    target.SelectCard = null;
  }
}
