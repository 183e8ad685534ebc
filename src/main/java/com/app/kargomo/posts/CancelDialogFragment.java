/*
 * Shows a dialog for cancelling a cargo with a typed reason, sends the request through UserService
 * and tells a listener when the server accepts it. Callers use the four-argument show, which
 * stores the cargo id in the arguments; onCreate reads it back and may take the parent fragment as
 * the listener. View setup binds the views, switches the close button between disabled and red as
 * the description length changes, fades the card in after layout and builds the clickable
 * agreement text. Every close path here (success, a tap on mainContainer, or Back) slides the card
 * down by the parent's height and dismisses when the animation ends.
 */
package com.app.kargomo.posts;

import android.animation.Animator;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.kargomo.R;
import com.app.kargomo.api.services.ServiceListener;
import com.app.kargomo.api.services.UserService;
import com.app.kargomo.common.Constant;
import com.app.kargomo.common.Utils;
import com.app.kargomo.menu.AgreementActivity;
import com.app.kargomo.model.request.CancelCargoRequest;
import com.app.kargomo.model.response.BaseResponse;

/**
 * Fragment that opens as a dialog for cancelling a cargo with a description
 */

public class CancelDialogFragment extends DialogFragment {
    @BindView(R.id.dialogCard)
    public View dialogCard;
    @BindView(R.id.description)
    public EditText description;
    @BindView(R.id.closeButton)
    public View closeButton;
    @BindView(R.id.closeText)
    public View closeText;
    @BindView(R.id.cancelProgress)
    public View cancelProgress;
    @BindView(R.id.agreementText)
    public TextView agreementText;
    @BindView(R.id.mainContainer)
    public View mainContainer;

