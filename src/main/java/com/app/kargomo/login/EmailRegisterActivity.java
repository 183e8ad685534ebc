/*
 * Runs the email sign-up form: it collects name, surname, birth date, ID number, phone, email and
 * a password, and sends a register request only once every check passes. A set of boolean flags
 * tracks those checks. Text watchers and checkbox taps call enableSubmitIfReady, which recomputes
 * submitAvaliable and the button colour. The password watchers first run checkPass so the strength
 * flags are current. A successful UserService.register call keeps the returned token and user;
 * showVerify then opens a verification dialog, and only after it succeeds are session values
 * written to Hawk and the activity finishes with RESULT_OK. An optional SocialAccount in the
 * intent prefills fields and is linked to the request.
 */
package com.app.kargomo.login;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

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
import com.app.kargomo.custom.DatePickerDialogFragment;
import com.app.kargomo.menu.AgreementActivity;
import com.app.kargomo.model.request.EmailRegisterRequest;
import com.app.kargomo.model.response.BaseResponse;
import com.app.kargomo.model.response.RegisterResponse;
import com.app.kargomo.model.response.SocialAccount;
import com.app.kargomo.model.response.User;
import com.jaeger.library.StatusBarUtil;
import com.orhanobut.hawk.Hawk;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.Objects;

public class EmailRegisterActivity extends AppCompatActivity {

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
    @BindView(R.id.passwordAgainInput)
    public EditText passwordAgainInput;

    @BindView(R.id.agreement)
    public TextView agreement;


    @BindView(R.id.agreementCheck)
    public ImageView agreementCheck;


    @BindView(R.id.kvkk)
    public TextView kvkk;
    @BindView(R.id.kvkkCheck)
    public ImageView kvkkCheck;
    @BindView(R.id.passText)
    public TextView passText;
    @BindView(R.id.passAgainText)
    public TextView passAgainText;

    @BindView(R.id.passwordAgainCheck)
    public ImageView passwordAgainCheck;


    @BindView(R.id.smsAgreementCheck)
    public ImageView smsAgreementCheck;
    @BindView(R.id.emailAgreementCheck)
    public ImageView emailAgreementCheck;


    @BindView(R.id.passwordCheck)
    public ImageView passwordCheck;
    @BindView(R.id.submitButton)
    public View submitButton;

    @BindView(R.id.submitButtonContainer)
    public CardView submitButtonContainer;

    @BindView(R.id.loadingContainer)
    public View loadingContainer;

    /**
     * Token from a successful register response, kept until verification succeeds, then handed to
     * the verify dialog and saved under "user_token".
     */
    private String responseToken;

    /**
     * User from the same response; onVerified reads its id and email, so it must be set before the
     * verify dialog can report success.
     */
    private User responseUser;
    /**
     * Toggled by the kvkk rows; one of the two checkbox flags that enableSubmitIfReady requires.
     */
    private boolean kvkkOk;
    /**
     * Toggled by the agreement rows; also required by enableSubmitIfReady.
     */
    private boolean agreementOk;
    /**
     * smsAgreementOk and emailAgreementOk only drive their checkbox images; neither
     * enableSubmitIfReady nor onSubmitClicked reads them.
     */
    private boolean smsAgreementOk;
    private boolean emailAgreementOk;

    /**
     * One watcher shared by every field that feeds the submit rule, so any edit re-evaluates the
     * whole rule, not just the changed field.
     */
    private TextWatcher textWatcher;

    /**
     * Results of the last checkPass run over the password with spaces removed; all four must be
     * true for the password to count as strong.
     */
    private boolean passLetterOk;
    private boolean passUpperOk;
    private boolean passNumberOk;
    private boolean passLengthOk;
    /**
     * Set from the intent extra when present; when null no social ID is sent and nothing is saved
     * under "social_account".
     */
    private SocialAccount socialAccount;

    /**
     * Intent extra key under which a SocialAccount is passed to prefill the form.
     */
    public static final String SOCIAL_PARAM = "SOCIAL_PARAM";

