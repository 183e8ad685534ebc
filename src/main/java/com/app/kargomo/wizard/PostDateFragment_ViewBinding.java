/*
 * Connects PostDateFragment's annotated fields and click handlers to the views of its inflated
 * layout, and undoes that in unbind. The constructor looks up each required view by id and assigns
 * it to the fragment. It routes clicks on the back and submit views to onBackClicked and
 * onSubmitClicked through debouncing listeners. It keeps the fragment and the two clickable views
 * so that unbind can null the fields and detach the listeners.
 */
package com.app.kargomo.wizard;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.kargomo.R;
import com.github.library.bubbleview.BubbleTextView;

public class PostDateFragment_ViewBinding implements Unbinder {
  private PostDateFragment target;

  private View headerBackButtonView;

  private View submitButtonView;

  public PostDateFragment_ViewBinding(final PostDateFragment target, View source) {
    this.target = target;

    // A view that is missing from the layout or of the wrong type makes the required lookup throw,
    // and the message names the field.
    target.pickerRecycler = Utils.findRequiredViewAsType(source, R.id.pickerRecycler, "field 'pickerRecycler'", RecyclerView.class);
    target.indicator = Utils.findRequiredView(source, R.id.indicator, "field 'indicator'");
    target.nextMonthText = Utils.findRequiredViewAsType(source, R.id.nextMonthText, "field 'nextMonthText'", TextView.class);
    target.thisMonthText = Utils.findRequiredViewAsType(source, R.id.thisMonthText, "field 'thisMonthText'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.headerBackButton, "field 'headerBackButton' and method 'onBackClicked'");
    target.headerBackButton = Utils.castView(view, R.id.headerBackButton, "field 'headerBackButton'", ImageView.class);
    headerBackButtonView = view;
    // The debouncing listener drops a click that follows another too closely, so a double tap does
    // not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.submitButton, "field 'submitButton' and method 'onSubmitClicked'");
    target.submitButton = Utils.castView(view, R.id.submitButton, "field 'submitButton'", RelativeLayout.class);
    submitButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSubmitClicked();
      }
    });
    target.selectDate = Utils.findRequiredViewAsType(source, R.id.selectDate, "field 'selectDate'", BubbleTextView.class);
  }

  @Override
  public void unbind() {
    PostDateFragment target = this.target;
    // Clearing target first makes a second unbind throw instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pickerRecycler = null;
    target.indicator = null;
    target.nextMonthText = null;
    target.thisMonthText = null;
    target.headerBackButton = null;
    target.submitButton = null;
    target.selectDate = null;

    headerBackButtonView.setOnClickListener(null);
    headerBackButtonView = null;
    submitButtonView.setOnClickListener(null);
    submitButtonView = null;
  }
}
