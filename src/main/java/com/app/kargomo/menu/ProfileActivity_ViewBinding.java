/*
 * Connects each `@BindView` field and `@OnClick` method of `ProfileActivity` to its view by
 * resource id, and removes those connections again. The constructor looks up each required view
 * and stores it into the activity's public fields. It also sets click listeners that forward to
 * the matching handler methods and keeps each clicked view so `unbind` can detach its listener.
 * `unbind` nulls the fields and listeners and can run only once.
 */
package com.app.kargomo.menu;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.kargomo.R;

import io.alterac.blurkit.BlurLayout;

public class ProfileActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null in `unbind`, which is how a second `unbind` call is detected.
   */
  private ProfileActivity target;

  /**
   * Each clickable view is kept only so that `unbind` can remove its listener.
   */
  private View emailTextClick;
  private View phoneTextClick;
  private View loginImageClick;
  private View headerBackButton;
  private View smsAgreementHolder;
  private View smsAgreementText;
  private View emailAgreementHolder;
  private View emailAgreementText;
  private View logoutButton;
  private View headerRightButton;

  /**
   * Binds against the window's decor view, so every id is looked up in the activity's whole view
   * tree.
   */
  public ProfileActivity_ViewBinding(ProfileActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ProfileActivity_ViewBinding(final ProfileActivity target, View source) {
    this.target = target;

    View view;
    // A missing id makes the required-view lookup throw, with the quoted description naming the
    // field or method that needed it.
    target.loadingContainer = Utils.findRequiredView(source, R.id.loadingContainer, "field 'loadingContainer'");
    target.userName = Utils.findRequiredViewAsType(source, R.id.userName, "field 'userName'", TextView.class);
    // The email text view is both a bound field and a click target, so it is found once, then cast
    // and given a listener.
    view = Utils.findRequiredView(source, R.id.emailText, "field 'emailText' and method 'onEmail'");
    target.emailText = Utils.castView(view, R.id.emailText, "field 'emailText'", TextView.class);
    emailTextClick = view;
    // The debouncing listener drops rapid repeat clicks, so a double tap does not open the edit
    // screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEmail();
      }
    });
    target.idText = Utils.findRequiredViewAsType(source, R.id.idText, "field 'idText'", TextView.class);
    target.bdayText = Utils.findRequiredViewAsType(source, R.id.bdayText, "field 'bdayText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.phoneText, "field 'phoneText' and method 'onPhone'");
    target.phoneText = Utils.castView(view, R.id.phoneText, "field 'phoneText'", TextView.class);
    phoneTextClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPhone();
      }
    });
    target.idNoText = Utils.findRequiredViewAsType(source, R.id.idNoText, "field 'idNoText'", TextView.class);
    target.taxNoText = Utils.findRequiredViewAsType(source, R.id.taxNoText, "field 'taxNoText'", TextView.class);
    target.userInitials = Utils.findRequiredView(source, R.id.userInitials, "field 'userInitials'");
    target.initialText = Utils.findRequiredViewAsType(source, R.id.initialText, "field 'initialText'", TextView.class);
    target.userImage = Utils.findRequiredViewAsType(source, R.id.userImage, "field 'userImage'", ImageView.class);
    target.userPlaceholder = Utils.findRequiredView(source, R.id.userPlaceholder, "field 'userPlaceholder'");
    view = Utils.findRequiredView(source, R.id.loginImage, "field 'loginImage' and method 'onLoginImage'");
    target.loginImage = Utils.castView(view, R.id.loginImage, "field 'loginImage'", ImageView.class);
    loginImageClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLoginImage();
      }
    });
    target.blurLayout = Utils.findRequiredViewAsType(source, R.id.blurLayout, "field 'blurLayout'", BlurLayout.class);
    target.blurContainer = Utils.findRequiredView(source, R.id.blurContainer, "field 'blurContainer'");
    target.smsAgreementCheck = Utils.findRequiredViewAsType(source, R.id.smsAgreementCheck, "field 'smsAgreementCheck'", ImageView.class);
    target.emailAgreementCheck = Utils.findRequiredViewAsType(source, R.id.emailAgreementCheck, "field 'emailAgreementCheck'", ImageView.class);
    // Views bound only for clicks are not stored in the activity. They are kept here so their
    // listeners can be detached.
    view = Utils.findRequiredView(source, R.id.headerBackButton, "method 'onBackButton'");
    headerBackButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackButton();
      }
    });
    view = Utils.findRequiredView(source, R.id.smsAgreementHolder, "method 'onSMSAgreementHolder'");
    smsAgreementHolder = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSMSAgreementHolder();
      }
    });
    view = Utils.findRequiredView(source, R.id.smsAgreement, "method 'onSMSAgreementText'");
    smsAgreementText = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSMSAgreementText();
      }
    });
    view = Utils.findRequiredView(source, R.id.emailAgreementHolder, "method 'onEmailAgreementHolder'");
    emailAgreementHolder = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEmailAgreementHolder();
      }
    });
    view = Utils.findRequiredView(source, R.id.emailAgreement, "method 'onEmailAgreementText'");
    emailAgreementText = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEmailAgreementText();
      }
    });
    view = Utils.findRequiredView(source, R.id.logoutButton, "method 'onLogoutClicked'");
    logoutButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLogoutClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.headerRightButton, "method 'onEditClicked'");
    headerRightButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEditClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ProfileActivity target = this.target;
    // A second call throws instead of silently clearing already-null references.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loadingContainer = null;
    target.userName = null;
    target.emailText = null;
    target.idText = null;
    target.bdayText = null;
    target.phoneText = null;
    target.idNoText = null;
    target.taxNoText = null;
    target.userInitials = null;
    target.initialText = null;
    target.userImage = null;
    target.userPlaceholder = null;
    target.loginImage = null;
    target.blurLayout = null;
    target.blurContainer = null;
    target.smsAgreementCheck = null;
    target.emailAgreementCheck = null;

    // Listeners are detached before the views are released, so a click arriving afterward does not
    // reach the old activity.
    emailTextClick.setOnClickListener(null);
    emailTextClick = null;
    phoneTextClick.setOnClickListener(null);
    phoneTextClick = null;
    loginImageClick.setOnClickListener(null);
    loginImageClick = null;
    headerBackButton.setOnClickListener(null);
    headerBackButton = null;
    smsAgreementHolder.setOnClickListener(null);
    smsAgreementHolder = null;
    smsAgreementText.setOnClickListener(null);
    smsAgreementText = null;
    emailAgreementHolder.setOnClickListener(null);
    emailAgreementHolder = null;
    emailAgreementText.setOnClickListener(null);
    emailAgreementText = null;
    logoutButton.setOnClickListener(null);
    logoutButton = null;
    headerRightButton.setOnClickListener(null);
    headerRightButton = null;
  }
}
