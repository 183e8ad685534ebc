/*
 * Connects BasketFragment's bound fields and click methods to views in its inflated layout, and
 * undoes this in unbind. Each lookup goes through a Utils.findRequired call, which throws when the
 * id is missing. A layout that lacks one of these ids therefore fails at bind time rather than
 * later.
 */
package com.app.kargomo.wizard;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.kargomo.R;

public class BasketFragment_ViewBinding implements Unbinder {
  private BasketFragment target;

  private View headerBackButtonView;

  private View submitButtonView;

  public BasketFragment_ViewBinding(final BasketFragment target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.basketRecycler, "field 'recyclerView'", RecyclerView.class);
    target.emptyText = Utils.findRequiredView(source, R.id.emptyText, "field 'emptyText'");
    target.submitButtonContainer = Utils.findRequiredView(source, R.id.submitButtonContainer, "field 'submitButtonContainer'");
    // The view is kept only in this class, so that unbind can detach its listener; the fragment
    // does not get it as a field.
    view = Utils.findRequiredView(source, R.id.headerBackButton, "method 'onBackClicked'");
    headerBackButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.submitButton, "method 'onSubmitClicked'");
    submitButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSubmitClicked();
      }
    });
  }

  @Override
  public void unbind() {
    BasketFragment target = this.target;
    // A second unbind throws, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to the old views.
    target.recyclerView = null;
    target.emptyText = null;
    target.submitButtonContainer = null;

    headerBackButtonView.setOnClickListener(null);
    headerBackButtonView = null;
    submitButtonView.setOnClickListener(null);
    submitButtonView = null;
  }
}
