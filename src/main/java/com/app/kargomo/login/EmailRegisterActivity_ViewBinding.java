/*
 * Wires the email registration activity to its layout. The constructor looks up each view by id,
 * stores it in the activity's matching field, and attaches click listeners that call the
 * activity's handler methods. The clickable views are also kept in this object's own fields so
 * that unbind() can remove their listeners later. unbind() then clears the activity's fields and
 * its own, and it may run only once.
 */
package com.app.kargomo.login;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.kargomo.R;

public class EmailRegisterActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind(); unbind() uses the null value to tell whether the bindings were
   * already cleared.
   */
  private EmailRegisterActivity target;

  /**
   * This and the other View fields below exist only so that unbind() can detach the click listener
   * from the same view it was attached to.
   */
  private View bdayInputView;

  private View agreementView;

  private View kvkkView;

  private View submitButtonView;

  private View smsAgreementHolderView;

  private View smsAgreementView;

  private View emailAgreementHolderView;

  private View emailAgreementView;

  private View agreementHolderView;

  private View kvkkHolderView;

  private View headerBackButtonView;

  /**
   * Uses the window's decor view as the root for the search, so the activity's content view must
   * already be set. Otherwise every required lookup below fails.
   */
  public EmailRegisterActivity_ViewBinding(EmailRegisterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public EmailRegisterActivity_ViewBinding(final EmailRegisterActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException when the id is not in the tree under source.
    // The quoted text only names the field or method in that error message.
    target.loadingContainer = Utils.findRequiredView(source, R.id.loadingContainer, "field 'loadingContainer'");
    target.nameInput = Utils.findRequiredViewAsType(source, R.id.nameInput, "field 'nameInput'", EditText.class);
    target.lastnameInput = Utils.findRequiredViewAsType(source, R.id.lastnameInput, "field 'lastnameInput'", EditText.class);
    // A view that has both a field and a handler is found once. It is then cast for the field,
    // kept in a private field for unbind(), and given its listener.
    view = Utils.findRequiredView(source, R.id.bdayInput, "field 'bdayInput' and method 'bDayClicked'");
    // castView throws with the quoted name if the view found is not a TextView.
    target.bdayInput = Utils.castView(view, R.id.bdayInput, "field 'bdayInput'", TextView.class);
    bdayInputView = view;
    // The debouncing listener drops a click that arrives before ButterKnife's shared debounce flag
    // is reset on the main thread, so a quick double tap does not run bDayClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bDayClicked();
      }
    });
    target.idNoInput = Utils.findRequiredViewAsType(source, R.id.idNoInput, "field 'idNoInput'", EditText.class);
    target.phoneInput = Utils.findRequiredViewAsType(source, R.id.phoneInput, "field 'phoneInput'", EditText.class);
    target.emailInput = Utils.findRequiredViewAsType(source, R.id.emailInput, "field 'emailInput'", EditText.class);
    target.passwordInput = Utils.findRequiredViewAsType(source, R.id.passwordInput, "field 'passwordInput'", EditText.class);
    target.passwordAgainInput = Utils.findRequiredViewAsType(source, R.id.passwordAgainInput, "field 'passwordAgainInput'", EditText.class);
    target.passText = Utils.findRequiredViewAsType(source, R.id.passText, "field 'passText'", TextView.class);
    target.passAgainText = Utils.findRequiredViewAsType(source, R.id.passAgainText, "field 'passAgainText'", TextView.class);
    target.passwordCheck = Utils.findRequiredViewAsType(source, R.id.passwordCheck, "field 'passwordCheck'", ImageView.class);
    target.passwordAgainCheck = Utils.findRequiredViewAsType(source, R.id.passwordAgainCheck, "field 'passwordAgainCheck'", ImageView.class);
    target.agreementCheck = Utils.findRequiredViewAsType(source, R.id.agreementCheck, "field 'agreementCheck'", ImageView.class);
    target.smsAgreementCheck = Utils.findRequiredViewAsType(source, R.id.smsAgreementCheck, "field 'smsAgreementCheck'", ImageView.class);
    target.emailAgreementCheck = Utils.findRequiredViewAsType(source, R.id.emailAgreementCheck, "field 'emailAgreementCheck'", ImageView.class);
    target.kvkkCheck = Utils.findRequiredViewAsType(source, R.id.kvkkCheck, "field 'kvkkCheck'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.agreement, "field 'agreement' and method 'onAgreementText'");
    target.agreement = Utils.castView(view, R.id.agreement, "field 'agreement'", TextView.class);
    agreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAgreementText();
      }
    });
    view = Utils.findRequiredView(source, R.id.kvkk, "field 'kvkk' and method 'onKvkkText'");
    target.kvkk = Utils.castView(view, R.id.kvkk, "field 'kvkk'", TextView.class);
    kvkkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onKvkkText();
      }
    });
    view = Utils.findRequiredView(source, R.id.submitButton, "field 'submitButton' and method 'onSubmitClicked'");
    // Stored as a plain View with no cast, because the activity's field is typed as View.
    target.submitButton = view;
    submitButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSubmitClicked();
      }
    });
    // Only looked up and cast; no click handler is attached to the container itself.
    target.submitButtonContainer = Utils.findRequiredViewAsType(source, R.id.submitButtonContainer, "field 'submitButtonContainer'", CardView.class);
    // The holder rows are found only to receive clicks. They get no activity field, so
    // submitButtonView-style private fields are the only references kept to them.
    view = Utils.findRequiredView(source, R.id.smsAgreementHolder, "method 'onSMSAgreementHolder'");
    smsAgreementHolderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSMSAgreementHolder();
      }
    });
    // The SMS agreement text and its holder row call different handlers, so tapping the label and
    // tapping the row can behave differently.
    view = Utils.findRequiredView(source, R.id.smsAgreement, "method 'onSMSAgreementText'");
    smsAgreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSMSAgreementText();
      }
    });
    view = Utils.findRequiredView(source, R.id.emailAgreementHolder, "method 'onEmailAgreementHolder'");
    emailAgreementHolderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEmailAgreementHolder();
      }
    });
    view = Utils.findRequiredView(source, R.id.emailAgreement, "method 'onEmailAgreementText'");
    emailAgreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEmailAgreementText();
      }
    });
    view = Utils.findRequiredView(source, R.id.agreementHolder, "method 'onAgreementHolder'");
    agreementHolderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAgreementHolder();
      }
    });
    view = Utils.findRequiredView(source, R.id.kvkkHolder, "method 'onKvkkHolder'");
    kvkkHolderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onKvkkHolder();
      }
    });
    // The header back button has no activity field either. Its handler is reached only through
    // this listener.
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
    // The target is read into a local variable and the field is nulled first, so a second call to
    // unbind() reaches the check and throws instead of clearing twice.
    EmailRegisterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every view field set in the constructor, so the activity no longer holds views from
    // its layout after unbinding.
    target.loadingContainer = null;
    target.nameInput = null;
    target.lastnameInput = null;
    target.bdayInput = null;
    target.idNoInput = null;
    target.phoneInput = null;
    target.emailInput = null;
    target.passwordInput = null;
    target.passwordAgainInput = null;
    target.passText = null;
    target.passAgainText = null;
    target.passwordCheck = null;
    target.passwordAgainCheck = null;
    target.agreementCheck = null;
    target.smsAgreementCheck = null;
    target.emailAgreementCheck = null;
    target.kvkkCheck = null;
    target.agreement = null;
    target.kvkk = null;
    target.submitButton = null;
    target.submitButtonContainer = null;

    // Each anonymous listener captured target. Removing the listeners stops the views from keeping
    // the activity reachable, and nulling the fields drops this object's own references.
    bdayInputView.setOnClickListener(null);
    bdayInputView = null;
    agreementView.setOnClickListener(null);
    agreementView = null;
    kvkkView.setOnClickListener(null);
    kvkkView = null;
    submitButtonView.setOnClickListener(null);
    submitButtonView = null;
    smsAgreementHolderView.setOnClickListener(null);
    smsAgreementHolderView = null;
    smsAgreementView.setOnClickListener(null);
    smsAgreementView = null;
    emailAgreementHolderView.setOnClickListener(null);
    emailAgreementHolderView = null;
    emailAgreementView.setOnClickListener(null);
    emailAgreementView = null;
    agreementHolderView.setOnClickListener(null);
    agreementHolderView = null;
    kvkkHolderView.setOnClickListener(null);
    kvkkHolderView = null;
    headerBackButtonView.setOnClickListener(null);
    headerBackButtonView = null;
  }
}
