/*
 * Shows a dialog that asks for an email address and sends a forgot-password request for it. A text
 * watcher enables the submit button only while the input holds a valid email, and a click then
 * calls UserService.forgotPassword while a spinner replaces the button text. On a successful
 * response, the caller's ForgotDialogListener receives the email and the card slides out before
 * dismiss() runs. Back presses, taps on the surrounding container and success all close the dialog
 * through that same slide-out animation. The card fades in once layout has measured it.
 */
package com.app.kargomo.login;

import android.animation.Animator;
import android.app.Dialog;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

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
import com.app.kargomo.common.Constant;
import com.app.kargomo.common.Utils;
import com.app.kargomo.model.request.ForgotPasswordRequest;
import com.app.kargomo.model.response.BaseResponse;

public class ForgotPasswordDialogFragment extends DialogFragment {
  @BindView(R.id.dialogCard) public View dialogCard;
  /**
   * The parent's measured height, written by the step posted in onViewCreated. It stays 0 until
   * that step runs, so closing earlier would slide the card to translation 0 rather than off
   * screen.
   */
  private int parentHeight = 0;

  @BindView(R.id.emailInput) public EditText emailInput;

  private boolean passLengthOk;
  private boolean passUpperOk;
  private boolean passLetterOk;
  private boolean passNumberOk;

  @BindView(R.id.closeButton) public View closeButton;
  @BindView(R.id.closeText) public View closeText;
  @BindView(R.id.cancelProgress) public ProgressBar cancelProgress;
  @BindView(R.id.cancelProgressLogo) public ImageView cancelProgressLogo;
  @BindView(R.id.mainContainer) public View mainContainer;
  /**
   * Tracks which background the button shows; it starts false, matching a disabled look. It is
   * also the gate checked in onCloseButton.
   */
  private boolean buttonEnabled = false;

