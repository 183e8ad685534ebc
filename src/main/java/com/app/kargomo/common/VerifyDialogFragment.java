/*
 * Shows a six-digit verification dialog and sends the entered code to one of three user endpoints,
 * chosen by verifyType. The code comes from the user tapping a box and typing into a hidden
 * EditText, or from an SMS read through the Play services user-consent flow. SMS flow: the
 * broadcast receiver registered in onResume gets the consent intent, the system prompt runs
 * through startActivityForResult, and onActivityResult parses the returned text into the boxes.
 * After a three-minute countdown, resendText becomes a resend link. A successful verify calls the
 * listener and fades the dialog out.
 */
package com.app.kargomo.common;

import android.animation.Animator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.kargomo.R;
import com.app.kargomo.api.services.ServiceListener;
import com.app.kargomo.api.services.UserService;
import com.app.kargomo.model.request.VerifyRequest;
import com.app.kargomo.model.response.BaseResponse;
import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.auth.api.phone.SmsRetrieverClient;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * One instance serves register, update or disable verification. The caller picks the mode with a
 * show overload before the view is created.
 */
public class VerifyDialogFragment extends DialogFragment implements View.OnClickListener {

    /**
     * Renders the countdown's remaining milliseconds as minutes and seconds, e.g. 125000 ms shows
     * as 02:05. It formats in UTC, so no zone offset is added to the duration.
     */
    DateFormat formatter = new SimpleDateFormat("mm:ss", Locale.getDefault());

    private String title;
    private String message;
    private String header;
    private String button;
    private CountDownTimer timer = null;

    /**
     * Values for verifyType. Any value other than REGISTER or UPDATE takes the disable endpoints.
     * DISABLE alone also turns the buttons red.
     */
    public static final int REGISTER = 0;
    public static final int DISABLE = 1;
    public static final int UPDATE = 2;

    /**
     * -1 means no box is selected. Typing and delete are ignored until the user taps a box,
     * because only onClick calls setSelected while currentIndex is still -1.
     */
    private int currentIndex = -1;
    /**
     * Filled with code1..code6 in onViewCreated, in on-screen order, so index i is the (i+1)th
     * digit. lines holds the matching underlines.
     */
    private TextView[] codeInputs = new TextView[6];
    private View[] lines = new View[6];
    private final int MAX_INDEX = 5;
    private int parentHeight = 0;
    private boolean isShown;
    private int verifyType;
    /**
     * A new receiver is created on every onResume, and the field always points at the one onPause
     * must unregister.
     */
    SmsBroadcastReceiver smsBroadcastReceiver;
    /**
     * Passed to startActivityForResult and matched in onActivityResult, so only the consent
     * prompt's result is parsed.
     */
    private static final int REQ_USER_CONSENT = 2022;
    /**
     * Sent only by the REGISTER verify and resend calls. The other modes ignore it, so it must be
     * set through setUserToken before a register code is submitted.
     */
    private String userToken;


    public interface VerifyDialogListener {
        void onVerified();
    }

    /**
     * Success callbacks close the dialog only when this is non-null.
     */
    private VerifyDialogListener listener;