    /**
     * Format of the visible birth date, which is also the text sent as the birth date.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
    /**
     * Chosen birth date in epoch millis; 0 means none picked yet, which blocks submission and
     * selects the birth-date toast.
     */
    private long selectedDate = 0;

    /**
     * Mirrors the button colour; set only by enableButton and disableButton and read by
     * onSubmitClicked to choose between sending and showing an error toast.
     */
    private boolean submitAvaliable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_email_register);
        Utils.makeTransparentStatusbar(this);
        StatusBarUtil.setDarkMode(this);
        // Views must be bound before any field below is touched, since every @BindView field is
        // null until this call.
        ButterKnife.bind(this);

        // A missing extras bundle or a null SOCIAL_PARAM extra leaves the form blank and
        // socialAccount null.
        if (getIntent().getExtras() != null) {
            socialAccount = (SocialAccount) getIntent().getSerializableExtra(SOCIAL_PARAM);
            if (socialAccount != null) {
                nameInput.setText(socialAccount.getName());
                lastnameInput.setText(socialAccount.getSurname());
                emailInput.setText(socialAccount.getEmail());
            }
        }

        // Only afterTextChanged does work, so enableSubmitIfReady sees the field's final text.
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
        // bdayInput is a TextView, but its text changes when a date is chosen, so that change also
        // re-evaluates the rule.
        bdayInput.addTextChangedListener(textWatcher);
        idNoInput.addTextChangedListener(textWatcher);
        phoneInput.addTextChangedListener(textWatcher);
        emailInput.addTextChangedListener(textWatcher);

        // Editing the main password recomputes the strength flags, shows passwordCheck only when
        // all four pass, and only then shows either the match tick or the mismatch text; a weak
        // password hides all three indicators.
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

                if (passLengthOk
                        && passLetterOk
                        && passNumberOk
                        && passUpperOk) {
                    passwordCheck.setVisibility(View.VISIBLE);

                    // Example: "Abcdefgh12" against a repeat of "Abcdefgh1" is strong but does not
                    // match, so passAgainText is shown and the tick hidden.
                    if (checkPassMatch()) {
                        passAgainText.setVisibility(View.GONE);
                        passwordAgainCheck.setVisibility(View.VISIBLE);
                    } else {
                        passAgainText.setVisibility(View.VISIBLE);
                        passwordAgainCheck.setVisibility(View.GONE);
                    }
                } else {
                    passwordCheck.setVisibility(View.GONE);
                    passwordAgainCheck.setVisibility(View.GONE);
                    passAgainText.setVisibility(View.GONE);
                }


                // Rebuild the coloured strength hint after the flags change so each requirement
                // shows its new state.
                setPassSpan();
            }
        });

        // Same logic as the main password watcher but leaves passwordCheck alone; checkPass still
        // runs so the flags reflect the main field, which decides whether the match indicators
        // appear at all.
        passwordAgainInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                checkPass();

                if (passLengthOk
                        && passLetterOk
                        && passNumberOk
                        && passUpperOk) {

                    if (checkPassMatch()) {
                        passAgainText.setVisibility(View.GONE);
                        passwordAgainCheck.setVisibility(View.VISIBLE);
                    } else {
                        passAgainText.setVisibility(View.VISIBLE);
                        passwordAgainCheck.setVisibility(View.GONE);
                    }
                } else {
                    passwordAgainCheck.setVisibility(View.GONE);
                    passAgainText.setVisibility(View.GONE);
                }
                setPassSpan();
            }
        });

        // Added after the watchers above, which run checkPass(), so the submit state reads the
        // new password's flags.
        passwordInput.addTextChangedListener(textWatcher);
        passwordAgainInput.addTextChangedListener(textWatcher);

        // register_agreement is formatted into register_agree, then the same substring is passed
        // to Utils.setSpan so only that phrase gets the link span.
        SpannableString agreementText =
                new SpannableString(
                        getString(R.string.register_agree,
                                getString(R.string.register_agreement)));

        // The span opens AgreementActivity with the user-agreement type; updateDrawState draws it
        // in login_button colour, bold, with no underline.
        Utils.setSpan(agreementText, getString(R.string.register_agreement), new ClickableSpan() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(EmailRegisterActivity.this, AgreementActivity.class);
                intent.putExtra("TYPE_PARAM", AgreementActivity.TYPE_USERAGREEMENT);
                startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(ContextCompat.getColor(EmailRegisterActivity.this, R.color.login_button));
                ds.setTypeface(NunitoBoldTypeFace.getInstance(EmailRegisterActivity.this).getTypeFace());
                ds.setUnderlineText(false);
            }
        });


        agreement.setText(agreementText);
        // LinkMovementMethod is what lets a ClickableSpan in a TextView receive taps.
        agreement.setMovementMethod(LinkMovementMethod.getInstance());

        // Two phrases, joined by register_and, are formatted into one sentence so each can get its
        // own span below.
        SpannableString kvkkText = new SpannableString(
                getString(R.string.register_agree,
                        getString(R.string.register_kvkk)
                                + " " + getString(R.string.register_and) + " " +
                                getString(R.string.register_aydinlatma)));

        // Opens AgreementActivity with the KVKK type.
        Utils.setSpan(kvkkText, getString(R.string.register_kvkk), new ClickableSpan() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(EmailRegisterActivity.this, AgreementActivity.class);
                intent.putExtra("TYPE_PARAM", AgreementActivity.TYPE_KVKK);
                startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(ContextCompat.getColor(EmailRegisterActivity.this, R.color.login_button));
                ds.setTypeface(NunitoBoldTypeFace.getInstance(EmailRegisterActivity.this).getTypeFace());
                ds.setUnderlineText(false);
            }
        });

        // Opens AgreementActivity with the information type, styled like the other links.
        Utils.setSpan(kvkkText, getString(R.string.register_aydinlatma), new ClickableSpan() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(EmailRegisterActivity.this, AgreementActivity.class);
                intent.putExtra("TYPE_PARAM", AgreementActivity.TYPE_INFORMATION);
                startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(ContextCompat.getColor(EmailRegisterActivity.this, R.color.login_button));
                ds.setTypeface(NunitoBoldTypeFace.getInstance(EmailRegisterActivity.this).getTypeFace());
                ds.setUnderlineText(false);
            }
        });

        kvkk.setText(kvkkText);
        kvkk.setMovementMethod(LinkMovementMethod.getInstance());

        // Plain hint shown until the first password edit, when setPassSpan replaces it with the
        // coloured version.
        passText.setText(
                getString(R.string.register_pass_strength,
                        getString(R.string.register_pass_length),
                        getString(R.string.register_pass_num),
                        getString(R.string.register_pass_upper),
                        getString(R.string.register_pass_letter)));

        // This warning dialog opens every time onCreate runs, including when the activity is
        // recreated.
        Utils.showDialog(getString(R.string.register_dialog_title),
                getString(R.string.register_popup_warning), this)
                .setIconState(false);
    }

    /**
     * Exact, case-sensitive comparison of the raw texts, spaces included, unlike checkPass which
     * strips spaces; two empty fields count as a match.
     */
    private boolean checkPassMatch() {
        return passwordInput.getText().toString().equals(passwordAgainInput.getText().toString());
    }

    /**
     * Resets all four flags before testing so a flag never stays true from an earlier, stronger
     * password.
     */
    private void checkPass() {
        String password = passwordInput.getText().toString().replace(" ", "");

        passLengthOk = false;
        passLetterOk = false;
        passNumberOk = false;
        passUpperOk = false;

        // Length is counted after removing spaces: "Ab cd ef gh 1" becomes "Abcdefgh1", 9
        // characters, so only the length flag stays false.
        if (password.length() >= 10) {
            passLengthOk = true;
        }
        // String.matches must match the whole string, hence the leading and trailing .*; \d and
        // the ranges below match only ASCII digits and letters.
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
     * Builds a fresh SpannableString on each call so the colours follow the current flags. Each
     * requirement phrase gets a ClickableSpan used only for its updateDrawState styling:
     * accept_green when met, decline_red when not. The onClick bodies are empty.
     */
    private void setPassSpan() {
        SpannableString passStrengthText =
                new SpannableString(
                        getString(R.string.register_pass_strength,
                                getString(R.string.register_pass_length),
                                getString(R.string.register_pass_num),
                                getString(R.string.register_pass_upper),
                                getString(R.string.register_pass_letter)));

        Utils.setSpan(passStrengthText, getString(R.string.register_pass_length), new ClickableSpan() {

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);

                if (passLengthOk) {
                    ds.setColor(ContextCompat.getColor(EmailRegisterActivity.this, R.color.accept_green));
                } else {
                    ds.setColor(ContextCompat.getColor(EmailRegisterActivity.this, R.color.decline_red));

                }
                ds.setTypeface(NunitoBoldTypeFace.getInstance(EmailRegisterActivity.this).getTypeFace());
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View view) {

            }


        });

        Utils.setSpan(passStrengthText, getString(R.string.register_pass_letter), new ClickableSpan() {

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);

                if (passLetterOk) {
                    ds.setColor(ContextCompat.getColor(EmailRegisterActivity.this, R.color.accept_green));
                } else {
                    ds.setColor(ContextCompat.getColor(EmailRegisterActivity.this, R.color.decline_red));

                }
                ds.setTypeface(NunitoBoldTypeFace.getInstance(EmailRegisterActivity.this).getTypeFace());
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View view) {

            }


        });


        Utils.setSpan(passStrengthText, getString(R.string.register_pass_num), new ClickableSpan() {

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);

                if (passNumberOk) {
                    ds.setColor(ContextCompat.getColor(EmailRegisterActivity.this, R.color.accept_green));
                } else {
                    ds.setColor(ContextCompat.getColor(EmailRegisterActivity.this, R.color.decline_red));
                }
                ds.setTypeface(NunitoBoldTypeFace.getInstance(EmailRegisterActivity.this).getTypeFace());
                ds.setUnderlineText(false);

            }

            @Override
            public void onClick(View view) {

            }


        });


        Utils.setSpan(passStrengthText, getString(R.string.register_pass_upper), new ClickableSpan() {

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);

                if (passUpperOk) {
                    ds.setColor(ContextCompat.getColor(EmailRegisterActivity.this, R.color.accept_green));
                } else {
                    ds.setColor(ContextCompat.getColor(EmailRegisterActivity.this, R.color.decline_red));
                }
                ds.setTypeface(NunitoBoldTypeFace.getInstance(EmailRegisterActivity.this).getTypeFace());
                ds.setUnderlineText(false);

            }

            @Override
            public void onClick(View view) {

            }


        });


        // The spans read the flags when the text is drawn, so setting the new text is what shows
        // the updated colours.
        passText.setText(passStrengthText);
    }


    /**
     * The row and its label call the same toggle, so a tap on either flips the flag once.
     */
    @OnClick(R.id.smsAgreementHolder)
    public void onSMSAgreementHolder() {
        onSMSAgreement();
    }

    @OnClick(R.id.smsAgreementText)
    public void onSMSAgreementText() {
        onSMSAgreement();
    }

    /**
     * Toggles the flag and swaps the checkbox image; it does not call enableSubmitIfReady because
     * the submit rule ignores this flag.
     */
    private void onSMSAgreement() {
        smsAgreementOk = !smsAgreementOk;
        if (smsAgreementOk) {
            smsAgreementCheck.setImageResource(R.drawable.checkbox_filled);
        } else {
            smsAgreementCheck.setImageResource(R.drawable.checkbox_unchecked);
        }
    }

    @OnClick(R.id.emailAgreementHolder)
    public void onEmailAgreementHolder() {
        onEmailAgreement();
    }

    @OnClick(R.id.emailAgreementText)
    public void onEmailAgreementText() {
        onEmailAgreement();
    }

    /**
     * Same toggle pattern as onSMSAgreement, for the email opt-in.
     */
    private void onEmailAgreement() {
        emailAgreementOk = !emailAgreementOk;
        if (emailAgreementOk) {
            emailAgreementCheck.setImageResource(R.drawable.checkbox_filled);
        } else {
            emailAgreementCheck.setImageResource(R.drawable.checkbox_unchecked);
        }
    }

    @OnClick(R.id.agreementHolder)
    public void onAgreementHolder() {
        onAgreement();
    }

    @OnClick(R.id.agreementText)
    public void onAgreementText() {
        onAgreement();
    }

    /**
     * Toggles, swaps the image, then re-evaluates, because agreementOk is part of the submit rule.
     */
    private void onAgreement() {
        agreementOk = !agreementOk;
        if (agreementOk) {
            agreementCheck.setImageResource(R.drawable.checkbox_filled);
        } else {
            agreementCheck.setImageResource(R.drawable.checkbox_unchecked);
        }
        enableSubmitIfReady();
    }

    @OnClick(R.id.kvkkText)
    public void onKvkkText() {
        onKvkk();
    }

    @OnClick(R.id.kvkkHolder)
    public void onKvkkHolder() {
        onKvkk();
    }

    /**
     * Same as onAgreement for kvkkOk; unticking either box turns the button back to the disabled
     * colour.
     */
    private void onKvkk() {
        kvkkOk = !kvkkOk;
        if (kvkkOk) {
            kvkkCheck.setImageResource(R.drawable.checkbox_filled);
        } else {
            kvkkCheck.setImageResource(R.drawable.checkbox_unchecked);
        }
        enableSubmitIfReady();
    }


    /**
     * Every requirement must hold for the button to be enabled. The ID number must be exactly 11
     * characters, checked by length only; phone and email go through the Utils validators.
     * Example: all fields valid but a repeat password differing by one letter fails
     * checkPassMatch, so the button keeps the disabled colour.
     */
    private void enableSubmitIfReady() {
        if (kvkkOk
                && agreementOk
                && !TextUtils.isEmpty(nameInput.getText())
                && !TextUtils.isEmpty(lastnameInput.getText())
                && selectedDate != 0
                && !TextUtils.isEmpty(idNoInput.getText())
                && idNoInput.getText().length() == 11
                && !TextUtils.isEmpty(phoneInput.getText())
                && Utils.isValidPhone(phoneInput.getText().toString())
                && !TextUtils.isEmpty(emailInput.getText())
                && Utils.isValidEmail(emailInput.getText().toString())
                && passLetterOk
                && passUpperOk
                && passNumberOk
                && passLengthOk
                && checkPassMatch()) {
            enableButton();
        } else {
            disableButton();
        }
    }

    /**
     * Only the flag and the card colour change; the click handler still runs either way and uses
     * submitAvaliable to decide.
     */
    private void enableButton() {
        submitAvaliable = true;
        submitButtonContainer.setCardBackgroundColor(ContextCompat.getColor(this, R.color.darkBlue));
    }

    private void disableButton() {
        submitAvaliable = false;
        submitButtonContainer.setCardBackgroundColor(ContextCompat.getColor(this, R.color.blue_button_disabled));

    }


    /**
     * When ready, shows the loading overlay and sends the request; otherwise shows a toast for the
     * first failing field in form order, so errors surface one at a time.
     */
    @OnClick(R.id.submitButton)
    public void onSubmitClicked() {
        if (submitAvaliable) {
            loadingContainer.setVisibility(View.VISIBLE);
            EmailRegisterRequest emailRegisterRequest = new EmailRegisterRequest();
            emailRegisterRequest.setEmail(emailInput.getText().toString());
            // The birth date is sent as the displayed yyyy-MM-dd text, not as selectedDate.
            emailRegisterRequest.setBirthDate(bdayInput.getText().toString());
            emailRegisterRequest.setName(nameInput.getText().toString());
            emailRegisterRequest.setSurname(lastnameInput.getText().toString());
            emailRegisterRequest.setIdNo(idNoInput.getText().toString());

            // Links the new account to the social login that opened this screen, when there was
            // one.
            if (socialAccount != null) {
                emailRegisterRequest.setSocialAccountID(socialAccount.getId());
            }

            emailRegisterRequest.setPassword(passwordInput.getText().toString());
            emailRegisterRequest.setPhoneNumber(phoneInput.getText().toString());

            // The listener handles success and failure alike; the overlay is hidden after either
            // branch so the form becomes usable again.
            UserService.register(emailRegisterRequest, new ServiceListener() {
                @Override
                public void onResponse(BaseResponse response) {
                    if (response.isSuccessful()) {
                        // The cast relies on a successful register response carrying
                        // RegisterResponse data.
                        RegisterResponse registerResponse = (RegisterResponse) response.getData();
                        responseToken = registerResponse.getToken();
                        responseUser = registerResponse.getUser();
                        showVerify();
                    } else {
                        // Error messages beginning with "Given ID" get a dedicated single-button
                        // dialog; any other message is shown as-is in a toast.
                        if (response.getMessage().startsWith("Given ID")) {
                            Utils.showDialog(getString(R.string.register_idErr_title), getString(R.string.register_idErr_message),
                                    getString(R.string.register_idErr_button), EmailRegisterActivity.this, KargomoDialogFragment.TYPE_SINGLE, null);
                        } else {
                            Toast.makeText(EmailRegisterActivity.this, response.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    loadingContainer.setVisibility(View.GONE);
                }
            });
        } else {
            // Checked in the same order as the form so the toast names the topmost field that
            // fails.
            if (TextUtils.isEmpty(nameInput.getText())) {
                Toast.makeText(this, R.string.register_name_err, Toast.LENGTH_SHORT).show();
            } else if (TextUtils.isEmpty(lastnameInput.getText())) {
                Toast.makeText(this, R.string.register_lastname_err, Toast.LENGTH_SHORT).show();
            } else if (selectedDate == 0) {
                Toast.makeText(this, R.string.register_bday_err, Toast.LENGTH_SHORT).show();
            } else if (TextUtils.isEmpty(idNoInput.getText())
                    || idNoInput.getText().length() != 11) {
                Toast.makeText(this, R.string.register_idno_err, Toast.LENGTH_SHORT).show();
            } else if (TextUtils.isEmpty(phoneInput.getText())
                    || !Utils.isValidPhone(phoneInput.getText().toString())) {
                Toast.makeText(this, R.string.register_phone_err, Toast.LENGTH_SHORT).show();
            } else if (TextUtils.isEmpty(emailInput.getText())
                    || !Utils.isValidEmail(emailInput.getText().toString())) {
                Toast.makeText(this, R.string.register_email_err, Toast.LENGTH_SHORT).show();
            } else if (!passLengthOk
                    || !passNumberOk
                    || !passUpperOk
                    || !passLetterOk) {
                Toast.makeText(this, R.string.register_pass_err, Toast.LENGTH_SHORT).show();
            } else if (!agreementOk) {
                Toast.makeText(this, R.string.register_agreement_err, Toast.LENGTH_SHORT).show();
            } else if (!kvkkOk) {
                Toast.makeText(this, R.string.register_kvkk_err, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Opens the verification dialog; its listener runs only when verification succeeds. It saves
     * the social account if any, a LoginRequestFromShipments marker, the user id under key "0",
     * the token, the user model and email, and the typed password, then returns RESULT_OK and
     * closes.
     */
    public void showVerify() {
        VerifyDialogFragment verifyDialogFragment =
                Utils.showVerifyDialog(getString(R.string.register_verify_title),
                        getString(R.string.register_verify_message),
                        getString(R.string.register_verify_header),
                        getString(R.string.register_verify_button),
                        getSupportFragmentManager(), getClass().getSimpleName(), VerifyDialogFragment.REGISTER
                        , new VerifyDialogFragment.VerifyDialogListener() {
                            @Override
                            public void onVerified() {
                                if (socialAccount != null) {
                                    Hawk.put("social_account", socialAccount);
                                }
                                Hawk.put("LoginRequestFromShipments", 1);
                                Hawk.put("0", responseUser.getId());
                                Hawk.put("user_token", responseToken);
                                Hawk.put("user_model", responseUser);
                                Hawk.put("user_email", responseUser.getEmail());
                                Hawk.put("user_pass", passwordInput.getText().toString());

                                setResult(RESULT_OK);
                                finish();
                            }
                        });

        // Passes the token from the register response to the dialog after it has been created.
        verifyDialogFragment.setUserToken(responseToken);
    }

    /**
     * Opens the picker at the last chosen date or, when none, at January 1, 2000. The picker is
     * given 1-based months, so Calendar's 0-based month is shifted up here and back down in
     * onDateChoose.
     */
    @OnClick(R.id.bdayInput)
    public void bDayClicked() {

        Calendar calendar = Calendar.getInstance();
        if (selectedDate != 0) {
            calendar.setTimeInMillis(selectedDate);
        } else {
            calendar.set(Calendar.YEAR, 2000);
            calendar.set(Calendar.MONTH, Calendar.JANUARY);
            calendar.set(Calendar.DAY_OF_MONTH, 1);
        }

        DatePickerDialogFragment datePicker = new DatePickerDialogFragment();
        datePicker.setSelectedDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1,
                calendar.get(Calendar.DATE));
        // Only allow birth dates of users who are at least 18 years old
        Calendar maxCalendar = Calendar.getInstance();
        maxCalendar.add(Calendar.YEAR, -18);
        datePicker.setMaxDate(maxCalendar.getTimeInMillis());
        datePicker.setOnDateChooseListener(new DatePickerDialogFragment.OnDateChooseListener() {
            @Override
            public void onDateChoose(int year, int month, int day) {
                // Starts from now, so the stored millis keep the current time of day; only year,
                // month and day are replaced. selectedDate becomes non-zero, which satisfies the
                // birth-date rule.
                Calendar chosenCalendar = Calendar.getInstance();
                chosenCalendar.set(Calendar.YEAR, year);
                chosenCalendar.set(Calendar.MONTH, month - 1);
                chosenCalendar.set(Calendar.DAY_OF_MONTH, day);
                selectedDate = chosenCalendar.getTimeInMillis();
                // Showing the date in this format is what sets the birth date sent with the
                // request.
                bdayInput.setText(dateFormat.format(chosenCalendar.getTime()));
                enableSubmitIfReady();
            }
        });
        datePicker.show(getSupportFragmentManager(), "DatePickerDialogFragment");
    }





    @OnClick(R.id.backButton)
    public void onBackButton() {
        // Delegates to the system back handling, so the on-screen button and the device back key
        // behave the same.
        onBackPressed();
    }


    /**
     * Date dialog that reports the chosen date as yyyy-MM-dd text plus epoch millis through
     * DateCallBack; bDayClicked uses DatePickerDialogFragment instead.
     */
    public static class DatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {


        private DateCallBack callBack;
        private SimpleDateFormat bdayFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());


        /**
         * The callback may be null, in which case onDateSet reports nothing.
         */
        public DatePickerFragment(DateCallBack callBack) {

            this.callBack = callBack;
        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // requireNonNull throws if the fragment is not attached to an activity when the dialog
            // is built.
            return new DatePickerDialog(
                    Objects.requireNonNull((getActivity())), this, 2000, 1, 1);
        }

        public interface DateCallBack {
            void onDateSet(String date, long timeInMillis);
        }

        @Override
        public void onDateSet(DatePicker datePicker, int year, int month, int day) {
            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.DAY_OF_MONTH, day);
            calendar.set(Calendar.MONTH, month);
            calendar.set(Calendar.YEAR, year);
            if (callBack != null) {
                callBack.onDateSet(bdayFormat.format(calendar.getTime()), calendar.getTimeInMillis());
            }
        }
    }

}
