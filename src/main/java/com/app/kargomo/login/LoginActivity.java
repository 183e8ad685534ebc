/*
 * Presents the sign-in screen, offering Facebook, Google and email sign-in plus a skip path, and
 * routes the user onward once signed in. Facebook and Google both send their token to the backend
 * through UserService and branch on the reply the same way. An unfinished registration opens
 * EmailRegisterActivity, a user of type 1 is stored in Hawk at once, and any other user is held in
 * fields until the verify dialog confirms. Each of these success paths ends in loginResultOk,
 * which registers the OneSignal player ID with the server when one exists and then returns
 * RESULT_OK to the caller or navigates through onSkipClick. Every launched activity reports back
 * through onActivityResult, which dispatches on the request code.
 */
package com.app.kargomo.login;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.kargomo.R;
import com.app.kargomo.api.IApiService;
import com.app.kargomo.api.services.ServiceListener;
import com.app.kargomo.api.services.UserService;
import com.app.kargomo.carrier.CarrierActivity;
import com.app.kargomo.common.Constant;
import com.app.kargomo.common.Utils;
import com.app.kargomo.common.VerifyDialogFragment;
import com.app.kargomo.location.LocationActivity;
import com.app.kargomo.main.MainActivity;
import com.app.kargomo.model.request.FbLoginRequest;
import com.app.kargomo.model.request.GoogleLoginRequest;
import com.app.kargomo.model.request.NotificationIdRequest;
import com.app.kargomo.model.response.BaseResponse;
import com.app.kargomo.model.response.FbLoginResponse;
import com.app.kargomo.model.response.SocialAccount;
import com.app.kargomo.model.response.User;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.jaeger.library.StatusBarUtil;
import com.onesignal.OSDeviceState;
import com.onesignal.OneSignal;
import com.orhanobut.hawk.Hawk;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class LoginActivity extends AppCompatActivity {
    /**
     * Request code for EmailRegisterActivity, started by completeSignup; a RESULT_OK from it
     * finishes the login.
     */
    public static final int COMPLETE_LOGIN_RESULT_CODE = 1657;
    public static final int LOGIN_RESULT_CODE = 16542;
    /**
     * Request code for EmailLoginActivity; besides RESULT_OK, a RESULT_FIRST_USER from that screen
     * is handled as a skip.
     */
    public static final int EMAIL_LOGIN_RESULT_CODE = 16543;

    private static final String TAG = LoginActivity.class.getSimpleName();
    /**
     * Request code for the Google sign-in intent; it must differ from the other codes, because
     * onActivityResult forwards any code it does not match to the Facebook callback manager.
     */
    private static final int RC_SIGN_IN = 534;

    /**
     * Bound fields are public so the ButterKnife binding class can assign them; they are null
     * until ButterKnife.bind runs in onCreate.
     */
    @BindView(R.id.fbButton)
    public LoginButton fbButton;
    @BindView(R.id.loadingContainer)
    public View loadingContainer;
    @BindView(R.id.gradientBg)
    public View gradientBg;


    /**
     * Created in setFBButton and fed every unmatched activity result so the Facebook SDK can
     * finish its login flow.
     */
    private CallbackManager callbackManager;

    /**
     * Set from the IN_APP_LOGIN extra; when true, success returns RESULT_OK and skip returns
     * RESULT_CANCELED instead of navigating to another screen.
     */
    private boolean inAppLogin;
    /**
     * Only ever assigned false in this class; onSkipClick reads it to choose CarrierActivity, and
     * loginResultOk resets it before delegating.
     */
    private boolean isCarrier;

    private GoogleSignInClient mGoogleSignInClient;
    /**
     * These three hold the backend reply between the non-type-1 login branch and the verify
     * dialog's onVerified callback, which writes them to Hawk only after verification.
     */
    private SocialAccount socialAccount;
    private String responseToken;
    private User responseUser;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        Utils.makeTransparentStatusbar(this);
        StatusBarUtil.setDarkMode(this);
        ButterKnife.bind(this);

        // Without extras the flag keeps its default false, so the launch is treated as a
        // standalone login.
        if (getIntent() != null && getIntent().getExtras() != null) {
            inAppLogin = getIntent().getBooleanExtra("IN_APP_LOGIN", false);
        }

        setFBButton();
        // Asks Google for an ID token issued for the server client ID, so the backend can check
        // the account, and for the email scope.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(getString(R.string.server_client_id))
                .requestEmail()
                .build();
        mGoogleSignInClient = GoogleSignIn.getClient(this, gso);

        int screenHeight = Utils.getScreenHeight(this);
        // Sizes the gradient to 30% of the screen height, e.g. 600 px on a 2000 px screen; the int
        // cast drops any fraction.
        gradientBg.getLayoutParams().height = (int) (screenHeight * 0.3);

        Log.d("LogAgree", "Login :");
    }

    @OnClick(R.id.skipButton)
    public void onSkipClick() {
        // Defaults to 0 when the key was never written, which sends a non-carrier straight back
        // with onBackPressed.
        int loginRequestFromShipments=Hawk.get("LoginRequestFromShipments",0);
        // In-app launches skip all navigation and only report cancellation to the caller.
        if (!inAppLogin) {
            // Without fine location permission the permission screen is shown first, whatever the
            // other flags hold.
            if (ContextCompat.checkSelfPermission(LoginActivity.this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                Intent intent = new Intent(LoginActivity.this, LocationActivity.class);
                intent.putExtra("IS_CARRIER", isCarrier);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_right, R.anim.stand);
            } else {
                if (!isCarrier) {
                    if (loginRequestFromShipments==0){
                        onBackPressed();
                    }else {
                        // Both flags are static fields on Constant shared with other screens;
                        // BACK_FROM_LOGIN_OK is set before returning so the screen behind can read
                        // it.
                        if (Constant.BACK_FROM_EXTERNAL_TRACKING == 1) {
                            Constant.BACK_FROM_LOGIN_OK = 1;
                            onBackPressed();
                        } else {
                            startActivity(new Intent(LoginActivity.this, MainActivity.class));
                            overridePendingTransition(R.anim.slide_in_right, R.anim.stand);
                        }
                    }

                } else {
                    startActivity(new Intent(LoginActivity.this, CarrierActivity.class));
                    overridePendingTransition(R.anim.slide_in_right, R.anim.stand);
                }
            }
        } else {
            setResult(RESULT_CANCELED);
        }
        // Runs on every path, so this screen is closed whether it navigated, went back or reported
        // a result.
        finish();
    }

    private void setFBButton() {
        // Only the email permission is requested from Facebook, the same scope requested from
        // Google.
        fbButton.setReadPermissions("email");

        callbackManager = CallbackManager.Factory.create();

        // Registered on the LoginManager singleton, so this callback receives the outcome of the
        // hidden fbButton that onFbClick clicks in code.
        LoginManager.getInstance().registerCallback(callbackManager,
                new FacebookCallback<LoginResult>() {
                    @Override
                    public void onSuccess(LoginResult loginResult) {
                        // Exchanges the Facebook access token for the app's own session through
                        // the backend.
                        String accessToken = loginResult.getAccessToken().getToken();
                        FbLoginRequest fbLoginRequest = new FbLoginRequest();
                        fbLoginRequest.setAccessToken(accessToken);
                        UserService.facebookLogin(fbLoginRequest, new ServiceListener() {
                            @Override
                            public void onResponse(BaseResponse response) {
                                if (response.isSuccessful()) {
                                    FbLoginResponse fbLoginResponse = (FbLoginResponse) response.getData();
                                    // Three outcomes: registration still needed, a type 1 user
                                    // logged in directly, or any other type held in fields until
                                    // verification.
                                    if (fbLoginResponse.isShouldCompleteRegister()) {
                                        completeSignup(fbLoginResponse.getSocialAccount());
                                    } else if (fbLoginResponse.getUser().getType() == 1) {
                                        Hawk.put("social_account", fbLoginResponse.getSocialAccount());
                                        Hawk.put("user_token", fbLoginResponse.getToken());
                                        Hawk.put("user_model", fbLoginResponse.getUser());
                                        loginResultOk();
                                    } else {
                                        socialAccount = fbLoginResponse.getSocialAccount();
                                        responseToken = fbLoginResponse.getToken();
                                        responseUser = fbLoginResponse.getUser();
                                        showVerify();
                                    }
                                } else
                                    Toast.makeText(LoginActivity.this, response.getMessage(), Toast.LENGTH_SHORT).show();
                                // Logs out of the Facebook SDK after every backend reply,
                                // successful or not, so the next tap starts a new Facebook login.
                                LoginManager.getInstance().logOut();
                            }
                        });
                    }

                    // A cancelled Facebook dialog is ignored and the screen stays as it is.
                    @Override
                    public void onCancel() {
                    }

                    @Override
                    public void onError(FacebookException exception) {
                        Toast.makeText(LoginActivity.this, R.string.fb_login_error, Toast.LENGTH_SHORT).show();
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Google and the two started activities are handled here; every other request code goes to
        // the Facebook callback manager.
        if (requestCode == RC_SIGN_IN) {
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            handleGoogleSignInResult(task);
        } else if (requestCode == COMPLETE_LOGIN_RESULT_CODE) {
            if (resultCode == RESULT_OK) {
                Log.d("loginResult", "COMPLETE_LOGIN_RESULT_CODE");
                loginResultOk();
            }
        } else if (requestCode == EMAIL_LOGIN_RESULT_CODE) {
            if (resultCode == RESULT_OK) {
                // Email login records in storage that the user is not a carrier before completing.
                Hawk.put("IS_CARRIER", false);
                Log.d("loginResult", "EMAIL_LOGIN_RESULT_CODE");
                loginResultOk();
            } else if (resultCode == Activity.RESULT_FIRST_USER) {
                Log.d("loginResult", "RESULT_FIRST_USER");
                onSkipClick();
            }
        } else {
            if (callbackManager != null)
                callbackManager.onActivityResult(requestCode, resultCode, data);
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @OnClick(R.id.googleButton)
    public void onGoogleClick() {
        // Launches the Google account picker; its result comes back in onActivityResult under
        // RC_SIGN_IN.
        Intent signInIntent = mGoogleSignInClient.getSignInIntent();
        startActivityForResult(signInIntent, RC_SIGN_IN);
    }

    @OnClick(R.id.facebookButton)
    public void onFbClick() {
        // The visible button forwards to the hidden SDK LoginButton, so the callback registered in
        // setFBButton receives the outcome.
        fbButton.performClick();
    }

    /**
     * Shows the register verification dialog; the pending session is persisted only from
     * onVerified, using the token and user stored by the last login reply.
     */
    public void showVerify() {
        Utils.showVerifyDialog(getString(R.string.register_verify_title),
                getString(R.string.register_verify_message),
                getString(R.string.register_verify_header),
                getString(R.string.register_verify_button),
                getSupportFragmentManager(),
                LoginActivity.this.getClass().getSimpleName(),
                VerifyDialogFragment.REGISTER,
                new VerifyDialogFragment.VerifyDialogListener() {
                    @Override
                    public void onVerified() {
                        // The social account is written only when present, while the token and
                        // user are written in every case.
                        if (socialAccount != null) {
                            Hawk.put("social_account", socialAccount);
                        }
                        Hawk.put("user_token", responseToken);
                        Hawk.put("user_model", responseUser);
                        loginResultOk();
                    }
                })
                .setUserToken(responseToken);
    }

    private void handleGoogleSignInResult(@NonNull Task<GoogleSignInAccount> completedTask) {
        try {
            // getResult throws ApiException when sign-in failed or was cancelled, which the catch
            // below reports; a null account does nothing.
            GoogleSignInAccount account = completedTask.getResult(ApiException.class);
            if (account != null) {
                String idToken = account.getIdToken();
                GoogleLoginRequest googleLoginRequest = new GoogleLoginRequest();
                googleLoginRequest.setIdToken(idToken);
                UserService.googleLogin(googleLoginRequest, new ServiceListener() {
                    @Override
                    public void onResponse(BaseResponse response) {
                        // Unlike the Facebook path, a failed reply returns early here and there is
                        // no SDK logout step.
                        if (!response.isSuccessful()) {
                            Toast.makeText(LoginActivity.this, response.getMessage(), Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // The Google reply uses the same response type and the same three-way
                        // branching as the Facebook reply.
                        FbLoginResponse fbLoginResponse = (FbLoginResponse) response.getData();
                        if (fbLoginResponse.isShouldCompleteRegister()) {
                            completeSignup(fbLoginResponse.getSocialAccount());
                        } else if (fbLoginResponse.getUser().getType() == 1) {
                            Hawk.put("social_account", fbLoginResponse.getSocialAccount());
                            Hawk.put("user_token", fbLoginResponse.getToken());
                            Hawk.put("user_model", fbLoginResponse.getUser());
                            loginResultOk();
                        } else {
                            socialAccount = fbLoginResponse.getSocialAccount();
                            responseToken = fbLoginResponse.getToken();
                            responseUser = fbLoginResponse.getUser();
                            showVerify();
                        }
                    }
                });
            }
        } catch (ApiException e) {
            // The ApiException status code indicates the detailed failure reason.
            Log.w(TAG, "signInResult:failed code=" + e.getStatusCode());
            Toast.makeText(this, R.string.google_login_error, Toast.LENGTH_SHORT).show();
        }
    }

    private void loginResultOk() {
        // The loading view stays visible until the notification ID request completes or fails.
        loadingContainer.setVisibility(View.VISIBLE);
        // OneSignal's device state supplies the player ID, which is saved under ONESIGNALID before
        // the null check.
        OSDeviceState device = OneSignal.getDeviceState();

        final String playerID = device.getUserId();
        Hawk.put(Constant.ONESIGNALID, playerID);
        device.getEmailAddress();
        Log.d("playerID", "response code: " + device.getUserId());
        // With no player ID the server call is skipped and the same exit as a successful update
        // runs at once.
        if (playerID != null) {

            // A new Retrofit instance is built on each call against the fixed API base URL, with
            // Gson converting the request body.
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl("https://api.shipping-app.example/")
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();

            IApiService apiService = retrofit.create(IApiService.class);

            NotificationIdRequest model = new NotificationIdRequest();
            model.setNotificationID(playerID);
            model.setPlatform("android");

            String userToken = String.valueOf((Object) Hawk.get("user_token"));
            // Sends the player ID with a Bearer token header; Retrofit delivers these callbacks on
            // the Android main thread, so the UI calls inside are allowed.
            apiService.updateNotificationId("Bearer " + userToken, model).enqueue(new Callback<Void>() {
                @Override
                public void onResponse(Call<Void> call, Response<Void> response) {

                    if (response.isSuccessful()) {
                        // NOTIFICATION_ID is saved only after the server accepts it, whereas
                        // ONESIGNALID above was saved unconditionally.
                        Hawk.put("NOTIFICATION_ID", playerID);
                        Log.d("playerID", "NOTIFICATION_ID: " + String.valueOf((Object) Hawk.get("NOTIFICATION_ID")));

                        // In-app callers get RESULT_OK plus a flag to refresh posts; standalone
                        // launches navigate through onSkipClick with isCarrier forced to false.
                        if (inAppLogin) {
                            Log.d("loginResult", "inAppLogin");
                            Hawk.put("UPDATE_POSTS", true);
                            setResult(Activity.RESULT_OK);
                            finish();
                        } else {
                            Log.d("loginResult", "else");
                            isCarrier = false;
                            onSkipClick();
                        }
                    } else {
                        // A rejected update keeps the user on this screen with the HTTP message,
                        // although the session was already written to Hawk.
                        Toast.makeText(LoginActivity.this, response.message(), Toast.LENGTH_SHORT).show();

                    }
                    loadingContainer.setVisibility(View.GONE);
                }

                @Override
                public void onFailure(Call<Void> call, Throwable t) {
                    // A network failure hides the loading view and, as an unsuccessful reply does,
                    // leaves the user on this screen with a message.
                    Toast.makeText(LoginActivity.this, R.string.connection_error, Toast.LENGTH_SHORT).show();
                    loadingContainer.setVisibility(View.GONE);
                }
            });


        } else {

            if (inAppLogin) {
                Hawk.put("UPDATE_POSTS", true);
                setResult(Activity.RESULT_OK);
                finish();
            } else {
                isCarrier = false;
                onSkipClick();
            }
        }
    }

    @OnClick(R.id.emailButton)
    public void onEmailClick() {
        // Its result returns under EMAIL_LOGIN_RESULT_CODE.
        startActivityForResult(new Intent(LoginActivity.this, EmailLoginActivity.class), EMAIL_LOGIN_RESULT_CODE);
    }

    /**
     * Passes the social account as the SOCIAL_PARAM extra, and the result returns under
     * COMPLETE_LOGIN_RESULT_CODE.
     */
    public void completeSignup(SocialAccount socialAccount) {
        Intent intent = new Intent(LoginActivity.this, EmailRegisterActivity.class);
        intent.putExtra("SOCIAL_PARAM", socialAccount);
        startActivityForResult(intent, COMPLETE_LOGIN_RESULT_CODE);
    }
}
