/*
 * Runs the password-reset verification dialog: the user enters a six-digit code and a new password
 * twice, and the result is sent with UserService.verifyForgotPassword. Keystrokes for the code go
 * to a single EditText, codeInput. Its text watcher and key listener copy or clear one character
 * in the box at currentIndex, and setSelected moves that index. Every edit to the code or either
 * password runs enableSubmitIfReady, which recomputes the submit state from the six boxes and the
 * eight password-rule flags. An SMS consent receiver is registered in onResume and unregistered in
 * onPause; a consented message is parsed in onActivityResult to fill all six boxes. The email
 * given to show is read only when submitting or resending.
 */
package com.app.kargomo.login;

import android.animation.Animator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.kargomo.R;
import com.app.kargomo.api.services.ServiceListener;
import com.app.kargomo.api.services.UserService;
import com.app.kargomo.asset.NunitoBoldTypeFace;
import com.app.kargomo.common.Constant;
import com.app.kargomo.common.SmsBroadcastReceiver;
import com.app.kargomo.common.Utils;
import com.app.kargomo.model.request.ForgotPasswordRequest;
import com.app.kargomo.model.request.VerifyForgotPasswordRequest;
import com.app.kargomo.model.response.BaseResponse;
import com.google.android.gms.auth.api.phone.SmsRetriever;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Also serves as the click listener for the six code boxes, so a tap on a box selects it through
 * setSelected.
 */
public class ForgotVerifyDialogFragment extends DialogFragment implements View.OnClickListener {

    /**
     * Request code that onActivityResult matches to pick out the result of the SMS consent screen.
     */
    private static final int REQ_USER_CONSENT = 2022;
    @BindView(R.id.dialogCard)
    public View dialogCard;

    @BindView(R.id.code1)
    public TextView code1;

    @BindView(R.id.code2)
    public TextView code2;

    @BindView(R.id.code3)
    public TextView code3;

    @BindView(R.id.code4)
    public TextView code4;

    @BindView(R.id.code5)
    public TextView code5;

    @BindView(R.id.code6)
    public TextView code6;

    @BindView(R.id.passwordCheck)
    public ImageView passwordCheck;

    @BindView(R.id.line1)
    public View line1;

    @BindView(R.id.line2)
    public View line2;

    @BindView(R.id.line3)
    public View line3;

    @BindView(R.id.line4)
    public View line4;

    @BindView(R.id.line5)
    public View line5;

    @BindView(R.id.line6)
    public View line6;

    @BindView(R.id.submitText)
    public View submitText;

    @BindView(R.id.submitProgressLogo)
    public ImageView submitProgressLogo;

    @BindView(R.id.submitProgress)
    public ProgressBar submitProgress;

    @BindView(R.id.submitButton)
    public View submitButton;

    @BindView(R.id.mainContainer)
    public View mainContainer;

    @BindView(R.id.passText)
    public TextView passText;

    @BindView(R.id.passAgainText)
    public TextView passAgainText;

    @BindView(R.id.passwordAgainCheck)
    public ImageView passwordAgainCheck;

    /**
     * Receives the keystrokes for the code; getCode reads the six boxes, never this field.
     */
    @BindView(R.id.codeInput)
    public EditText codeInput;


    @BindView(R.id.passwordInput)
    public EditText passwordInput;

    @BindView(R.id.passwordAgainInput)
    public EditText passwordAgainInput;