  /**
   * Prefill value set by the four-argument show(). It is copied into emailInput when the view is
   * created.
   */
  private String email;
  private boolean isShown;


  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // Applies the app's dialog style, so the window uses that theme instead of the default dialog
    // theme.
    setStyle(
        DialogFragment.STYLE_NORMAL,
        R.style.DialogFragmentStyle);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_forgot_password_dialog, container, false);

    // Dims the activity behind the dialog to 74% darkness and asks for the window behind it to be
    // blurred.
    getDialog().getWindow().setDimAmount(0.74f);

    getDialog().getWindow().addFlags(WindowManager.LayoutParams.FLAG_BLUR_BEHIND);

    ButterKnife.bind(this, view);

    // The watcher is added before setText below, so a prefilled valid email already turns the
    // button on.
    emailInput.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (Utils.isValidEmail(s.toString())) {
          setButton(true);
        } else {
          setButton(false);
        }
      }

      @Override
      public void afterTextChanged(Editable s) {

      }
    });

    emailInput.setText(email);

    // Before Lollipop the indeterminate drawable is tinted through a DrawableCompat wrapper. On
    // later versions a SRC_IN color filter paints it in the primary color.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
      Drawable drawable = DrawableCompat.wrap(cancelProgress.getIndeterminateDrawable());
      DrawableCompat.setTint(drawable, ContextCompat.getColor(getContext(), R.color.colorPrimary));
      cancelProgress.setIndeterminateDrawable(DrawableCompat.unwrap(drawable));
    } else {
      cancelProgress.getIndeterminateDrawable()
          .setColorFilter(ContextCompat.getColor(getContext(), R.color.colorPrimary),
              PorterDuff.Mode.SRC_IN);
    }

    return view;
  }

  /**
   * Changes the background only when the state flips. Repeated calls with the same value, one per
   * keystroke, do nothing.
   */
  private void setButton(boolean enable) {
    if (buttonEnabled && !enable) {
      closeButton.setBackgroundResource(R.drawable.disabled_button_bg);
      buttonEnabled = false;
    } else if (!buttonEnabled && enable) {
      closeButton.setBackgroundResource(R.drawable.blue_button_bg);
      buttonEnabled = true;
    }
  }

  @OnClick(R.id.closeButton)
  public void onCloseButton() {
    // The button is never actually disabled; clicks are ignored here while no valid email has been
    // entered, and while a request is under way (its spinner shows).
    if (buttonEnabled && cancelProgress.getVisibility() != View.VISIBLE)  {
      // Captured at click time. The success callback passes this value to the listener even if the
      // text changes while the request runs.
      final String email = emailInput.getText().toString();
      closeText.setVisibility(View.GONE);
      cancelProgress.setVisibility(View.VISIBLE);
      cancelProgressLogo.setVisibility(View.VISIBLE);

      ForgotPasswordRequest request = new ForgotPasswordRequest();
      request.setEmail(email);

      UserService.forgotPassword(request, new ServiceListener() {
        @Override
        public void onResponse(BaseResponse response) {
          if (response.isSuccessful()) {
            if (listener != null) {
              listener.onForgot(email);
            }
            closeDialog(true);
          } else if (getContext() != null) {
            // No toast once the dialog was closed while the request ran.
            Toast.makeText(getContext(), response.getMessage(), Toast.LENGTH_SHORT).show();
          }

          // Runs after both outcomes, restoring the button text and hiding the spinner. This lets
          // the user retry after a failure.
          closeText.setVisibility(View.VISIBLE);
          cancelProgress.setVisibility(View.GONE);
          cancelProgressLogo.setVisibility(View.GONE);
        }
      });
    }
  }

  @Override
  public void show(FragmentManager manager, String tag) {
    super.show(manager, tag);
    isShown = true;
  }

  /**
   * The fields are assigned after show(). DialogFragment.show commits its transaction without
   * running it at once, so onCreateView still sees the email and listener.
   */
  public void show(FragmentManager manager, String tag, String email, ForgotDialogListener listener) {
    show(manager, tag);
    this.listener = listener;
    this.email = email;
  }

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {

    // Overriding onBackPressed makes the back key run the slide-out animation instead of
    // dismissing at once.
    return new Dialog(getActivity(), getTheme()){
      @Override
      public void onBackPressed() {
        closeDialog(true);
        return;
      }
    };
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    dialogCard.setVisibility(View.INVISIBLE);

    // Posted so that it runs after layout, when both heights are known. For example, a parent 1600
    // px high and a card 600 px high give 800 − 300 = 500 px of offset, which centres the card if
    // it is laid out at the top. The card stays invisible until that offset is applied, then fades
    // in.
    dialogCard.post(() -> {
      parentHeight = ((View) dialogCard.getParent()).getHeight();
      dialogCard.setAlpha(0.0f);
      dialogCard.setTranslationY((parentHeight / 2) - (dialogCard.getHeight() / 2));
      dialogCard.setVisibility(View.VISIBLE);
      dialogCard.animate().alpha(1.0f).setDuration(Constant.ANIM_DURATION_DEFAULT_ENTER);
    });
  }

  @Override
  public void onResume() {
    super.onResume();
  }

  /**
   * With animateY the card slides down by parentHeight, which moves it below the parent; otherwise
   * it fades out. In both cases dismiss() runs only when the animation ends.
   */
  private void closeDialog(boolean animateY) {
    if (!animateY) {
      dialogCard.animate().alpha(0.0f).setDuration(Constant.ANIM_DURATION_DEFAULT_EXIT).setListener(new Animator.AnimatorListener() {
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

  @OnClick(R.id.mainContainer)
  public void onOutsideClick() {
    // Taps on the full-screen container around the card close the dialog with the slide-out
    // animation.
    closeDialog(true);
  }



  /**
   * Null when the dialog was opened through the plain show(), which is why onResponse checks it
   * before calling it.
   */
  private ForgotDialogListener listener;

  public interface ForgotDialogListener {
    void onForgot(String email);
  }
}
