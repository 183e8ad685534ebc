/*
 * Connects LoginActivity's layout to its fields and click handlers, as ButterKnife.bind does at
 * runtime. The constructor looks up each required view by ID and assigns the three view fields,
 * then attaches debouncing click listeners that call the four click methods. References to the
 * clicked views are kept so unbind can detach the listeners and clear every field; unbind may run
 * only once.
 */
package com.app.kargomo.login;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.kargomo.R;
import com.facebook.login.widget.LoginButton;

public class LoginActivity_ViewBinding implements Unbinder {
    private LoginActivity target;

    private View skipButtonView;
    private View googleButtonView;
    private View facebookButtonView;
    private View emailButtonView;

    @UiThread
    public LoginActivity_ViewBinding(LoginActivity target) {
        // The one-argument form searches the activity's whole decor view, so views anywhere in the
        // window are found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LoginActivity_ViewBinding(final LoginActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the ID is missing from the layout; the quoted text names the
        // field or method in that error.
        target.loadingContainer = Utils.findRequiredView(source, R.id.loadingContainer, "field 'loadingContainer'");
        target.gradientBg = Utils.findRequiredView(source, R.id.gradientBg, "field 'gradientBg'");
        target.fbButton = Utils.findRequiredViewAsType(source, R.id.fbButton, "field 'fbButton'", LoginButton.class);
        view = Utils.findRequiredView(source, R.id.skipButton, "method 'onSkipClick'");
        skipButtonView = view;
        // DebouncingOnClickListener ignores clicks that follow another too closely, so a quick
        // double tap calls onSkipClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSkipClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.googleButton, "method 'onGoogleClick'");
        googleButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onGoogleClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.facebookButton, "method 'onFbClick'");
        facebookButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onFbClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.emailButton, "method 'onEmailClick'");
        emailButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onEmailClick();
            }
        });
    }

    @Override
    public void unbind() {
        LoginActivity target = this.target;
        // A second unbind fails fast instead of running again on references that were already
        // cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.loadingContainer = null;
        target.gradientBg = null;
        target.fbButton = null;

        // Listeners are removed so the views no longer reach the activity through the anonymous
        // listener classes.
        skipButtonView.setOnClickListener(null);
        skipButtonView = null;
        googleButtonView.setOnClickListener(null);
        googleButtonView = null;
        facebookButtonView.setOnClickListener(null);
        facebookButtonView = null;
        emailButtonView.setOnClickListener(null);
        emailButtonView = null;
    }
}