    @BindView(R.id.dialogCard) public View dialogCard;
    @BindView(R.id.closeButton) public TextView closeButton;
    @BindView(R.id.buttonLoading) public View buttonLoading;
    @BindView(R.id.loadingProgress) public ProgressBar loadingProgress;
    @BindView(R.id.resendText) public TextView resendText;
    @BindView(R.id.title) public TextView titleText;
    @BindView(R.id.content) public TextView contentText;
    @BindView(R.id.header) public TextView headerText;
    @BindView(R.id.codeInput) public EditText codeInput;
    @BindView(R.id.code1) public TextView code1;
    @BindView(R.id.code2) public TextView code2;
    @BindView(R.id.code3) public TextView code3;
    @BindView(R.id.code4) public TextView code4;
    @BindView(R.id.code5) public TextView code5;
    @BindView(R.id.code6) public TextView code6;
    @BindView(R.id.line1) public View line1;
    @BindView(R.id.line2) public View line2;
    @BindView(R.id.line3) public View line3;
    @BindView(R.id.line4) public View line4;
    @BindView(R.id.line5) public View line5;
    @BindView(R.id.line6) public View line6;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.DialogFragmentStyle);
        // Runs before onViewCreated starts the countdown, so the first tick is already formatted
        // in UTC.
        formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_verify_dialog, container, false);

        // getDialog() is non-null here because DialogFragment builds the dialog through
        // onCreateDialog before it inflates the content view.
        getDialog().getWindow().setDimAmount(0.74f);
        getDialog().getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_BLUR_BEHIND);

        // Must come before any use of the bound view fields below. Until then they are null.
        ButterKnife.bind(this, view);

        loadingProgress.getIndeterminateDrawable().setColorFilter(new PorterDuffColorFilter(ContextCompat.getColor(getContext(), R.color.white), PorterDuff.Mode.MULTIPLY));

        // verifyType must be set by then. Both show overloads do this, because the dialog
        // transaction only runs after the current call returns.
        if (verifyType == DISABLE) {
            closeButton.setBackgroundResource(R.drawable.red_button_bg);
            buttonLoading.setBackgroundResource(R.drawable.red_button_bg);
        } else {
            closeButton.setBackgroundResource(R.drawable.blue_button_bg);
            buttonLoading.setBackgroundResource(R.drawable.blue_button_bg);
        }

        // Runs each time the view is created. The null sender argument accepts a consent message
        // from any number.
        startSmsUserConsent();

        return view;

    }

    /**
     * resultCode is RESULT_OK only when the user allowed the app to read the message. The extra
     * then holds the full SMS text.
     */
    @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if ((requestCode == REQ_USER_CONSENT) && (resultCode == Activity.RESULT_OK)){
            if(data != null){
                String message = data.getStringExtra(SmsRetriever.EXTRA_SMS_MESSAGE);
                getOtpFromMessage(message);
            }
        }
    }

    private void startSmsUserConsent() {
        SmsRetrieverClient client = SmsRetriever.getClient(getContext());
        Task<Void> task = client.startSmsUserConsent(null);
        task.addOnSuccessListener(new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                // service failed
            }
        });
    }

    private void getOtpFromMessage(String message){
        // find() takes the first run of six consecutive digits anywhere in the text. For example,
        // "Your code 482913 expires" yields 482913, and a message with only five digits in a row
        // changes nothing.
        Pattern otpPattern = Pattern.compile("(|^)\\d{6}");
        Matcher matcher = otpPattern.matcher(message);
        if(matcher.find()){
            // The match is exactly six characters, so chars[0..5] always exist. currentIndex and
            // the underline are left unchanged.
            String otp = matcher.group(0);
            char[] chars = otp.toCharArray();
            code1.setText(String.valueOf(chars[0]));
            code2.setText(String.valueOf(chars[1]));
            code3.setText(String.valueOf(chars[2]));
            code4.setText(String.valueOf(chars[3]));
            code5.setText(String.valueOf(chars[4]));
            code6.setText(String.valueOf(chars[5]));
        }
    }

    private void registerBroadcastReceiver(){
        smsBroadcastReceiver = new SmsBroadcastReceiver();

        smsBroadcastReceiver.smsBroadcastReceiverListener = new SmsBroadcastReceiver.SmsBroadcastReceiverListener() {
            @Override
            public void onSuccess(Intent intent) {
                // Launching the consent intent shows the system prompt. Its answer comes back in
                // onActivityResult under REQ_USER_CONSENT.
                startActivityForResult(intent, REQ_USER_CONSENT);
            }

            @Override
            public void onFailure() {

            }
        };

        IntentFilter intentFilter = new IntentFilter(SmsRetriever.SMS_RETRIEVED_ACTION);
        // Registered in onResume and unregistered in onPause, so each registration is matched by
        // exactly one unregister. Only a sender holding Play services' permission is heard.
        getContext().registerReceiver(smsBroadcastReceiver, intentFilter, SmsRetriever.SEND_PERMISSION, null);
    }

    /**
     * Stores the texts and mode before showing. A null or empty title later replaces all four
     * texts with the defaults.
     */
    public void show(String title,String message, String header, String button, FragmentManager manager,String tag,int type,VerifyDialogListener listener) {
        this.title = title;
        this.message = message;
        this.header = header;
        this.button = button;
        this.listener = listener;
        verifyType = type;

        show(manager, tag);
    }

    /**
     * Sets listener and mode after show, which still works because the fragment's views are
     * created later, after this call returns.
     */
    public void show(FragmentManager manager,String tag, int type, VerifyDialogListener listener) {
        show(manager, tag);
        this.listener = listener;
        verifyType = type;
    }

    @Override
    public void show(@NonNull FragmentManager manager, @Nullable String tag) {
        // isShown is recorded only after the fragment manager accepts the show.
        super.show(manager, tag);
        this.isShown = true;
    }

    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Back press animates the card out through closeDialog instead of dismissing at once.
        return new Dialog(getActivity(), getTheme()){
            @Override public void onBackPressed() {
                closeDialog(true);
            }
        };
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Only the title is tested: an empty title replaces message, header and button too, even
        // if they were given.
        if (TextUtils.isEmpty(title)) {
            title = getString(R.string.verify_dialog_title);
            message = getString(R.string.verify_dialog_content);
            header = getString(R.string.verify_dialog_header);
            button = getString(R.string.verify_dialog_button);
        }

        titleText.setText(title);
        contentText.setText(message);
        headerText.setText(header);
        closeButton.setText(button);
        // The close button is the submit button. It never simply closes the dialog.
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendCode();
            }
        });
        // Resend stays blank and inert until the countdown below finishes.
        resendText.setText("");
        resendText.setOnClickListener(null);
        setTimer();

        // The six boxes only display. All typing goes into the hidden codeInput and is copied one
        // character at a time into the selected box.
        codeInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only the character at start is used; a deletion inserts none and is skipped. After
                // each keystroke the focus moves one box right, stopping at the last box (MAX_INDEX).
                if (currentIndex != -1 && count > 0) {
                    codeInputs[currentIndex].setText(String.valueOf(s.charAt(start)));
                    if (currentIndex != MAX_INDEX) {
                        setSelected(currentIndex + 1);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Backspace is handled here instead of by the EditText, so the boxes drive deletion, not
        // the hidden text.
        codeInput.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_DEL) {
                    // The key-down is consumed and ignored, so one press deletes once, on release.
                    if (event.getAction() != KeyEvent.ACTION_UP) { return true; }
                    if (currentIndex != -1) {
                        // A filled current box is cleared in place. An empty one clears the box
                        // before it and moves back. For example, with "12" entered and box 2
                        // selected, Delete clears the "2" and selects box 1.
                        if (!TextUtils.isEmpty(codeInputs[currentIndex].getText())) {
                            codeInputs[currentIndex].setText("");
                            setSelected(currentIndex);
                        } else {
                            if (currentIndex != 0) {
                                codeInputs[currentIndex - 1].setText("");
                                setSelected(currentIndex - 1);
                            }
                        }
                    }
                    // Consuming the event keeps codeInput's own text from being edited by the
                    // delete.
                    return true;
                } else { return false; }
            }
        });

        code1.setOnClickListener(this);
        code2.setOnClickListener(this);
        code3.setOnClickListener(this);
        code4.setOnClickListener(this);
        code5.setOnClickListener(this);
        code6.setOnClickListener(this);

        // Filled after the listeners are attached, but the listeners read the arrays only on later
        // user events, so the order is harmless.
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
     * Each box holds at most one character, so a length of 6 means every box is filled. Five
     * filled boxes give length 5 and only show the error toast.
     */
    private void sendCode() {
        StringBuilder sb = new StringBuilder();
        sb.append(code1.getText().toString());
        sb.append(code2.getText().toString());
        sb.append(code3.getText().toString());
        sb.append(code4.getText().toString());
        sb.append(code5.getText().toString());
        sb.append(code6.getText().toString());

        if (sb.length() != 6) {
            Toast.makeText(getContext(), R.string.verify_dialog_err, Toast.LENGTH_SHORT).show();
            return;
        }

        // Hides the keyboard from whichever view holds focus before the request starts.
        Utils.hideKeyboardFrom(getContext(), getView().findFocus());

        doRequest(sb.toString());
    }

    /**
     * Public, so a caller can submit a code directly, but it needs the bound views and verifyType
     * already set. The mode picks register (with userToken), update or disable.
     */
    public void doRequest(String code) {
        VerifyRequest request = new VerifyRequest();
        request.setCode(code);

        // Swaps the button for the spinner while the request runs. A failed response swaps it back
        // so the user can retry, unless the dialog was closed meanwhile.
        closeButton.setVisibility(View.GONE);
        buttonLoading.setVisibility(View.VISIBLE);

        if (verifyType == REGISTER) {
            UserService.verifyRegister(userToken, request, new ServiceListener() {
                @Override
                public void onResponse(BaseResponse response) {
                    // On success the spinner stays visible, since the dialog is about to close.
                    // Nothing happens if listener is null.
                    if (response.isSuccessful()) {
                        if (listener != null) {
                            listener.onVerified();
                            closeDialog(false);
                        }
                    } else if (getContext() != null) {
                        Toast.makeText(getContext(), response.getMessage(), Toast.LENGTH_SHORT).show();
                        closeButton.setVisibility(View.VISIBLE);
                        buttonLoading.setVisibility(View.GONE);
                    }
                }
            });
        } else if (verifyType == UPDATE) {
            UserService.verifyUpdate(request, new ServiceListener() {
                @Override
                public void onResponse(BaseResponse response) {
                    if (response.isSuccessful()) {
                        if (listener != null) {
                            listener.onVerified();
                            closeDialog(false);
                        }
                    } else if (getContext() != null) {
                        Toast.makeText(getContext(), response.getMessage(), Toast.LENGTH_SHORT).show();
                        closeButton.setVisibility(View.VISIBLE);
                        buttonLoading.setVisibility(View.GONE);
                    }
                }
            });
        } else {
            UserService.verifyDisable(request, new ServiceListener() {
                @Override
                public void onResponse(BaseResponse response) {
                    if (response.isSuccessful()) {
                        if (listener != null) {
                            listener.onVerified();
                            closeDialog(false);
                        }
                    } else if (getContext() != null) {
                        Toast.makeText(getContext(), response.getMessage(), Toast.LENGTH_SHORT).show();
                        closeButton.setVisibility(View.VISIBLE);
                        buttonLoading.setVisibility(View.GONE);
                    }
                }
            });
        }

    }

    @Override public void onResume() {
        super.onResume();
        // Paired with the unregister in onPause. The same receiver object must be passed to both.
        registerBroadcastReceiver();
    }

    @Override
    public void onPause() {
        super.onPause();
        getContext().unregisterReceiver(smsBroadcastReceiver);
    }

    /**
     * true, from back press, slides the card down by parentHeight. false, after a successful
     * verify, fades it to transparent. dismiss runs only when the animation ends.
     */
    private void closeDialog(boolean animateY) {
        if (!animateY) {
            dialogCard.animate().alpha(0).setDuration(Constant.ANIM_DURATION_DEFAULT_EXIT).setListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    dismiss();
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
        } else {
            dialogCard.animate().translationY(parentHeight).setDuration(Constant.ANIM_DURATION_DEFAULT_EXIT).setListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    dismiss();
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }

    /**
     * Maps each box to its index. setSelected may move the selection back to an earlier empty box.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId())
        {
            case R.id.code1:
                setSelected(0);
                break;
            case R.id.code2:
                setSelected(1);
                break;
            case R.id.code3:
                setSelected(2);
                break;
            case R.id.code4:
                setSelected(3);
                break;
            case R.id.code5:
                setSelected(4);
                break;
            case R.id.code6:
                setSelected(5);
                break;
        }
    }

    /**
     * Clamps index to the first empty box before it. For example, with boxes 0 and 1 filled,
     * tapping box 4 selects box 2. Tapping a box before the first gap keeps that box.
     */
    private void setSelected(int index) {
        setCodeInputFocus();

        // never select past the first empty box
        for (int i = 0; i < codeInputs.length; i++) {
            if (TextUtils.isEmpty(codeInputs[i].getText().toString())) {
                if (i < index) {
                    index = i;
                    break;
                }
            }
        }

        // Restores the previous box's underline before highlighting the new one, so only one
        // underline is blue.
        if (currentIndex != -1) {
            lines[currentIndex].setBackgroundColor(ContextCompat.getColor(getContext(), R.color.code_input));
        }

        currentIndex = index;

        lines[index].setBackgroundColor(ContextCompat.getColor(getContext(), R.color.blueText));
    }

    private void setCodeInputFocus() {
        // The keyboard is requested only when the hidden field actually gains focus.
        if(codeInput.requestFocus()) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
            imm.showSoftInput(codeInput, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /**
     * Public and mode-dependent like doRequest: only REGISTER sends userToken.
     */
    public void onResendClick() {
        if (verifyType == REGISTER) {
            UserService.verifyRegisterResend(userToken, new ServiceListener() {
                @Override
                public void onResponse(BaseResponse response) {
                    // Detached fragment: neither toast is shown.
                    if (getContext() == null) { return; }
                    if (response.isSuccessful()) {
                        Toast.makeText(getContext(), R.string.resend_success, Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(getContext(), response.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
            });
        } else if (verifyType == UPDATE) {
            UserService.verifyUpdateResend(new ServiceListener() {
                @Override
                public void onResponse(BaseResponse response) {
                    if (getContext() == null) { return; }
                    if (response.isSuccessful()) {
                        Toast.makeText(getContext(), R.string.resend_success, Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(getContext(), response.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
            });
        } else {
            UserService.verifyDisableResend(new ServiceListener() {
                @Override
                public void onResponse(BaseResponse response) {
                    if (getContext() == null) { return; }
                    if (response.isSuccessful()) {
                        Toast.makeText(getContext(), R.string.resend_success, Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(getContext(), response.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }
    }

    private void setTimer() {
        // Counts down 180000 ms, three minutes, in one-second ticks. Each tick shows the remaining
        // time through formatter, starting just under 03:00.
        timer = new CountDownTimer(180000, 1000) {
            public void onTick(long millisUntilFinished) {
                String time = formatter.format(new Date(millisUntilFinished));
                resendText.setText(time);
            }

            public void onFinish() {
                resendText.setText(R.string.verify_dialog_resend);
                // A resend restarts the countdown and clears codeInput. The boxes keep their
                // characters. Resend is inert again until the new countdown finishes.
                resendText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Clearing the listener first means a second tap cannot send another
                        // resend before setTimer finishes.
                        resendText.setOnClickListener(null);
                        onResendClick();
                        setTimer();
                        codeInput.setText("");
                    }
                });
            }
        }.start();
    }

    /**
     * Only the REGISTER calls use this, so set it before the user submits a code or taps resend.
     */
    public void setUserToken(String token) {
        userToken = token;
    }
}
