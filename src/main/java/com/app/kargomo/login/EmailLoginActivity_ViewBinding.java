/*
 * Connects EmailLoginActivity to its layout. The constructor fills the activity's ten view fields
 * from the given root and attaches click handlers to the login, back, register, forgot and skip
 * views. Each handler calls the matching activity method through DebouncingOnClickListener, so a
 * rapid second tap is ignored. unbind reverses all of this: it clears the activity's fields,
 * removes the listeners and drops its own view references. It throws if called a second time.
 */
package com.app.kargomo.login;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.app.kargomo.R;

public class EmailLoginActivity_ViewBinding implements Unbinder {
  private EmailLoginActivity target;

  /**
   * These five fields keep the clickable views so unbind can remove their listeners. Of them, only
   * loginButton is also a field on the activity.
   */
  private View loginButtonView;

  private View headerBackButtonView;

  private View registerButtonView;

  private View forgotTextView;

  private View skipButtonView;

  public EmailLoginActivity_ViewBinding(EmailLoginActivity target) {
    // Searches the window's decor view, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  public EmailLoginActivity_ViewBinding(final EmailLoginActivity target, View source) {
    this.target = target;

    View view;
    target.image = Utils.findRequiredView(source, R.id.image, "field 'image'");
    target.passwordContainer = Utils.findRequiredView(source, R.id.passwordContainer, "field 'passwordContainer'");
    // findRequiredViewAsType also checks the view's class, so a layout that changes emailInput to
    // another widget type fails here at bind time rather than later at use.
    target.emailInput = Utils.findRequiredViewAsType(source, R.id.emailInput, "field 'emailInput'", EditText.class);
    target.passwordInput = Utils.findRequiredViewAsType(source, R.id.passwordInput, "field 'passwordInput'", EditText.class);
    target.registerButtonContainer = Utils.findRequiredViewAsType(source, R.id.registerButtonContainer, "field 'registerButtonContainer'", CardView.class);
    target.registerText = Utils.findRequiredViewAsType(source, R.id.registerText, "field 'registerText'", TextView.class);
    // loginButton is both bound to the activity field and given a click handler, so the same view
    // is stored in two places.
    view = Utils.findRequiredView(source, R.id.loginButton, "field 'loginButton' and method 'onLoginClicked'");
    target.loginButton = view;
    loginButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLoginClicked();
      }
    });
    target.loadingContainer = Utils.findRequiredView(source, R.id.loadingContainer, "field 'loadingContainer'");
    target.buttonIcon = Utils.findRequiredView(source, R.id.buttonIcon, "field 'buttonIcon'");
    // The animation view is bound but only cleared again in unbind; none of the activity code
    // shown here calls it.
    target.animationView = Utils.findRequiredViewAsType(source, R.id.animation_view, "field 'animationView'", LottieAnimationView.class);
    view = Utils.findRequiredView(source, R.id.headerBackButton, "method 'onBackButton'");
    headerBackButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackButton();
      }
    });
    view = Utils.findRequiredView(source, R.id.registerButton, "method 'onRegisterClicked'");
    registerButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRegisterClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.forgotText, "method 'onForgotText'");
    forgotTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onForgotText();
      }
    });
    view = Utils.findRequiredView(source, R.id.skipButton, "method 'onSkipClick'");
    skipButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSkipClick();
      }
    });
  }

  @Override
  public void unbind() {
    EmailLoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so a repeated unbind throws above instead of
    // working on fields that are already null.
    this.target = null;

    target.image = null;
    target.passwordContainer = null;
    target.emailInput = null;
    target.passwordInput = null;
    target.registerButtonContainer = null;
    target.registerText = null;
    target.loginButton = null;
    target.loadingContainer = null;
    target.buttonIcon = null;
    target.animationView = null;

    // Removing the listeners keeps the views from calling into an activity whose fields are now
    // null.
    loginButtonView.setOnClickListener(null);
    loginButtonView = null;
    headerBackButtonView.setOnClickListener(null);
    headerBackButtonView = null;
    registerButtonView.setOnClickListener(null);
    registerButtonView = null;
    forgotTextView.setOnClickListener(null);
    forgotTextView = null;
    skipButtonView.setOnClickListener(null);
    skipButtonView = null;
  }
}
