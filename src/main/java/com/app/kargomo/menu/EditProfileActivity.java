/*
 * Lets a user change the email, phone and password of the profile stored in Hawk under
 * "user_model", while name, surname, ID number and birthday are only shown. onCreate attaches one
 * shared text watcher to every input, so each edit reruns enableSubmitIfReady, which switches the
 * submit button and the submitAvaliable flag together; the password field also has its own watcher
 * that recomputes four strength flags and recolours the rule text. Submitting builds an
 * EditProfileRequest from the fields that qualify and sends it through UserService.updateProfile.
 * A successful response opens a verification dialog, and the new email and phone are written back
 * to Hawk and the screen closed only after that dialog reports verification.
 */
package com.app.kargomo.menu;

import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.kargomo.R;
import com.app.kargomo.api.services.ServiceListener;
import com.app.kargomo.api.services.UserService;
import com.app.kargomo.asset.NunitoBoldTypeFace;
import com.app.kargomo.common.KargomoDialogFragment;
import com.app.kargomo.common.Utils;
import com.app.kargomo.common.VerifyDialogFragment;
import com.app.kargomo.model.request.EditProfileRequest;
import com.app.kargomo.model.response.BaseResponse;
import com.app.kargomo.model.response.User;
import com.jaeger.library.StatusBarUtil;
import com.orhanobut.hawk.Hawk;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class EditProfileActivity extends AppCompatActivity {

    @BindView(R.id.loadingContainer)
    public View loadingContainer;
    @BindView(R.id.nameInput)
    public EditText nameInput;
    @BindView(R.id.lastnameInput)
    public EditText lastnameInput;
    @BindView(R.id.bdayInput)
    public TextView bdayInput;
    @BindView(R.id.idNoInput)
    public EditText idNoInput;
    @BindView(R.id.phoneInput)
    public EditText phoneInput;
    @BindView(R.id.emailInput)
    public EditText emailInput;
    @BindView(R.id.passwordInput)
    public EditText passwordInput;
    @BindView(R.id.submitButton)
    public View submitButton;
    @BindView(R.id.submitButtonContainer)
    public CardView submitButtonContainer;
    @BindView(R.id.passText)
    public TextView passText;
    @BindView(R.id.passwordCheck)
    public ImageView passwordCheck;

    private TextWatcher textWatcher;
    /**
     * Profile read from Hawk in onCreate; its email and phone are the baseline a new value must
     * differ from before it counts as a change.
     */
    private User user;
    /**
     * Values captured in onSubmitClicked and read later by showVerify's listener, after the server
     * has replied, so they must be set before showVerify runs.
     */
    private String email, password, phone;
    /**
     * Parses the stored birthday, for example "1990-03-05".
     */
    private DateFormat modelFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
    /**
     * Display form: with an English default locale "1990-03-05" becomes "05 March 1990"; month
     * names follow the device locale.
     */
    private DateFormat bdayFormat = new SimpleDateFormat("dd MMMM yyyy", Locale.getDefault());
    private long selectedDate = 0;
    /**
     * Set by enableButton and cleared by disableButton; onSubmitClicked does nothing while it is
     * false.
     */
    private boolean submitAvaliable;
    /**
     * The four strength flags are written only by checkPass and read by the password watcher,
     * enableSubmitIfReady and the span colours in setPassSpan.
     */
    private boolean passLengthOk;
    private boolean passLetterOk;
    private boolean passNumberOk;
    private boolean passUpperOk;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_profile);
        Utils.makeTransparentStatusbar(this);
        StatusBarUtil.setDarkMode(this);
        ButterKnife.bind(this);
        // May be null when no profile is stored; updateUI then closes the screen.
        user = Hawk.get("user_model");

        // Must follow ButterKnife.bind: attaching a click listener there makes the view clickable,
        // so it is made non-clickable again until enableButton runs.
        submitButton.setClickable(false);
        submitButton.setFocusable(false);
        // Shared by every input, so any edit, including the setText calls in updateUI, reruns
        // enableSubmitIfReady.
        textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                enableSubmitIfReady();
            }
        };
        nameInput.addTextChangedListener(textWatcher);
        lastnameInput.addTextChangedListener(textWatcher);
        bdayInput.addTextChangedListener(textWatcher);
        idNoInput.addTextChangedListener(textWatcher);
        phoneInput.addTextChangedListener(textWatcher);
        emailInput.addTextChangedListener(textWatcher);
        // Registered before the shared watcher, and watchers run in the order added. On a password
        // edit, checkPass therefore refreshes the pass flags before enableSubmitIfReady reads them.
        passwordInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                checkPass();
                // All four rules met: show the check mark and colour every rule green.
                if (passLengthOk && passLetterOk && passNumberOk && passUpperOk) {
                    passwordCheck.setVisibility(View.VISIBLE);
                    setPassSpan();
                } else {
                    // Cleared field: plain grey rule text without spans, as when the screen
                    // opened.
                    if (s.length() == 0) {
                        passText.setText(getString(R.string.register_pass_strength, getString(R.string.register_pass_length),
                                getString(R.string.register_pass_num), getString(R.string.register_pass_upper), getString(R.string.register_pass_letter)));
                        passText.setTextColor(ContextCompat.getColor(EditProfileActivity.this, R.color.lightGrayText));
                        passwordCheck.setVisibility(View.GONE);
                    } else {
                        // Partly valid: each rule is coloured green or red by its own flag.
                        setPassSpan();
                        passwordCheck.setVisibility(View.GONE);
                    }
                }
            }
        });
        passwordInput.addTextChangedListener(textWatcher);
        // Starts with the uncoloured rule list; setPassSpan replaces it once the user types.
        passText.setText(getString(R.string.register_pass_strength, getString(R.string.register_pass_length),
                getString(R.string.register_pass_num), getString(R.string.register_pass_upper), getString(R.string.register_pass_letter)));
        // Runs after the watchers are attached, so filling the fields fires them; the email and
        // phone then equal the stored ones and the password is empty, so the button stays
        // disabled.
        updateUI();
    }

    /**
     * Copies the stored profile into the inputs and disables name, surname and ID number so only
     * email, phone and password can be edited. Without a stored profile it shows error_generic and
     * finishes before any field is filled.
     */
    private void updateUI() {
        if (user != null) {
            emailInput.setText(user.getEmail());
            // A birthday that does not parse as yyyy-MM-dd is only logged, and bdayInput keeps its
            // layout text.
            try {
                Date date = modelFormat.parse(user.getBday());
                bdayInput.setText(bdayFormat.format(date));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            idNoInput.setText(user.getIdNo());
            idNoInput.setEnabled(false);
            phoneInput.setText(user.getPhone());
            nameInput.setText(user.getName());
            nameInput.setEnabled(false);
            lastnameInput.setText(user.getSurname());
            lastnameInput.setEnabled(false);
        } else {
            Toast.makeText(this, R.string.error_generic, Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    /**
     * Resets, then recomputes the four flags from the current text with every space removed, so
     * spaces count toward no rule. Example: "abc Def1 2" becomes "abcDef12", eight characters with
     * a digit, an upper-case and a lower-case letter, so all four flags are true. Only ASCII A-Z
     * and a-z count as letters here.
     */
    private void checkPass() {
        String password = passwordInput.getText().toString();
        password = password.replace(" ", "");
        passLengthOk = false;
        passLetterOk = false;
        passNumberOk = false;
        passUpperOk = false;
        if (password.length() >= 8) {
            passLengthOk = true;
        }
        if (password.matches(".*\\d.*")) {
            passNumberOk = true;
        }
        if (password.matches(".*[A-Z].*")) {
            passUpperOk = true;
        }
        if (password.matches(".*[a-z].*")) {
            passLetterOk = true;
        }
    }

    /**
     * Rebuilds the formatted rule text and attaches one span per rule, placed by Utils.setSpan
     * using the same rule string that was formatted in. Each span's updateDrawState reads its flag
     * when the text is drawn, choosing accept_green or decline_red, the bold Nunito typeface and
     * no underline. The onClick bodies are empty, so the spans only style the text.
     */
    private void setPassSpan() {
        SpannableString ss = new SpannableString(getString(R.string.register_pass_strength, getString(R.string.register_pass_length),
                getString(R.string.register_pass_num), getString(R.string.register_pass_upper), getString(R.string.register_pass_letter)));
        ClickableSpan spanLetterLength = new ClickableSpan() {
            @Override
            public void onClick(View widget) {

            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(ContextCompat.getColor(EditProfileActivity.this, passLengthOk ? R.color.accept_green : R.color.decline_red));
                ds.setTypeface(NunitoBoldTypeFace.getInstance(EditProfileActivity.this).getTypeFace());
                ds.setUnderlineText(false);
            }
        };
        Utils.setSpan(ss, getString(R.string.register_pass_length), spanLetterLength);

        ClickableSpan spanLetter = new ClickableSpan() {
            @Override
            public void onClick(View widget) {

            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(ContextCompat.getColor(EditProfileActivity.this, passLetterOk ? R.color.accept_green : R.color.decline_red));
                ds.setTypeface(NunitoBoldTypeFace.getInstance(EditProfileActivity.this).getTypeFace());
                ds.setUnderlineText(false);
            }
        };
        Utils.setSpan(ss, getString(R.string.register_pass_letter), spanLetter);
        ClickableSpan spanNum = new ClickableSpan() {
            @Override
            public void onClick(View widget) {

            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(ContextCompat.getColor(EditProfileActivity.this, passNumberOk ? R.color.accept_green : R.color.decline_red));
                ds.setTypeface(NunitoBoldTypeFace.getInstance(EditProfileActivity.this).getTypeFace());
                ds.setUnderlineText(false);
            }
        };
        Utils.setSpan(ss, getString(R.string.register_pass_num), spanNum);
        ClickableSpan spanUpper = new ClickableSpan() {
            @Override
            public void onClick(View widget) {

            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(ContextCompat.getColor(EditProfileActivity.this, passUpperOk ? R.color.accept_green : R.color.decline_red));
                ds.setTypeface(NunitoBoldTypeFace.getInstance(EditProfileActivity.this).getTypeFace());
                ds.setUnderlineText(false);
            }
        };
        Utils.setSpan(ss, getString(R.string.register_pass_upper), spanUpper);
        passText.setText(ss);
    }

    /**
     * Recomputes the button state from scratch on each call: it disables the button first and
     * enables it only if active ends true. A phone or email counts only when non-empty, different
     * from the stored profile and accepted by the Utils validator.
     */
    private void enableSubmitIfReady() {
        String phone = phoneInput.getText().toString();
        String email = emailInput.getText().toString();
        boolean active = false;
        disableButton();
        if (!TextUtils.isEmpty(phone) && !phone.equals(user.getPhone()) && Utils.isValidPhone(phone)) {
            active = true;
        }
        if (!TextUtils.isEmpty(email) && !email.equals(user.getEmail()) && Utils.isValidEmail(email)) {
            active = true;
        }
        // An empty password does not block the button; a typed one enables it only when fully valid
        if (!TextUtils.isEmpty(passwordInput.getText())) {
            // Overwrites the phone and email result: a changed valid phone with password "abc"
            // leaves the button disabled, while "Abcdefg1" with untouched phone and email enables
            // it.
            active = passLetterOk && passUpperOk && passNumberOk && passLengthOk;
        }
        if (active) {
            enableButton();
        }
    }

    /**
     * Sets the flag, clickability and dark blue card colour together, so the button's look matches
     * whether onSubmitClicked will act.
     */
    private void enableButton() {
        submitAvaliable = true;
        submitButton.setClickable(true);
        submitButton.setFocusable(true);
        submitButtonContainer.setCardBackgroundColor(ContextCompat.getColor(this, R.color.darkBlue));
    }

    /**
     * Inverse of enableButton with the blue_button_disabled colour; called at the start of every
     * enableSubmitIfReady.
     */
    private void disableButton() {
        submitAvaliable = false;
        submitButton.setClickable(false);
        submitButton.setFocusable(false);
        submitButtonContainer.setCardBackgroundColor(ContextCompat.getColor(this, R.color.blue_button_disabled));

    }

    /**
     * Rechecks the inputs rather than relying on the button. Only a changed valid email, a changed
     * valid phone or a non-empty password goes into the request; if none qualifies, update_err is
     * shown and nothing is sent. The password is sent as typed, spaces included.
     */
    @OnClick({R.id.submitButton})
    public void onSubmitClicked() {
        if (submitAvaliable){
            // The loading overlay stays until the response callback or the no-change branch hides
            // it.
            loadingContainer.setVisibility(View.VISIBLE);
            EditProfileRequest request = new EditProfileRequest();
            email = emailInput.getText().toString();
            password = passwordInput.getText().toString();
            phone = phoneInput.getText().toString();
            boolean valid = false;
            if (!TextUtils.isEmpty(email) && !email.equals(user.getEmail()) && Utils.isValidEmail(email)) {
                request.setEmail(email);
                valid = true;
            }
            if (!TextUtils.isEmpty(password)) {
                request.setPassword(password);
                valid = true;
            }
            if (!TextUtils.isEmpty(phone) && !phone.equals(user.getPhone()) && Utils.isValidPhone(phone)) {
                request.setPhoneNumber(phone);
                valid = true;
            }
            if (!valid) {
                Toast.makeText(this, R.string.update_err, Toast.LENGTH_SHORT).show();
                loadingContainer.setVisibility(View.GONE);
                return;
            }
            UserService.updateProfile(request, new ServiceListener() {
                @Override
                public void onResponse(BaseResponse response) {
                    // Success changes no local state yet; that waits for the verification dialog.
                    if (response.isSuccessful()) {
                        showVerify();
                    } else if (response.getMessage().startsWith("Given ID")) {
                        Utils.showDialog(getString(R.string.register_idErr_title), getString(R.string.register_idErr_message),
                                getString(R.string.register_idErr_button), EditProfileActivity.this, KargomoDialogFragment.TYPE_SINGLE, null);
                    } else {
                        Toast.makeText(EditProfileActivity.this, response.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                    // Runs for every outcome, after showVerify or the error display.
                    loadingContainer.setVisibility(View.GONE);
                }
            });
        }
    }

    /**
     * Shows the verification dialog with the stored user token. On verification it reloads the
     * profile from Hawk, applies the email and phone captured at submit when valid, and stores
     * the profile back. It then finishes with RESULT_OK. The password is not stored locally.
     */
    public void showVerify() {
        VerifyDialogFragment.VerifyDialogListener listener = new VerifyDialogFragment.VerifyDialogListener() {
            @Override
            public void onVerified() {
                User user = Hawk.get("user_model");
                // Only validity is checked here, not change, so an unchanged email is written back
                // with its same value.
                if (!TextUtils.isEmpty(email) && Utils.isValidEmail(email)) {
                    user.setEmail(email);
                }
                if (!TextUtils.isEmpty(phone) && Utils.isValidPhone(phone)) {
                    user.setPhone(phone);
                }
                Hawk.put("user_model", user);
                setResult(RESULT_OK);
                finish();
            }
        };
        // setUserToken is called on the dialog that showVerifyDialog returns, passing the token
        // stored under "user_token".
        Utils.showVerifyDialog(getString(R.string.edit_verify_title), getString(R.string.edit_verify_message),
                getString(R.string.edit_verify_header), getString(R.string.edit_verify_button), getSupportFragmentManager(), getClass().getSimpleName(), VerifyDialogFragment.UPDATE, listener).setUserToken(Hawk.get("user_token"));
    }

    /**
     * The header back arrow behaves like the system back key.
     */
    @OnClick({R.id.headerBackButton})
    public void onBackButton() {
        onBackPressed();
    }

}
