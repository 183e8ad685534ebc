/*
 * Connects PostTypeFragment to its inflated layout: the constructor looks up each view by id,
 * stores it in the fragment's public fields, and sets click listeners that call step1Clicked,
 * onBackClicked and onSubmit. The three clickable views are also kept here so that unbind() can
 * remove their listeners and clear every field. The views must exist in the layout, and unbind()
 * may be called only once per binding.
 */
package com.app.kargomo.wizard;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.kargomo.R;
import com.github.library.bubbleview.BubbleTextView;

public class PostTypeFragment_ViewBinding implements Unbinder {
  private PostTypeFragment target;

  private View step1View;

  private View headerBackButtonView;

  private View submitButtonView;

  /**
   * Each findRequired lookup throws if its id is missing from the source view, so a layout without
   * one of these views fails when binding instead of later.
   */
  @UiThread
  public PostTypeFragment_ViewBinding(final PostTypeFragment target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.postTypeRecycler = Utils.findRequiredViewAsType(source, R.id.postTypeRecycler, "field 'postTypeRecycler'", RecyclerView.class);
    target.submitButtonContainer = Utils.findRequiredView(source, R.id.submitButtonContainer, "field 'submitButtonContainer'");
    target.selectPostTypeSend = Utils.findRequiredViewAsType(source, R.id.selectPostTypeSend, "field 'selectPostTypeSend'", BubbleTextView.class);
    target.selectPostType = Utils.findRequiredViewAsType(source, R.id.selectPostType, "field 'selectPostType'", BubbleTextView.class);
    // step1 is both a field and a click target, so it is looked up once as a plain View, then cast
    // for the field and kept for unbinding.
    view = Utils.findRequiredView(source, R.id.step1, "field 'step1' and method 'step1Clicked'");
    target.step1 = Utils.castView(view, R.id.step1, "field 'step1'", RelativeLayout.class);
    step1View = view;
    // The debouncing listener drops clicks that follow too closely on another, which limits
    // repeated triggering of step1Clicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.step1Clicked();
      }
    });
    target.emptyText = Utils.findRequiredViewAsType(source, R.id.emptyText, "field 'emptyText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.headerBackButton, "method 'onBackClicked'");
    headerBackButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.submitButton, "method 'onSubmit'");
    submitButtonView = view;
    // Debouncing sits in front of the fragment's own submitting flag, so a double tap is filtered
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSubmit();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PostTypeFragment target = this.target;
    // A second unbind() finds target already null and throws, so each binding is released once
    // only.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.postTypeRecycler = null;
    target.submitButtonContainer = null;
    target.selectPostTypeSend = null;
    target.selectPostType = null;
    target.step1 = null;
    target.emptyText = null;

    // Clearing the listeners drops the anonymous classes that hold the fragment, so the views no
    // longer reach it.
    step1View.setOnClickListener(null);
    step1View = null;
    headerBackButtonView.setOnClickListener(null);
    headerBackButtonView = null;
    submitButtonView.setOnClickListener(null);
    submitButtonView = null;
  }
}