    /**
     * Height of dialogCard's parent, measured after layout in onViewCreated and used as the
     * slide-out distance in closeDialog; it is 0 until that measurement runs.
     */
    private int parentHeight = 0;
    private boolean isShown;
    private ForgotDialogListener listener;
    /**
     * Index 0 to 5 of the box that takes the next typed character, or -1 before any box has been
     * selected, in which case typing and delete are ignored.
     */
    private int currentIndex = -1;
    /**
     * Index of the last box; typing into it keeps the selection there, so a further character
     * overwrites box six.
     */
    private final int MAX_INDEX = 5;
    /**
     * Filled in setCodeInputs in the same order as codeInputs, so lines[i] is the underline of box
     * i.
     */
    private TextView[] codeInputs = new TextView[6];
    private View[] lines = new View[6];
    private String email;
    /**
     * These eight flags are recomputed by checkPass and checkPassAgain and are read by
     * enableSubmitIfReady and by the span colours at draw time.
     */
    private boolean passLengthOk;
    private boolean passLetterOk;
    private boolean passUpperOk;
    private boolean passNumberOk;
    private boolean passAgainLengthOk;
    private boolean passAgainLetterOk;
    private boolean passAgainUpperOk;
    private boolean passAgainNumberOk;
    private boolean buttonEnabled = false;
    /**
     * Mirrors the button's clickable state, set by enableButton and disableButton and checked
     * again on submit.
     */
    private boolean submitAvaliable;
    /**
     * A new receiver is created in each onResume, and onPause unregisters whichever one is
     * current.
     */
    SmsBroadcastReceiver smsBroadcastReceiver;


    public ForgotVerifyDialogFragment() {
        // Required empty public constructor
    }


    /**
     * Maps the tapped box to its index; setSelected may then pull the selection back to the first
     * empty box.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.code1: {
                setSelected(0);
                break;
            }
            case R.id.code2: {
                setSelected(1);
                break;
            }
            case R.id.code3: {
                setSelected(2);
                break;
            }
            case R.id.code4: {
                setSelected(3);
                break;
            }
            case R.id.code5: {
                setSelected(4);
                break;
            }
            case R.id.code6: {
                setSelected(5);
                break;
            }
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set in onCreate, before the dialog is built in onCreateDialog, so that getTheme returns
        // this style there.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogFragmentStyle);

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_forgot_verify_dialog, container, false);
        getDialog().getWindow().setDimAmount(0.74f);
        getDialog().getWindow().addFlags(WindowManager.LayoutParams.FLAG_BLUR_BEHIND);


        // Binding fills every @BindView field, so it has to come before the progress bar tint and
        // before setCodeInputs use them.
        ButterKnife.bind(this, root);

        // Older platforms tint through a wrapped DrawableCompat; newer ones apply a SRC_IN colour
        // filter directly to the indeterminate drawable.
        if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            Drawable progressDrawable = DrawableCompat.wrap(submitProgress.getIndeterminateDrawable());
            DrawableCompat.setTint(progressDrawable, ContextCompat.getColor(getContext(), R.color.colorPrimary));
            submitProgress.setIndeterminateDrawable(DrawableCompat.unwrap(progressDrawable));
        } else {
            submitProgress.getIndeterminateDrawable()
                    .setColorFilter(ContextCompat.getColor(getContext(), R.color.colorPrimary), PorterDuff.Mode.SRC_IN);
        }

        setCodeInputs();
        return root;
    }


    /**
     * Wires the code entry: the watcher on codeInput fills boxes, the key listener clears them on
     * delete, taps on the boxes select them, and the box and underline arrays are filled in
     * matching order.
     */
    private void setCodeInputs() {
        codeInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                if (currentIndex != -1) {
                    // Only the first character inserted at start is used. The hidden field keeps
                    // growing, so start points at the new character; a deletion inserts none.
                    if (count > 0 && !TextUtils.isEmpty(String.valueOf(charSequence.charAt(start)))) {
                        String input = String.valueOf(charSequence.charAt(start));
                        // Example: with currentIndex 2, typing 7 puts 7 in box three and
                        // setSelected(3) moves on to box four.
                        codeInputs[currentIndex].setText(input);

                        if (currentIndex != MAX_INDEX) {
                            setSelected(currentIndex + 1);
                        }
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Runs after every change to codeInput, including ones that wrote nothing into a
                // box.
                enableSubmitIfReady();
            }
        });

