/*
 * Signs a user in with email and password in two steps that share currentState. The first tap
 * checks the email format, reveals the password field and turns the register button into a login
 * button. The next tap on that button sends the credentials through UserService.login. A user of
 * type 1 gets the session fields stored in Hawk and the screen finishes with RESULT_OK; any other
 * type must pass a verification dialog, which stores the same fields. Registration opens
 * EmailRegisterActivity, and skipping returns RESULT_FIRST_USER.
 */
package com.app.kargomo.login;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.app.kargomo.R;
import com.app.kargomo.api.services.ServiceListener;
import com.app.kargomo.api.services.UserService;
import com.app.kargomo.common.Utils;
import com.app.kargomo.common.VerifyDialogFragment;
import com.app.kargomo.model.request.LoginRequest;
import com.app.kargomo.model.response.BaseResponse;
import com.app.kargomo.model.response.RegisterResponse;
import com.jaeger.library.StatusBarUtil;
import com.orhanobut.hawk.Hawk;

public class EmailLoginActivity extends AppCompatActivity {
    @BindView(R.id.image)
    public View image;

    @BindView(R.id.passwordContainer)
    public View passwordContainer;

    @BindView(R.id.emailInput)
    public EditText emailInput;

    @BindView(R.id.passwordInput)
    public EditText passwordInput;

    @BindView(R.id.registerButtonContainer)
    public CardView registerButtonContainer;

    @BindView(R.id.registerText)
    public TextView registerText;

    @BindView(R.id.loginButton)
    public View loginButton;

    @BindView(R.id.loadingContainer)
    public View loadingContainer;

    @BindView(R.id.buttonIcon)
    public View buttonIcon;

    @BindView(R.id.animation_view)
    public LottieAnimationView animationView;

    /**
     * In STATE_REGISTER the register button opens registration; in STATE_LOGIN it submits the
     * credentials. The code only moves from register to login, never back.
     */
    private int STATE_REGISTER = 0;
    private int STATE_LOGIN = 1;
    private int currentState = STATE_REGISTER;

