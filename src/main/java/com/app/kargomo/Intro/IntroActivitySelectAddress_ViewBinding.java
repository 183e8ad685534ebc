/*
 * Connects six fields of IntroActivitySelectAddress to views found by id in the given root,
 * throwing if any is missing or of the wrong type. No click listeners are set, so unbind only
 * nulls those fields. unbind may run once per binding; a second call throws because target has
 * already been cleared.
 */
package com.app.kargomo.Intro;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.kargomo.R;
import com.github.library.bubbleview.BubbleTextView;

public class IntroActivitySelectAddress_ViewBinding implements Unbinder {
  private IntroActivitySelectAddress target;

  public IntroActivitySelectAddress_ViewBinding(IntroActivitySelectAddress target) {
    // The decor view is the lookup root, so the layout must be set first; onCreate calls
    // setContentView before ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  public IntroActivitySelectAddress_ViewBinding(IntroActivitySelectAddress target, View source) {
    // Held only so unbind can reach the fields and detect a repeated call.
    this.target = target;

    target.addressesRecycler = Utils.findRequiredViewAsType(source, R.id.addressesRecycler, "field 'addressesRecycler'", RecyclerView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.subtitle = Utils.findRequiredViewAsType(source, R.id.subtitle, "field 'subtitle'", TextView.class);
    target.districtText = Utils.findRequiredViewAsType(source, R.id.districtText, "field 'districtText'", TextView.class);
    target.SelectAdress = Utils.findRequiredViewAsType(source, R.id.SelectAdress, "field 'SelectAdress'", BubbleTextView.class);
    target.step1 = Utils.findRequiredViewAsType(source, R.id.step1, "field 'step1'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    IntroActivitySelectAddress target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so any later unbind call fails fast.
    this.target = null;

    target.addressesRecycler = null;
    target.title = null;
    target.subtitle = null;
    target.districtText = null;
    target.SelectAdress = null;
    target.step1 = null;
  }
}