        // Deleting from codeInput inserts no character, so onTextChanged does nothing; clearing
        // boxes is handled here on the delete key instead.
        codeInput.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // The down event is consumed without action, and only the up event acts, so one
                // key press clears one box.
                if (keyCode == KeyEvent.KEYCODE_DEL) {

                    if (event.getAction() == KeyEvent.ACTION_UP) {
                        if (currentIndex != -1) {

                            // If the current box holds a digit, that box is cleared and stays
                            // selected; if it is empty, the previous box is cleared and selected.
                            // Example: boxes one to three are filled and box four is selected, so
                            // delete clears box three and selects it.
                            if (!TextUtils.isEmpty(codeInputs[currentIndex].getText())) {
                                codeInputs[currentIndex].setText("");
                                setSelected(currentIndex);
                            } else {
                                if (currentIndex != 0) {
                                    codeInputs[currentIndex - 1].setText("");
                                    setSelected(currentIndex - 1);
                                }
                            }
                            enableSubmitIfReady();
                        }
                    } else {
                        return true;
                    }


                    return true;
                }


                // Other keys are not consumed, so they reach the EditText and its text watcher.
                return false;
            }
        });
        code1.setOnClickListener(this);
        code2.setOnClickListener(this);
        code3.setOnClickListener(this);
        code4.setOnClickListener(this);
        code5.setOnClickListener(this);
        code6.setOnClickListener(this);

        // Index order here sets the order in which getCode joins the digits.
        codeInputs[0] = code1;
        codeInputs[1] = code2;
        codeInputs[2] = code3;
        codeInputs[3] = code4;
        codeInputs[4] = code5;
        codeInputs[5] = code6;

        lines[0] = line1;
        lines[1] = line2;
        lines[2] = line3;
        lines[3] = line4;
        lines[4] = line5;
        lines[5] = line6;


    }


    /**
     * Joins the six box texts in order. Empty boxes add nothing, so the result has length 6 only
     * when every box holds one character.
     */
    private String getCode() {
        return new StringBuilder().append(code1.getText().toString())
                .append(code2.getText().toString())
                .append(code3.getText().toString())
                .append(code4.getText().toString())
                .append(code5.getText().toString())
                .append(code6.getText().toString())
                .toString();
    }


    /**
     * Shows the dialog first and then stores the listener and email; the email is read later, on
     * submit or resend.
     */
    public void show(FragmentManager manager, String tag, String email, ForgotDialogListener listener) {
        show(manager, tag);
        this.listener = listener;
        this.email = email;
    }


    @Override
    public void show(@NonNull FragmentManager manager, @Nullable String tag) {
        super.show(manager, tag);
        isShown = true;
    }

    /**
     * Builds a Dialog whose back press runs the slide-out close instead of dismissing at once.
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new Dialog(getActivity(), getTheme()) {
            @Override
            public void onBackPressed() {
                closeDialog(true);
            }
        };
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The card stays invisible until the posted block runs after layout, when its height and
        // its parent's height are known.
        dialogCard.setVisibility(View.INVISIBLE);
        dialogCard.post(() -> {
            parentHeight = ((View) dialogCard.getParent()).getHeight();
            dialogCard.setAlpha(0);
            // Example: a parent of 1600 px and a card of 600 px give 800 − 300 = 500 px of
            // downward offset; only the alpha is then animated, so the card stays at that offset.
            dialogCard.setTranslationY(parentHeight / 2 - dialogCard.getHeight() / 2);
            dialogCard.setVisibility(View.VISIBLE);
            dialogCard.animate().alpha(1).setDuration(Constant.ANIM_DURATION_DEFAULT_ENTER);
        });

        passwordInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The rule flags must be current before the span is drawn and before
                // enableSubmitIfReady reads them.
                checkPass();

                // When all four rules pass, the check icon shows and every rule phrase is coloured
                // green.
                if (passLengthOk && passLetterOk && passNumberOk && passUpperOk) {
                    passwordCheck.setVisibility(View.VISIBLE);
                    setPassSpan();
                } else {
                    // An empty field goes back to the plain grey hint without rule colours; any
                    // other failing text shows the coloured rules without the icon.
                    if (editable.length() == 0) {
                        passText.setText(getString(R.string.register_pass_strength,
                                getString(R.string.register_pass_length),
                                getString(R.string.register_pass_num),
                                getString(R.string.register_pass_upper),
                                getString(R.string.register_pass_letter)
                        ));
                        passText.setTextColor(ContextCompat.getColor(getContext(), R.color.lightGrayText));
                        passwordCheck.setVisibility(View.GONE);
                    } else {
                        setPassSpan();
                        passwordCheck.setVisibility(View.GONE);
                    }
                }

                enableSubmitIfReady();
            }
        });

        // Initial hint, shown before anything is typed.
        passText.setText(getString(R.string.register_pass_strength,
                getString(R.string.register_pass_length),
                getString(R.string.register_pass_num),
                getString(R.string.register_pass_upper),
                getString(R.string.register_pass_letter)
        ));


        // Same handling as the first password field, but using the passAgain flags, passAgainText
        // and passwordAgainCheck.
        passwordAgainInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                checkPassAgain();

                if (passAgainLengthOk && passAgainLetterOk && passAgainNumberOk && passAgainUpperOk) {
                    passwordAgainCheck.setVisibility(View.VISIBLE);
                    setPassAgainSpan();
                } else {
                    if (editable.length() == 0) {
                        passAgainText.setText(getString(R.string.register_pass_strength,
                                getString(R.string.register_pass_length),
                                getString(R.string.register_pass_num),
                                getString(R.string.register_pass_upper),
                                getString(R.string.register_pass_letter)
                        ));
                        passAgainText.setTextColor(ContextCompat.getColor(getContext(), R.color.lightGrayText));
                        passwordAgainCheck.setVisibility(View.GONE);
                    } else {
                        setPassAgainSpan();
                        passwordAgainCheck.setVisibility(View.GONE);
                    }
                }

                enableSubmitIfReady();
            }
        });

        passAgainText.setText(getString(R.string.register_pass_strength,
                getString(R.string.register_pass_length),
                getString(R.string.register_pass_num),
                getString(R.string.register_pass_upper),
                getString(R.string.register_pass_letter)
        ));


    }


    /**
     * Disables the button first and re-enables it only if every check passes: six code digits,
     * both fields non-empty and meeting all four rules, and equal texts. Example: code 123456 with
     * both fields Abcdefg1 enables it; changing the second to Abcdefg2 keeps both rule sets green
     * but leaves it disabled.
     */
    private void enableSubmitIfReady() {
        String code = getCode();
        String pass = passwordInput.getText().toString();
        String againPass = passwordAgainInput.getText().toString();

        boolean buttonEnabled = true;

        disableButton();

        if (code.length() != 6) {
            buttonEnabled = false;
        }

        if (TextUtils.isEmpty(passwordInput.getText())) {
            buttonEnabled = false;
        } else {
            if (!passLetterOk || !passUpperOk || !passNumberOk || !passLengthOk) {
                buttonEnabled = false;
            }
        }

        if (TextUtils.isEmpty(passwordAgainInput.getText())) {
            buttonEnabled = false;
        } else {
            if (!passAgainLetterOk || !passAgainUpperOk || !passAgainNumberOk || !passAgainLengthOk) {
                buttonEnabled = false;

            }
        }

        // Compares the raw texts with spaces kept, whereas the rule checks strip spaces first.
        if (!pass.equals(againPass)) {
            buttonEnabled = false;
        }

        if (buttonEnabled) {
            enableButton();
        }
    }


    /**
     * Sets the flag, touch state and blue background together, so the three stay in agreement.
     */
    private void enableButton() {
        submitAvaliable = true;
        submitButton.setClickable(true);
        submitButton.setFocusable(true);
        submitButton.setBackgroundResource(R.drawable.blue_button_bg);
    }

    private void disableButton() {
        submitAvaliable = false;
        submitButton.setClickable(false);
        submitButton.setFocusable(false);
        submitButton.setBackgroundResource(R.drawable.disabled_button_bg);
    }


    @OnClick(R.id.submitButton)
    public void onSubmitClicked() {
        // Nothing is sent unless the last enableSubmitIfReady call enabled the button.
        if (submitAvaliable) {
            VerifyForgotPasswordRequest request = new VerifyForgotPasswordRequest();
            request.setCode(getCode());
            request.setEmail(email);
            request.setPassword(passwordInput.getText().toString());

            // Swaps the label for the progress indicator while the request runs; the response
            // handler swaps it back.
            submitText.setVisibility(View.GONE);
            submitProgress.setVisibility(View.VISIBLE);
            submitProgressLogo.setVisibility(View.VISIBLE);

            UserService.verifyForgotPassword(request, new ServiceListener() {
                @Override
                public void onResponse(BaseResponse response) {
                    // Closed by back or an outside tap while the request ran.
                    if (getContext() == null) { return; }
                    // On success the dialog slides away; on failure the server's message is shown
                    // and the dialog stays open.
                    if (response.isSuccessful()) {
                        Toast.makeText(getContext(), R.string.pass_update_success, Toast.LENGTH_SHORT).show();
                        closeDialog(true);
                    } else {
                        Toast.makeText(getContext(), response.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                    // Runs on both paths, so after success the label returns while the close
                    // animation plays.
                    submitText.setVisibility(View.VISIBLE);
                    submitProgress.setVisibility(View.GONE);
                    submitProgressLogo.setVisibility(View.GONE);
                }
            });
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with the unregister in onPause; each resume registers a fresh receiver.
        registerBroadcastReceiver();
    }

    @Override
    public void onPause() {
        super.onPause();
        getContext().unregisterReceiver(smsBroadcastReceiver);
    }

    /**
     * With swipe true the card slides down by parentHeight; otherwise it fades out. Either way
     * dismiss runs at the end of the animation. Every caller here passes true.
     */
    private void closeDialog(boolean swipe) {

        if (!swipe) {
            // Only onAnimationEnd acts, so a cancelled animation does not dismiss the dialog.
            dialogCard.animate().alpha(0).setDuration(Constant.ANIM_DURATION_DEFAULT_EXIT).setListener(
                    new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animator) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animator) {
                            ForgotVerifyDialogFragment.this.dismiss();
                        }

                        @Override
                        public void onAnimationCancel(Animator animator) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animator) {

                        }
                    }
            );
        } else {
            dialogCard.animate().translationY(parentHeight).setDuration(Constant.ANIM_DURATION_DEFAULT_EXIT).setListener(
                    new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animator) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animator) {
                            ForgotVerifyDialogFragment.this.dismiss();
                        }

                        @Override
                        public void onAnimationCancel(Animator animator) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animator) {

                        }
                    }
            );
        }
    }

    /**
     * Focuses codeInput and shows the keyboard, then moves the index back to the first empty box
     * if that box comes earlier, so no digit is entered past a gap. Example: boxes one and two are
     * filled and box five is tapped, so the first empty index 2 is less than 4 and box three is
     * selected. If all boxes are full, the loop finds no empty box and the requested index is
     * kept.
     */
    private void setSelected(int index) {
        setCodeInputFocus();

        for (int i = 0; i < 6; i++) {
            if (TextUtils.isEmpty(codeInputs[i].getText().toString())) {
                if (i < index) {
                    index = i;
                }

                break;
            }
        }

        // Restores the old box's underline colour before currentIndex is replaced.
        if (currentIndex != -1) {
            lines[currentIndex].setBackgroundColor(ContextCompat.getColor(getContext(), R.color.code_input));
        }

        currentIndex = index;

        lines[currentIndex].setBackgroundColor(ContextCompat.getColor(getContext(), R.color.blueText));


    }

    private void setCodeInputFocus() {

        // The keyboard is requested only when codeInput actually takes focus.
        if (codeInput.requestFocus()) {
            InputMethodManager mgr = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            mgr.showSoftInput(codeInput, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /**
     * Asks for a new code for the stored email; the only visible result is a toast.
     */
    @OnClick(R.id.resend)
    public void onResend() {
        ForgotPasswordRequest request = new ForgotPasswordRequest();
        request.setEmail(email);
        UserService.resendForgotPassword(request, new ServiceListener() {
            @Override
            public void onResponse(BaseResponse response) {
                // The dialog may already be gone when the response arrives.
                if (getContext() == null) { return; }
                if (response.isSuccessful()) {
                    Toast.makeText(getContext(), R.string.resend_success, Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getContext(), response.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Callback type taken by show and stored in listener.
     */
    public interface ForgotDialogListener {
        void onForgot();
    }


    private void getOtpFromMessage(String message) {
        // This will match any 6 digit number in the message
        Pattern pattern = Pattern.compile("(|^)\\d{6}");
        Matcher matcher = pattern.matcher(message);
        // find takes the first match, and the empty alternative adds no characters, so group(0) is
        // always exactly six digits. Example: for "Code 482913 ok" the result is 482913, and for
        // the digits 123456789 it is 123456.
        if (matcher.find()) {
            String otp = matcher.group(0);

            char[] digits = otp.toCharArray();

            // This writes the boxes directly, so currentIndex and the underline highlight are left
            // unchanged; the submit state is judged again.
            code1.setText(String.valueOf(digits[0]));
            code2.setText(String.valueOf(digits[1]));
            code3.setText(String.valueOf(digits[2]));
            code4.setText(String.valueOf(digits[3]));
            code5.setText(String.valueOf(digits[4]));
            code6.setText(String.valueOf(digits[5]));
            enableSubmitIfReady();
        }
    }

    /**
     * When the receiver reports success, the intent it passes is started with REQ_USER_CONSENT,
     * and the user's answer comes back in onActivityResult. Failures are ignored.
     */
    private void registerBroadcastReceiver() {

        smsBroadcastReceiver = new SmsBroadcastReceiver();
        smsBroadcastReceiver.smsBroadcastReceiverListener = new SmsBroadcastReceiver.SmsBroadcastReceiverListener() {

            @Override
            public void onSuccess(Intent intent) {
                startActivityForResult(intent, REQ_USER_CONSENT);
            }

            @Override
            public void onFailure() {

            }

        };

        IntentFilter intentFilter = new IntentFilter(SmsRetriever.SMS_RETRIEVED_ACTION);
        // Only a sender holding Play services' permission is heard.
        getContext().registerReceiver(smsBroadcastReceiver, intentFilter, SmsRetriever.SEND_PERMISSION, null);

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an approved consent that carries data is parsed; a declined or cancelled consent
        // leaves the boxes as they are.
        if (requestCode == REQ_USER_CONSENT && resultCode == Activity.RESULT_OK && data != null) {
            String message = data.getStringExtra(SmsRetriever.EXTRA_SMS_MESSAGE);
            getOtpFromMessage(message);
        }
    }


    @Override
    public void onDestroyView() {


        super.onDestroyView();
    }

    /**
     * A tap on the outer container closes the dialog with the same slide-out as a back press.
     */
    @OnClick(R.id.mainContainer)
    public void onOutsideClick() {
        closeDialog(true);
    }


    /**
     * Strips spaces, resets all four flags, then sets each flag for the rule it passes: at least
     * eight characters, a digit, an uppercase letter and a lowercase letter. Example: "ab cD1234"
     * becomes "abcD1234", so all four pass; "abcdefg" passes only the lowercase rule.
     */
    private void checkPass() {
        String pass = passwordInput.getText().toString().replace(" ", "");

        passLengthOk = false;
        passLetterOk = false;
        passNumberOk = false;
        passUpperOk = false;

        if (pass.length() >= 8) {
            passLengthOk = true;
        }

        if (pass.matches(".*\\d.*")) {
            passNumberOk = true;
        }

        if (pass.matches(".*[A-Z].*")) {
            passUpperOk = true;
        }

        if (pass.matches(".*[a-z].*")) {
            passLetterOk = true;
        }
    }

    /**
     * Applies the same four rules to the second field and sets the passAgain flags.
     */
    private void checkPassAgain() {
        String pass = passwordAgainInput.getText().toString().replace(" ", "");

        passAgainLengthOk = false;
        passAgainLetterOk = false;
        passAgainNumberOk = false;
        passAgainUpperOk = false;

        if (pass.length() >= 8) {
            passAgainLengthOk = true;
        }

        if (pass.matches(".*\\d.*")) {
            passAgainNumberOk = true;
        }

        if (pass.matches(".*[A-Z].*")) {
            passAgainUpperOk = true;
        }

        if (pass.matches(".*[a-z].*")) {
            passAgainLetterOk = true;
        }
    }

    /**
     * Rebuilds the rule hint and gives each rule phrase, through Utils.setSpan, a span coloured
     * green or red. The colour is read from the flags when the text is drawn, so checkPass must
     * run before this. The onClick handlers do nothing; the spans serve only to style the phrases.
     */
    private void setPassSpan() {

        SpannableString passStrengthText = new SpannableString(getString(R.string.register_pass_strength,
                getString(R.string.register_pass_length),
                getString(R.string.register_pass_num),
                getString(R.string.register_pass_upper),
                getString(R.string.register_pass_letter)
        ));

        Utils.setSpan(passStrengthText, getString(R.string.register_pass_length), new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {

            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(ContextCompat.getColor(getContext(), passLengthOk ? R.color.accept_green : R.color.decline_red));
                ds.setTypeface(NunitoBoldTypeFace.getInstance(getContext()).getTypeFace());
                ds.setUnderlineText(false);
            }
        });

        Utils.setSpan(passStrengthText, getString(R.string.register_pass_letter), new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {

            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(ContextCompat.getColor(getContext(), passLetterOk ? R.color.accept_green : R.color.decline_red));
                ds.setTypeface(NunitoBoldTypeFace.getInstance(getContext()).getTypeFace());
                ds.setUnderlineText(false);
            }
        });

        Utils.setSpan(passStrengthText, getString(R.string.register_pass_num), new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {

            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(ContextCompat.getColor(getContext(), passNumberOk ? R.color.accept_green : R.color.decline_red));
                ds.setTypeface(NunitoBoldTypeFace.getInstance(getContext()).getTypeFace());
                ds.setUnderlineText(false);
            }
        });

        Utils.setSpan(passStrengthText, getString(R.string.register_pass_upper), new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {

            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(ContextCompat.getColor(getContext(), passUpperOk ? R.color.accept_green : R.color.decline_red));
                ds.setTypeface(NunitoBoldTypeFace.getInstance(getContext()).getTypeFace());
                ds.setUnderlineText(false);
            }
        });


        passText.setText(passStrengthText);

    }

    /**
     * Mirror of setPassSpan for the second field, reading the passAgain flags and writing to
     * passAgainText.
     */
    private void setPassAgainSpan() {

        SpannableString passStrengthText = new SpannableString(getString(R.string.register_pass_strength,
                getString(R.string.register_pass_length),
                getString(R.string.register_pass_num),
                getString(R.string.register_pass_upper),
                getString(R.string.register_pass_letter)
        ));

        Utils.setSpan(passStrengthText, getString(R.string.register_pass_length), new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {

            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(ContextCompat.getColor(getContext(), passAgainLengthOk ? R.color.accept_green : R.color.decline_red));
                ds.setTypeface(NunitoBoldTypeFace.getInstance(getContext()).getTypeFace());
                ds.setUnderlineText(false);
            }
        });

        Utils.setSpan(passStrengthText, getString(R.string.register_pass_letter), new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {

            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(ContextCompat.getColor(getContext(), passAgainLetterOk ? R.color.accept_green : R.color.decline_red));
                ds.setTypeface(NunitoBoldTypeFace.getInstance(getContext()).getTypeFace());
                ds.setUnderlineText(false);
            }
        });

        Utils.setSpan(passStrengthText, getString(R.string.register_pass_num), new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {

            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(ContextCompat.getColor(getContext(), passAgainNumberOk ? R.color.accept_green : R.color.decline_red));
                ds.setTypeface(NunitoBoldTypeFace.getInstance(getContext()).getTypeFace());
                ds.setUnderlineText(false);
            }
        });

        Utils.setSpan(passStrengthText, getString(R.string.register_pass_upper), new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {

            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(ContextCompat.getColor(getContext(), passAgainUpperOk ? R.color.accept_green : R.color.decline_red));
                ds.setTypeface(NunitoBoldTypeFace.getInstance(getContext()).getTypeFace());
                ds.setUnderlineText(false);
            }
        });


        passAgainText.setText(passStrengthText);

    }
}