    /**
     * Holds the last successful login response so the verification callback in showVerify can read
     * the user and token later.
     */
    private RegisterResponse respData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_email_login);
        Utils.makeTransparentStatusbar(this);
        StatusBarUtil.setDarkMode(this);
        ButterKnife.bind(this);

        Log.d("LogAgree","Login :");
        emailInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    onLoginClicked();
                }
                // Returning false lets the editor's default handling of the action still run after
                // the email check.
                return false;
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 16543 is the request code used when starting EmailRegisterActivity. Only that screen
        // finishing with OK closes this one, passing OK on to the caller.
        if (requestCode == 16543 && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @OnClick(R.id.headerBackButton)
    public void onBackButton() {
        onBackPressed();
    }

    @OnClick(R.id.loginButton)
    public void onLoginClicked() {
        String email = emailInput.getText().toString();
        // For an invalid email nothing changes, including currentState, so the register button
        // still opens registration.
        if (Utils.isValidEmail(email)) {
            passwordContainer.setVisibility(View.VISIBLE);
            loginButton.setVisibility(View.GONE);
            registerButtonContainer.setCardBackgroundColor(ContextCompat.getColor(this, R.color.login_button));
            registerText.setText(R.string.email_login_button);
            buttonIcon.setVisibility(View.VISIBLE);
            Utils.showKeyboard(passwordInput, this);
            currentState = STATE_LOGIN;
        } else {
            Toast.makeText(this, R.string.email_login_error, Toast.LENGTH_SHORT).show();
        }
    }

    @OnClick(R.id.registerButton)
    public void onRegisterClicked() {
        if (currentState == STATE_REGISTER) {
            Intent intent = new Intent(this, EmailRegisterActivity.class);
            startActivityForResult(intent, 16543);
        } else {
            // Requires at least 6 characters: "abc12" (5) is refused with a toast, while "abc123"
            // is sent.
            if (passwordInput.getText().toString().length() > 5) {
                // The overlay is hidden again only on failure, so the user can retry. On success
                // the screen finishes or the dialog opens.
                loadingContainer.setVisibility(View.VISIBLE);
                LoginRequest loginRequest = new LoginRequest();
                loginRequest.setEmail(emailInput.getText().toString());
                loginRequest.setPassword(passwordInput.getText().toString());
                UserService.login(loginRequest, new ServiceListener() {
                    @Override
                    public void onResponse(BaseResponse response) {
                        if (response.isSuccessful()) {
                            respData = (RegisterResponse) response.getData();
                            // Only type 1 is signed in directly; any other type gets the verify
                            // dialog, which uses the token from this response.
                            if (respData.getUser().getType() == 1) {
                                Hawk.put("LoginRequestFromShipments", 1);

                                // These six keys are written again in onVerified below, so a
                                // change to one block has to be made to both.
                                Hawk.put("0", respData.getUser().getId());
                                Hawk.put("user_token", respData.getToken());
                                Hawk.put("user_email", respData.getUser().getEmail());
                                Hawk.put("user_pass", passwordInput.getText().toString());
                                Hawk.put("user_model", respData.getUser());
                                setResult(RESULT_OK);
                                finish();
                            } else {
                                showVerify();
                            }
                        } else {
                            loadingContainer.setVisibility(View.INVISIBLE);
                            Toast.makeText(EmailLoginActivity.this, response.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            } else {
                Toast.makeText(this, R.string.email_login_pwd_error, Toast.LENGTH_SHORT).show();
            }
        }
    }

    @OnClick(R.id.forgotText)
    public void onForgotText() {
        // Chains two dialogs: the first collects an email, prefilled from emailInput, and its
        // callback opens the verify dialog for that email.
        ForgotPasswordDialogFragment.ForgotDialogListener listener = new ForgotPasswordDialogFragment.ForgotDialogListener() {
            @Override
            public void onForgot(String email) {
                ForgotVerifyDialogFragment verifyDialogFragment = new ForgotVerifyDialogFragment();
                verifyDialogFragment.show(getSupportFragmentManager(), verifyDialogFragment.getTag(), email, null);
            }
        };
        ForgotPasswordDialogFragment forgotDialog = new ForgotPasswordDialogFragment();
        forgotDialog.show(getSupportFragmentManager(), forgotDialog.getTag(), emailInput.getText().toString(), listener);
    }

    public void showVerify() {
        VerifyDialogFragment.VerifyDialogListener verifyDialogListener = new VerifyDialogFragment.VerifyDialogListener() {
            @Override
            public void onVerified() {
                Hawk.put("LoginRequestFromShipments", 1);
                Hawk.put("0", respData.getUser().getId());
                Hawk.put("user_token", respData.getToken());
                Hawk.put("user_email", respData.getUser().getEmail());
                Hawk.put("user_pass", passwordInput.getText().toString());
                Hawk.put("user_model", respData.getUser());
                setResult(RESULT_OK);
                finish();
            }
        };

        // Opened in REGISTER mode, then given the login token so the verification applies to the
        // account that just signed in.
        VerifyDialogFragment dialogFragment = Utils.showVerifyDialog(getString(R.string.register_verify_title), getString(R.string.register_verify_message),
                getString(R.string.register_verify_header), getString(R.string.register_verify_button),
                getSupportFragmentManager(), getClass().getSimpleName(), VerifyDialogFragment.REGISTER, verifyDialogListener);
        dialogFragment.setUserToken(respData.getToken());
    }

    @OnClick(R.id.skipButton)
    public void onSkipClick() {
        // RESULT_FIRST_USER lets the caller tell a skip from a sign-in (RESULT_OK) and from Back,
        // which leaves the default RESULT_CANCELED.
        setResult(RESULT_FIRST_USER);
        finish();
    }
}
