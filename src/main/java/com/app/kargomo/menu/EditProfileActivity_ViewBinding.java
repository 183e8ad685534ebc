/*
 * Connects EditProfileActivity's annotated fields and click methods to the views of its layout.
 * The constructor looks up each view by id, stores it in the activity's public field, and installs
 * debouncing click listeners that call onSubmitClicked and onBackButton; the submit view is both a
 * field and a click target. unbind reverses this once: it clears the fields and listeners and
 * refuses to run a second time.
 */
package com.app.kargomo.menu;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.kargomo.R;

public class EditProfileActivity_ViewBinding implements Unbinder {
  private EditProfileActivity target;

  private View submitButtonView;

  private View headerBackButtonView;

  public EditProfileActivity_ViewBinding(EditProfileActivity target) {
    // Uses the window's decor view as the search root, so any view in the activity's layout can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  public EditProfileActivity_ViewBinding(final EditProfileActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the given description when the id is absent, so a layout lacking
    // one of these ids breaks at bind time rather than later through a null field.
    target.loadingContainer = Utils.findRequiredView(source, R.id.loadingContainer, "field 'loadingContainer'");
    // The AsType variant also casts to the requested class, so the layout view must be compatible
    // with the field type.
    target.nameInput = Utils.findRequiredViewAsType(source, R.id.nameInput, "field 'nameInput'", EditText.class);
    target.lastnameInput = Utils.findRequiredViewAsType(source, R.id.lastnameInput, "field 'lastnameInput'", EditText.class);
    target.bdayInput = Utils.findRequiredViewAsType(source, R.id.bdayInput, "field 'bdayInput'", TextView.class);
    target.idNoInput = Utils.findRequiredViewAsType(source, R.id.idNoInput, "field 'idNoInput'", EditText.class);
    target.phoneInput = Utils.findRequiredViewAsType(source, R.id.phoneInput, "field 'phoneInput'", EditText.class);
    target.emailInput = Utils.findRequiredViewAsType(source, R.id.emailInput, "field 'emailInput'", EditText.class);
    target.passwordInput = Utils.findRequiredViewAsType(source, R.id.passwordInput, "field 'passwordInput'", EditText.class);
    view = Utils.findRequiredView(source, R.id.submitButton, "field 'submitButton' and method 'onSubmitClicked'");
    target.submitButton = view;
    // Kept here as well so unbind can remove the listener after the activity's field is cleared.
    submitButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSubmitClicked();
      }
    });
    target.submitButtonContainer = Utils.findRequiredViewAsType(source, R.id.submitButtonContainer, "field 'submitButtonContainer'", CardView.class);
    target.passText = Utils.findRequiredViewAsType(source, R.id.passText, "field 'passText'", TextView.class);
    target.passwordCheck = Utils.findRequiredViewAsType(source, R.id.passwordCheck, "field 'passwordCheck'", ImageView.class);
    // The back arrow has no field in the activity; only its listener is held.
    view = Utils.findRequiredView(source, R.id.headerBackButton, "method 'onBackButton'");
    headerBackButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackButton();
      }
    });
  }

  @Override
  public void unbind() {
    EditProfileActivity target = this.target;
    // target doubles as the bound marker: a second unbind finds it null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loadingContainer = null;
    target.nameInput = null;
    target.lastnameInput = null;
    target.bdayInput = null;
    target.idNoInput = null;
    target.phoneInput = null;
    target.emailInput = null;
    target.passwordInput = null;
    target.submitButton = null;
    target.submitButtonContainer = null;
    target.passText = null;
    target.passwordCheck = null;

    // Removing the listeners drops the anonymous classes' reference to the activity.
    submitButtonView.setOnClickListener(null);
    submitButtonView = null;
    headerBackButtonView.setOnClickListener(null);
    headerBackButtonView = null;
  }
}
