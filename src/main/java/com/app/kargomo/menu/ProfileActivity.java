/*
 * Shows the signed-in user's profile, read from the user model stored in Hawk, and lets the user
 * edit it, unlink a social login, close the account, toggle the SMS and email campaign flags, and
 * log out. `updateUI` fills every view from the stored `User`, and it runs again after an edit
 * returns OK or an unlink succeeds. The campaign toggles call `UserService.updateCampaigns` and
 * write the result back into Hawk. Account closing and logout both end by clearing all of Hawk and
 * starting a fresh screen.
 */
package com.app.kargomo.menu;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.kargomo.R;
import com.app.kargomo.api.services.ServiceListener;
import com.app.kargomo.api.services.UserService;
import com.app.kargomo.common.KargomoDialogFragment;
import com.app.kargomo.common.Utils;
import com.app.kargomo.common.VerifyDialogFragment;
import com.app.kargomo.login.LoginActivity;
import com.app.kargomo.main.MainActivity;
import com.app.kargomo.model.request.CampaignUpdateRequest;
import com.app.kargomo.model.request.NotificationIdRequest;
import com.app.kargomo.model.response.BaseResponse;
import com.app.kargomo.model.response.SocialAccount;
import com.app.kargomo.model.response.User;
import com.jaeger.library.StatusBarUtil;
import com.orhanobut.hawk.Hawk;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import io.alterac.blurkit.BlurLayout;

import java.io.IOException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.apache.commons.lang3.StringUtils;

public class ProfileActivity extends AppCompatActivity {

    /**
     * Shared by all three edit launchers, so `onActivityResult` can tell an edit result from any
     * other result.
     */
    private static final int UPDATE_REQUEST_CODE = 9548;
    @BindView(R.id.loadingContainer)
    public View loadingContainer;
    @BindView(R.id.userName)
    public TextView userName;
    @BindView(R.id.emailText)
    public TextView emailText;
    @BindView(R.id.idText)
    public TextView idText;
    @BindView(R.id.bdayText)
    public TextView bdayText;
    @BindView(R.id.phoneText)
    public TextView phoneText;
    @BindView(R.id.idNoText)
    public TextView idNoText;
    @BindView(R.id.taxNoText)
    public TextView taxNoText;
    @BindView(R.id.userInitials)
    public View userInitials;
    @BindView(R.id.initialText)
    public TextView initialText;
    @BindView(R.id.userImage)
    public ImageView userImage;
    @BindView(R.id.userPlaceholder)
    public View userPlaceholder;
    @BindView(R.id.loginImage)
    public ImageView loginImage;
    @BindView(R.id.blurLayout)
    public BlurLayout blurLayout;
    @BindView(R.id.blurContainer)
    public View blurContainer;
    @BindView(R.id.smsAgreementCheck)
    public ImageView smsAgreementCheck;
    @BindView(R.id.emailAgreementCheck)
    public ImageView emailAgreementCheck;
    Boolean logout=false;

    /**
     * Loaded from Hawk in `updateUI` and replaced again after each successful campaign update.
     * Every handler reads it, so a user must be stored under "user_model" before this screen
     * opens.
     */
    private User user;

