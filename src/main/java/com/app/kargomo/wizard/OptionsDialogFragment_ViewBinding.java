/*
 * Connects OptionsDialogFragment's fields and click handlers to the views of its inflated layout;
 * ButterKnife.bind(this, view) creates this object. The constructor looks up each required view,
 * stores it in the fragment's field, keeps its own reference to each clickable view and attaches
 * debouncing listeners that call the fragment's handlers. unbind reverses all of this and may run
 * only once.
 */
package com.app.kargomo.wizard;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.kargomo.R;

public class OptionsDialogFragment_ViewBinding implements Unbinder {
  private OptionsDialogFragment target;

  private View closeButtonView;
  private View mainContainerView;
  
  public OptionsDialogFragment_ViewBinding(final OptionsDialogFragment target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the click handler; castView checks that the view is a
    // TextView before storing it.
    target.closeButton = Utils.castView(view = Utils.findRequiredView(source, R.id.closeButton, "field 'closeButton' and method 'onCloseClicked'"), R.id.closeButton, "field 'closeButton'", TextView.class);
    closeButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onCloseClicked();
      }
    });
    // dialogCard only gets a field, with no listener, so this binding keeps no reference to it.
    target.dialogCard = Utils.findRequiredView(source, R.id.dialogCard, "field 'dialogCard'");
    view = Utils.findRequiredView(source, R.id.mainContainer, "field 'mainContainer' and method 'onOutsideClick'");
    target.mainContainer = view;
    mainContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onOutsideClick();
      }
    });
  }

  @Override
  public void unbind() {
    OptionsDialogFragment target = this.target;
    // A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    
    target.closeButton = null;
    target.dialogCard = null;
    target.mainContainer = null;
    
    // Listeners are removed so the views no longer call back into the fragment.
    closeButtonView.setOnClickListener(null);
    closeButtonView = null;
    mainContainerView.setOnClickListener(null);
    mainContainerView = null;
  }
}
