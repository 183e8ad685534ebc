/*
 * Wires CargoResultActivity. The constructor finds nine views by id (container, icon, title,
 * message, subtitle, sub-message, button text, track number and left icon) and assigns them to the
 * activity's fields. It then gives the close and submit buttons debounced listeners that call
 * onClose and onSubmit. unbind nulls those nine fields and removes both listeners, and throws if
 * it is called a second time.
 */
package com.app.kargomo.model.request;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.kargomo.R;

public class CargoResultActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind, which is how a repeated call is caught.
   */
  private CargoResultActivity target;

  private View closeButtonView;

  private View submitButtonView;

  public CargoResultActivity_ViewBinding(CargoResultActivity target) {
    // Uses the decor view as the root, so ids are searched across the whole window.
    this(target, target.getWindow().getDecorView());
  }

  public CargoResultActivity_ViewBinding(final CargoResultActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView returns a plain View, so mainContainer and leftIcon need no type check; the
    // others use findRequiredViewAsType to check for TextView or ImageView.
    target.mainContainer = Utils.findRequiredView(source, R.id.mainContainer, "field 'mainContainer'");
    target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.message = Utils.findRequiredViewAsType(source, R.id.message, "field 'message'", TextView.class);
    target.subtitle = Utils.findRequiredViewAsType(source, R.id.subtitle, "field 'subtitle'", TextView.class);
    target.subMessage = Utils.findRequiredViewAsType(source, R.id.subMessage, "field 'subMessage'", TextView.class);
    target.buttonText = Utils.findRequiredViewAsType(source, R.id.buttonText, "field 'buttonText'", TextView.class);
    target.trackNo = Utils.findRequiredViewAsType(source, R.id.trackNo, "field 'trackNo'", TextView.class);
    target.leftIcon = Utils.findRequiredView(source, R.id.leftIcon, "field 'leftIcon'");
    // The two buttons are kept only in this binding, not on the activity, so unbind can detach
    // their listeners later.
    view = Utils.findRequiredView(source, R.id.closeButton, "method 'onClose'");
    closeButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClose();
      }
    });
    view = Utils.findRequiredView(source, R.id.submitButton, "method 'onSubmit'");
    submitButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSubmit();
      }
    });
  }

  @Override
  public void unbind() {
    CargoResultActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a repeated unbind throw at the check above.
    this.target = null;

    target.mainContainer = null;
    target.icon = null;
    target.title = null;
    target.message = null;
    target.subtitle = null;
    target.subMessage = null;
    target.buttonText = null;
    target.trackNo = null;
    target.leftIcon = null;

    // Listeners are removed before the references are dropped, so neither button keeps calling
    // into the activity.
    closeButtonView.setOnClickListener(null);
    closeButtonView = null;
    submitButtonView.setOnClickListener(null);
    submitButtonView = null;
  }
}
