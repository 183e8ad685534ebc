/*
 * Binds the forgot-password verification dialog fragment to its inflated view. The constructor
 * fills the fragment's fields for the dialog card, the submit button and its progress parts, a
 * hidden-style code input with six digit labels and six underline views, and the two password
 * inputs with their labels and check icons. It also routes clicks on the submit button, the outer
 * container and the resend text to the fragment's handlers. The three clickable views are kept
 * here as well, so that unbind() can detach their listeners after clearing the fragment's fields.
 */
package com.app.kargomo.login;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.kargomo.R;

public class ForgotVerifyDialogFragment_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind(); a null value means the bindings are already cleared and a further unbind()
   * throws.
   */
  private ForgotVerifyDialogFragment target;

  private View submitButtonView;

  private View mainContainerView;

  private View resendTextView;

  public ForgotVerifyDialogFragment_ViewBinding(final ForgotVerifyDialogFragment target,
      View source) {
    this.target = target;

    View view;
    target.dialogCard = Utils.findRequiredView(source, R.id.dialogCard, "field 'dialogCard'");
    // Found once, stored in the fragment as a plain View and in submitButtonView, then given a
    // debouncing listener. A fast double tap therefore calls onSubmitClicked once.
    view = Utils.findRequiredView(source, R.id.submitButton, "field 'submitButton' and method 'onSubmitClicked'");
    target.submitButton = view;
    submitButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSubmitClicked();
      }
    });
    target.submitText = Utils.findRequiredView(source, R.id.submitText, "field 'submitText'");
    // findRequiredViewAsType throws with the quoted name if the view is missing or is not a
    // ProgressBar.
    target.submitProgress = Utils.findRequiredViewAsType(source, R.id.submitProgress, "field 'submitProgress'", ProgressBar.class);
    target.submitProgressLogo = Utils.findRequiredViewAsType(source, R.id.submitProgressLogo, "field 'submitProgressLogo'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.mainContainer, "field 'mainContainer' and method 'onOutsideClick'");
    target.mainContainer = view;
    mainContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOutsideClick();
      }
    });
    // codeInput is bound separately from the six code labels. The labels and underline views are
    // only looked up here; nothing in this binding connects them to the input's text.
    target.codeInput = Utils.findRequiredViewAsType(source, R.id.codeInput, "field 'codeInput'", EditText.class);
    target.code1 = Utils.findRequiredViewAsType(source, R.id.code1, "field 'code1'", TextView.class);
    target.code2 = Utils.findRequiredViewAsType(source, R.id.code2, "field 'code2'", TextView.class);
    target.code3 = Utils.findRequiredViewAsType(source, R.id.code3, "field 'code3'", TextView.class);
    target.code4 = Utils.findRequiredViewAsType(source, R.id.code4, "field 'code4'", TextView.class);
    target.code5 = Utils.findRequiredViewAsType(source, R.id.code5, "field 'code5'", TextView.class);
    target.code6 = Utils.findRequiredViewAsType(source, R.id.code6, "field 'code6'", TextView.class);
    // The underline views are bound as plain View, so no cast is made and any view type is
    // accepted.
    target.line1 = Utils.findRequiredView(source, R.id.line1, "field 'line1'");
    target.line2 = Utils.findRequiredView(source, R.id.line2, "field 'line2'");
    target.line3 = Utils.findRequiredView(source, R.id.line3, "field 'line3'");
    target.line4 = Utils.findRequiredView(source, R.id.line4, "field 'line4'");
    target.line5 = Utils.findRequiredView(source, R.id.line5, "field 'line5'");
    target.line6 = Utils.findRequiredView(source, R.id.line6, "field 'line6'");
    // The password fields mirror the pairs used in the registration binding: an input, a label and
    // a check icon, each for the password and for its repeat.
    target.passwordInput = Utils.findRequiredViewAsType(source, R.id.passwordInput, "field 'passwordInput'", EditText.class);
    target.passText = Utils.findRequiredViewAsType(source, R.id.passText, "field 'passText'", TextView.class);
    target.passwordCheck = Utils.findRequiredViewAsType(source, R.id.passwordCheck, "field 'passwordCheck'", ImageView.class);
    target.passwordAgainInput = Utils.findRequiredViewAsType(source, R.id.passwordAgainInput, "field 'passwordAgainInput'", EditText.class);
    target.passAgainText = Utils.findRequiredViewAsType(source, R.id.passAgainText, "field 'passAgainText'", TextView.class);
    target.passwordAgainCheck = Utils.findRequiredViewAsType(source, R.id.passwordAgainCheck, "field 'passwordAgainCheck'", ImageView.class);
    // The resend text gets no fragment field. Only resendTextView holds it, so that its listener
    // can be removed in unbind().
    view = Utils.findRequiredView(source, R.id.resendText, "method 'onResend'");
    resendTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onResend();
      }
    });
  }

  @Override
  public void unbind() {
    // The target is read into a local variable and the field is cleared before any work, so a
    // second call hits the exception instead of repeating it.
    ForgotVerifyDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every field set in the constructor, so the fragment no longer holds views of its
    // destroyed layout.
    target.dialogCard = null;
    target.submitButton = null;
    target.submitText = null;
    target.submitProgress = null;
    target.submitProgressLogo = null;
    target.mainContainer = null;
    target.codeInput = null;
    target.code1 = null;
    target.code2 = null;
    target.code3 = null;
    target.code4 = null;
    target.code5 = null;
    target.code6 = null;
    target.line1 = null;
    target.line2 = null;
    target.line3 = null;
    target.line4 = null;
    target.line5 = null;
    target.line6 = null;
    target.passwordInput = null;
    target.passText = null;
    target.passwordCheck = null;
    target.passwordAgainInput = null;
    target.passAgainText = null;
    target.passwordAgainCheck = null;

    // Each listener captured the fragment. Detaching all three and nulling the fields removes the
    // references this binding created between the views and the fragment.
    submitButtonView.setOnClickListener(null);
    submitButtonView = null;
    mainContainerView.setOnClickListener(null);
    mainContainerView = null;
    resendTextView.setOnClickListener(null);
    resendTextView = null;
  }
}