    /**
     * Measured in the post from onViewCreated and used as the slide distance on close; a close
     * before that post runs would slide by 0.
     */
    private int parentHeight = 0;
    private boolean isShown;
    private int cargoId;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set in onCreate, before the dialog is created, so DialogFragmentStyle applies to it.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogFragmentStyle);
        // Read back from the arguments, so a recreated dialog cancels the same cargo and tells the
        // fragment that showed it.
        cargoId = getArguments().getInt("CARGO_ID_PARAM");
        // Only used when no listener is set yet, which is the case after recreation, since show
        // sets the field only on the original instance.
        if (listener == null && getParentFragment() instanceof CancelDialogListener) {
            listener = (CancelDialogListener) getParentFragment();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_cancel_dialog, container, false);
        // Dims the screen behind the dialog to 74%.
        getDialog().getWindow().setDimAmount(0.74f);
        getDialog().getWindow().addFlags(WindowManager.LayoutParams.FLAG_BLUR_BEHIND);
        ButterKnife.bind(this, view);

        description.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // The button turns on at 10 characters; for example, "too late!!" (10 characters)
                // enables it and "too late!" (9) disables it.
                if (charSequence.length() >= 10) {
                    setButton(true);
                } else {
                    setButton(false);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        return view;
    }

    private boolean buttonEnabled = false;

    /**
     * The background changes only when the state actually flips, so repeated calls with the same
     * value do nothing; buttonEnabled is the flag onCloseButton checks.
     */
    private void setButton(boolean enabled) {
        if (buttonEnabled && !enabled) {
            closeButton.setBackgroundResource(R.drawable.disabled_button_bg);
            buttonEnabled = false;
        } else if (!buttonEnabled && enabled) {
            closeButton.setBackgroundResource(R.drawable.red_button_bg);
            buttonEnabled = true;
        }
    }

    @OnClick(R.id.closeButton)
    public void onCloseButton() {
        // Taps are ignored while the description is shorter than 10 characters, and while a
        // request is already running.
        if (buttonEnabled && cancelProgress.getVisibility() != View.VISIBLE) {
            String desc = description.getText().toString();

            // Swapping the label for the progress view also marks a request as running, which the
            // check above uses to ignore further taps.
            closeText.setVisibility(View.GONE);
            cancelProgress.setVisibility(View.VISIBLE);

            CancelCargoRequest request = new CancelCargoRequest();
            request.setDescription(desc);
            Log.d("new", "id: " + cargoId);
            Log.d("new", "desc: " + desc);
            UserService.cancelCargo(cargoId, request, new ServiceListener() {
                @Override
                public void onResponse(BaseResponse response) {
                    if (response.isSuccessful()) {
                        if (listener != null) {
                            // The listener is told before the closing animation starts.
                            listener.onCancelled();
                        }
                        closeDialog(true);
                    } else {
                        // On failure, the server's message is shown and the dialog stays open for
                        // another try. A dialog closed meanwhile has no context left to show it.
                        if (getContext() != null) {
                            Toast.makeText(getContext(), response.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
                    // The label is restored after either outcome, so taps work again after a
                    // failure.
                    closeText.setVisibility(View.VISIBLE);
                    cancelProgress.setVisibility(View.GONE);
                }
            });
        }
    }

    @OnClick(R.id.mainContainer)
    public void onOutsideClick() {
        // Closes with the same slide as Back without sending any request.
        closeDialog(true);
    }

    private CancelDialogListener listener;

    /**
     * cargoId goes into the arguments before show(), which onCreate reads it from; the listener is
     * set after show(). Both are read only when the close button is tapped.
     */
    public void show(FragmentManager manager, String tag, int cargoId, CancelDialogListener listener) {
        Bundle args = new Bundle();
        args.putInt("CARGO_ID_PARAM", cargoId);
        setArguments(args);
        this.show(manager, tag);
        this.listener = listener;
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        super.show(manager, tag);
        isShown = true;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Back runs the animated close instead of the default immediate dismiss.
        return new Dialog(getActivity(), getTheme()) {
            @Override
            public void onBackPressed() {
                closeDialog(true);
            }
        };
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Hidden until the post below runs after layout, when both the card's and the parent's
        // heights are known.
        dialogCard.setVisibility(View.INVISIBLE);
        dialogCard.post(() -> {
            parentHeight = ((View) dialogCard.getParent()).getHeight();
            dialogCard.setAlpha(0);
            // Moves the card down by half the parent height minus half its own, using integer
            // division; for example, a 1800 px parent and a 600 px card give 900 - 300 = 600 px.
            dialogCard.setTranslationY(parentHeight / 2 - dialogCard.getHeight() / 2);
            dialogCard.setVisibility(View.VISIBLE);
            dialogCard.animate().alpha(1).setDuration(Constant.ANIM_DURATION_DEFAULT_ENTER);
        });
        setAgreementSpan();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * animateY false fades the card to alpha 0, while true slides it down by parentHeight; either
     * way dismiss runs in onAnimationEnd. All callers here pass true.
     */
    private void closeDialog(boolean animateY) {
        if (!animateY) {
            dialogCard.animate().alpha(0).setDuration(Constant.ANIM_DURATION_DEFAULT_EXIT).setListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {

                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    dismiss();
                }

                @Override
                public void onAnimationCancel(Animator animator) {

                }

                @Override
                public void onAnimationRepeat(Animator animator) {

                }
            });

        } else {
            dialogCard.animate().translationY(parentHeight).setDuration(Constant.ANIM_DURATION_DEFAULT_EXIT).setListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {

                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    dismiss();
                }

                @Override
                public void onAnimationCancel(Animator animator) {

                }

                @Override
                public void onAnimationRepeat(Animator animator) {

                }
            });
        }

    }

    private void setAgreementSpan() {
        // The span text is inserted into the full agreement string as a format argument, and the
        // same text is passed to Utils.setSpan with the clickable span.
        SpannableString agreementString = new SpannableString(getString(R.string.sheet_cancel_agreement, getString(R.string.sheet_cancel_agreement_span)));
        Utils.setSpan(agreementString, getString(R.string.sheet_cancel_agreement_span), new ClickableSpan() {
            @Override
            public void onClick(View textView) {
                Intent intent = new Intent(getContext(), AgreementActivity.class);
                // Opens AgreementActivity in its agreement mode.
                intent.putExtra("TYPE_PARAM", AgreementActivity.TYPE_AGREEMENT);
                startActivity(intent);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                // The link is drawn in blueText with no underline.
                ds.setColor(ContextCompat.getColor(getContext(), R.color.blueText));
                ds.setUnderlineText(false);
            }
        });
        // Without LinkMovementMethod the ClickableSpan would not react to taps.
        agreementText.setMovementMethod(LinkMovementMethod.getInstance());
        agreementText.setText(agreementString);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Called only after the server reports the cancellation as successful, just before the dialog
     * starts closing.
     */
    public interface CancelDialogListener {
        void onCancelled();
    }
}