    /**
     * Birthdays arrive as `yyyy-MM-dd` and are shown as `dd MMM yyyy`. For example, "1990-04-07"
     * becomes "07 Apr 1990" in an English locale.
     */
    private DateFormat modelFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
    private DateFormat bdayFormat = new SimpleDateFormat("dd MMM yyyy", Locale.getDefault());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
        Utils.makeTransparentStatusbar(this);
        StatusBarUtil.setDarkMode(this);
        ButterKnife.bind(this);
        // Runs after `ButterKnife.bind`, because `updateUI` writes to the bound view fields.
        updateUI();
    }

    /**
     * Re-reads the user from Hawk instead of using the field, so it shows whatever was last
     * stored, including changes saved by the edit screen. Each call also ends by sending a
     * campaign update through the two toggle methods.
     */
    private void updateUI() {
        user = Hawk.get("user_model");
        // Login types 0, 1 and 2 each select an icon. Any other value leaves the image unchanged.
        if (user.getLoginType() == 0) {
            loginImage.setImageResource(R.drawable.kargomo_profile);
        } else if (user.getLoginType() == 1) {
            loginImage.setImageResource(R.drawable.fb_profile);
        } else if (user.getLoginType() == 2) {
            loginImage.setImageResource(R.drawable.google_profile);
        }

        // With an image URL, Picasso loads it and falls back to an empty background on error.
        // Without one, the initial badge is shown instead.
        if (!TextUtils.isEmpty(user.getUserImage())) {
            userInitials.setVisibility(View.GONE);
            userImage.setVisibility(View.VISIBLE);
            Picasso.get().load(user.getUserImage()).into(userImage, new Callback() {
                @Override
                public void onSuccess() {

                }

                @Override
                public void onError(Exception e) {
                    userImage.setImageResource(R.drawable.user_empty_bg);
                }
            });
        } else {
            userImage.setVisibility(View.GONE);
            // Takes the first character of the name, so the name must be non-empty here.
            initialText.setText(user.getName().substring(0, 1));
            userInitials.setVisibility(View.VISIBLE);
        }

        // Uppercases the first letter of each space-separated word and leaves the rest as is. For
        // example, "ali  veli" splits into "ali", "" and "veli" and joins back as "Ali  Veli",
        // which keeps the double space.
        String[] parts = user.getFullName().split(" ");
        StringBuilder builder = new StringBuilder();
        String separ = "";
        for (String part : parts) {
            builder.append(separ)
                    .append(StringUtils.capitalize(part));
            separ = " ";
        }
        userName.setText(builder.toString());

        emailText.setText(user.getEmail());

        idText.setText(user.getId());

        // If the stored birthday does not parse, the stack trace is printed and the text view
        // keeps its previous content.
        try {
            Date date = modelFormat.parse(user.getBday());
            bdayText.setText(bdayFormat.format(date));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        phoneText.setText(user.getPhone());

        idNoText.setText(user.getIdNo());

        taxNoText.setText(user.getTaxNo());

        // Sets each field to the opposite of the stored flag so that the following toggle call
        // flips it back. For example, `isSmsAgreed()` true gives false, then true after the flip,
        // so the filled checkbox shows and true is sent to the server.
        smsAgreementOk = !user.isSmsAgreed();
        onSMSAgreement();

        emailAgreementOk = !user.isEmailAgreed();
        onEmailAgreement();
    }

    @OnClick(R.id.headerBackButton)
    public void onBackButton() {
        onBackPressed();
    }

    @OnClick(R.id.loginImage)
    public void onLoginImage() {
        onButtonShowPopupWindowClick();
    }

    /**
     * Dims the screen with the blur container, then shows the account popup over the login icon.
     * The dismiss listener at the end hides the blur again, whichever button closed the popup.
     */
    public void onButtonShowPopupWindowClick() {

        blurContainer.setVisibility(View.VISIBLE);

        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);

        View popupView = inflater.inflate(R.layout.profile_account_popup, null);

        final PopupWindow popupWindow = new PopupWindow(popupView,
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

        int xPos = loginImage.getWidth();
        int yPos = loginImage.getHeight();

        // A drop-down normally appears below its anchor. A y offset of minus the anchor height
        // minus 9dp lifts it above the icon's top, and the x offset shifts it 9dp left. For
        // example, with a 48px icon and 9dp converting to 18px, the y offset is -66.
        popupWindow.showAsDropDown(loginImage, -(int) Utils.convertDpToPixel(9, this),
                -(yPos) - (int) Utils.convertDpToPixel(9, this));

        TextView unlink = popupView.findViewById(R.id.unlink);
        // Only social logins (type not 0) get the unlink option.
        if (user.getLoginType() == 0) {
            unlink.setVisibility(View.GONE);
        } else {
            unlink.setVisibility(View.VISIBLE);
            unlink.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loadingContainer.setVisibility(View.VISIBLE);
                    SocialAccount account = Hawk.get("social_account");
                    // The platform comes from the social account stored in Hawk under
                    // "social_account".
                    UserService.unlinkSocial(account.getPlatform(), new ServiceListener() {
                        @Override
                        public void onResponse(BaseResponse response) {
                            // On success the stored account is removed and the user becomes login
                            // type 0 before `updateUI` runs, so the popup icon and unlink option
                            // reflect the change the next time it opens.
                            if (response.isSuccessful()) {
                                Hawk.delete("social_account");
                                user.setLoginType(0);
                                Hawk.put("user_model", user);
                                updateUI();
                                loadingContainer.setVisibility(View.GONE);
                                popupWindow.dismiss();
                            } else {
                                Toast.makeText(ProfileActivity.this, response.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                            loadingContainer.setVisibility(View.GONE);
                        }
                    });
                }
            });
        }

        TextView cancel = popupView.findViewById(R.id.cancel);
        // This local variable shadows the field and refers to the popup's own icon. It gets the
        // same type-to-icon mapping as the header icon.
        ImageView loginImage = popupView.findViewById(R.id.loginImage);
        if (user.getLoginType() == 0) {
            loginImage.setImageResource(R.drawable.kargomo_profile);
        } else if (user.getLoginType() == 1) {
            loginImage.setImageResource(R.drawable.fb_profile);
        } else if (user.getLoginType() == 2) {
            loginImage.setImageResource(R.drawable.google_profile);
        }
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                // The popup is dismissed before the dialog opens, so its dismiss listener has
                // already removed the blur.
                showCancelDialog();
            }
        });

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                blurContainer.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Closing the account is a chain of steps: confirmation dialog, then the disable request, then
     * a verify dialog. Local data is wiped and the login screen started only after verification
     * succeeds.
     */
    private void showCancelDialog() {
        Utils.showDialog(getString(R.string.cancel_dialog_title),
                getString(R.string.cancel_dialog_detail),
                getString(R.string.cancel_dialog_button),
                this, KargomoDialogFragment.TYPE_SINGLE,
                new KargomoDialogFragment.KargomoDialogListener() {
                    @Override
                    public void onYes() {
                        // A failed disable response shows its message and leaves the user on this
                        // screen.
                        UserService.disable(new ServiceListener() {
                            @Override
                            public void onResponse(BaseResponse response) {
                                if (response.isSuccessful()) {
                                    Utils.showVerifyDialog(getSupportFragmentManager(), getClass().getSimpleName(), VerifyDialogFragment.DISABLE,
                                            new VerifyDialogFragment.VerifyDialogListener() {
                                                @Override
                                                public void onVerified() {
                                                    Toast.makeText(ProfileActivity.this, R.string.verify_dialog_success, Toast.LENGTH_SHORT).show();

                                                    // The notification ID is deleted on the server with
                                                    // a fire-and-forget request, and its result is
                                                    // ignored.
                                                    if (Hawk.contains("NOTIFICATION_ID")) {
                                                        //player id is here
                                                        NotificationIdRequest notificationIdRequest = new NotificationIdRequest();
                                                        notificationIdRequest.setPlatform("android");
                                                        notificationIdRequest.setNotificationID(Hawk.get("NOTIFICATION_ID"));
                                                        UserService.deleteNotificationId(notificationIdRequest, new ServiceListener() {
                                                            @Override
                                                            public void onResponse(BaseResponse response) {

                                                            }
                                                        });
                                                    }

                                                    // remove in hawk, after the request has taken the player id

                                                    Hawk.deleteAll();

                                                    // Finishing here keeps the profile screen out of the
                                                    // back stack once the account is closed.
                                                    Intent intent = new Intent(ProfileActivity.this, LoginActivity.class);
                                                    startActivity(intent);
                                                    finish();
                                                }
                                            });
                                } else {
                                    Toast.makeText(ProfileActivity.this, response.getMessage(), Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
                    }

                    @Override
                    public void onNo() {

                    }
                });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The blur runs only while the activity is visible. It starts here and is paused in
        // `onStop`.
        blurLayout.startBlur();
    }

    @Override
    protected void onStop() {
        // Paused before `super.onStop`, while the activity is still fully set up.
        blurLayout.pauseBlur();
        super.onStop();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than OK from the edit screen leaves the profile as it is.
        if (requestCode == UPDATE_REQUEST_CODE
                && resultCode == RESULT_OK) {
            updateUI();
        }
    }

    @OnClick(R.id.phoneText)
    public void onPhone() {
        // Tapping the phone, the email or the header edit button each opens the same edit screen
        // under the same request code.
        Intent intent = new Intent(this, EditProfileActivity.class);
        startActivityForResult(intent, UPDATE_REQUEST_CODE);
    }

    @OnClick(R.id.emailText)
    public void onEmail() {
        Intent intent = new Intent(this, EditProfileActivity.class);
        startActivityForResult(intent, UPDATE_REQUEST_CODE);
    }

    @OnClick(R.id.smsAgreementHolder)
    public void onSMSAgreementHolder() {
        onSMSAgreement();
    }

    @OnClick(R.id.smsAgreement)
    public void onSMSAgreementText() {
        onSMSAgreement();
    }

    /**
     * Tracks the SMS checkbox state shown on screen. It is the value sent to and stored after the
     * campaign update.
     */
    private boolean smsAgreementOk;

    /**
     * Each tap flips the state, updates the checkbox image, and sends both flags. The email flag
     * is taken from the stored user, not from `emailAgreementOk`.
     */
    private void onSMSAgreement() {
        smsAgreementOk = !smsAgreementOk;
        if (smsAgreementOk) {
            smsAgreementCheck.setImageResource(R.drawable.checkbox_filled);
        } else {
            smsAgreementCheck.setImageResource(R.drawable.checkbox_unchecked);
        }
        updateAgreement(smsAgreementOk, user.isEmailAgreed());
    }

    @OnClick(R.id.emailAgreementHolder)
    public void onEmailAgreementHolder() {
        onEmailAgreement();
    }

    @OnClick(R.id.emailAgreement)
    public void onEmailAgreementText() {
        onEmailAgreement();
    }

    /**
     * Tracks the email checkbox state and is paired with `smsAgreementOk` when the update result
     * is saved.
     */
    private boolean emailAgreementOk;

    /**
     * Mirrors `onSMSAgreement`. The SMS flag sent with it comes from the stored user.
     */
    private void onEmailAgreement() {
        emailAgreementOk = !emailAgreementOk;
        if (emailAgreementOk) {
            emailAgreementCheck.setImageResource(R.drawable.checkbox_filled);
        } else {
            emailAgreementCheck.setImageResource(R.drawable.checkbox_unchecked);
        }
        updateAgreement(user.isSmsAgreed(), emailAgreementOk);
    }

    /**
     * Sends both campaign flags together. The caller passes the toggled flag and the other one
     * taken from the user field, which each successful update refreshes.
     */
    private void updateAgreement(boolean sms, boolean email) {
        CampaignUpdateRequest request = new CampaignUpdateRequest();
        request.setCampaignsEmail(email);
        request.setCampaignsSMS(sms);

        UserService.updateCampaigns(request, new ServiceListener() {
            @Override
            public void onResponse(BaseResponse response) {
                if (response.isSuccessful()) {
                    // The field is re-read from Hawk. On success it stores the current values of
                    // both toggle fields, not the arguments.
                    user = Hawk.get("user_model");
                    user.setSmsAgreed(smsAgreementOk);
                    user.setEmailAgreed(emailAgreementOk);
                    Hawk.put("user_model", user);
                } else {
                    Toast.makeText(ProfileActivity.this, response.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @OnClick(R.id.logoutButton)
    public void onLogoutClicked() {
        Utils.showDialog(getString(R.string.logout_popup_title),
                getString(R.string.logout_popup_message),
                ProfileActivity.this,
                new KargomoDialogFragment.KargomoDialogListener() {
                    @Override
                    public void onYes() {

                        // The logout request runs only when a notification ID is stored; without
                        // one, Hawk is wiped and MainActivity started right away.
                        if (Hawk.contains("NOTIFICATION_ID")) {

                            NotificationIdRequest notificationIdRequest = new NotificationIdRequest();
                            notificationIdRequest.setPlatform("android");
                            notificationIdRequest.setNotificationID(Hawk.get("NOTIFICATION_ID"));
                            Log.d("playerID", "player id del: " + Hawk.get("NOTIFICATION_ID"));

                            // OkHttp's `execute` blocks, so the request runs on its own thread
                            // instead of the main thread.
                            Thread thread = new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    OkHttpClient client = new OkHttpClient().newBuilder()
                                            .build();
                                    MediaType mediaType = MediaType.parse("application/json");
                                    // The JSON body is built by string concatenation, with the
                                    // stored notification ID inserted between quotes.
                                    RequestBody body = RequestBody.create(mediaType, "{\n    \"notificationID\": \"" + Hawk.get("NOTIFICATION_ID") + "\",\n" +
                                            "    \"platform\": \"android\"\n}");
                                    // Authenticates with the token stored in Hawk under
                                    // "user_token". That token is read before any of the three
                                    // outcomes below clears Hawk.
                                    Request request = new Request.Builder()
                                            .url("https://api.shipping-app.example/v1/notification_id")
                                            .method("DELETE", body)
                                            .addHeader("Authorization", "Bearer " + Hawk.get("user_token"))
                                            .addHeader("Content-Type", "application/json")
                                            .build();
                                    try {
                                        // Every outcome ends the same way: a success response, a
                                        // failure response, or an `IOException`. Each clears Hawk
                                        // and starts `MainActivity`, so logout never depends on
                                        // the server.
                                        Response response = client.newCall(request).execute();
                                        if (response.isSuccessful()) {
                                            Hawk.deleteAll();
                                            Log.d("logout", "response success");

                                            Intent intent = new Intent(ProfileActivity.this, MainActivity.class);
                                            // `CLEAR_TASK` with `NEW_TASK` removes every existing
                                            // activity, so back cannot return to the logged-in
                                            // screens.
                                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                                            startActivity(intent);
                                            finish();
                                        } else {
                                            Hawk.deleteAll();
                                            Log.d("logout", "response unsuccess");

                                            Intent intent = new Intent(ProfileActivity.this, MainActivity.class);
                                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                                            startActivity(intent);
                                            finish();
                                        }
                                    } catch (IOException e) {
                                        Log.d("logout", "catch");
                                        Hawk.deleteAll();

                                        Intent intent = new Intent(ProfileActivity.this, MainActivity.class);
                                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                                        startActivity(intent);
                                        finish();
                                        e.printStackTrace();
                                    }
                                }
                            });
                            thread.start();
                        } else {
                            Log.d("logout", "no notification id");
                            Hawk.deleteAll();

                            Intent intent = new Intent(ProfileActivity.this, MainActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                            finish();
                        }

                    }

                    @Override
                    public void onNo() {

                    }
                });
    }

    /**
     * Uses the same request code as the phone and email taps, so any successful edit triggers the
     * same reload.
     */
    @OnClick(R.id.headerRightButton)
    public void onEditClicked() {
        Intent intent = new Intent(this, EditProfileActivity.class);
        startActivityForResult(intent, UPDATE_REQUEST_CODE);
    }
}
