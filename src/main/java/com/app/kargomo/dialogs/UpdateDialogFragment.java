/*
 * Shows an update prompt as a modal card with an update button and a later button. Each button
 * first checks the network. On success it calls the listener's onUpdate or onLater and fades the
 * card out; on failure it restores that button's label and shows a toast. Back press and taps
 * outside do nothing, so the dialog is left only through its buttons. forceUpdate comes from show
 * or, after recreation, from the arguments, and it hides the later button once the card has been
 * placed.
 */
package com.app.kargomo.dialogs;

import android.animation.Animator;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.kargomo.R;
import com.app.kargomo.common.Constant;
import com.app.kargomo.common.Utils;

public class UpdateDialogFragment extends DialogFragment {

    /*Views*/
    @BindView(R.id.dialogCard)
    public View dialogCard;
    @BindView(R.id.closeButton)
    public View closeButton;
    @BindView(R.id.closeText)
    public View closeText;
    @BindView(R.id.laterText)
    public View laterText;
    @BindView(R.id.cancelProgress)
    public View cancelProgress;
    @BindView(R.id.laterProgress)
    public View laterProgress;
    @BindView(R.id.mainContainer)
    public View mainContainer;
    @BindView(R.id.laterButton)
    public View laterButton;

    /*Variables*/
    private UpdateDialogListener listener;
    private boolean isShown;
    private int parentHeight;
    /**
     * show must get a non-null value, because putBoolean takes a primitive and unboxing null
     * throws. With no arguments it stays false.
     */
    private Boolean forceUpdate = false;

    public UpdateDialogFragment() {
        parentHeight = 0;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setStyle(STYLE_NORMAL,R.style.DialogFragmentStyle);
        // A recreated dialog keeps the flag that show put in its arguments.
        if (getArguments() != null) {
            forceUpdate = getArguments().getBoolean("forceUpdate");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_update_dialog, container, false);

        // 74 / 100f gives a 0.74 dim. Int division would give 0.
        getDialog().getWindow().setDimAmount(74 / 100f);
        getDialog().getWindow().addFlags(WindowManager.LayoutParams.FLAG_BLUR_BEHIND);

        ButterKnife.bind(this, view);

        return view;
    }

    @OnClick(R.id.closeButton)
    public void onCloseButton(){
        // The label is replaced by a spinner during the check and restored if the network is
        // missing.
        closeText.setVisibility(View.GONE);
        cancelProgress.setVisibility(View.VISIBLE);
        if (Utils.isNetworkAvailable(getContext())){
            // listener is set only by the four-argument show. The two-argument one, and recreation,
            // leave it null.
            if (listener != null)
                listener.onUpdate();
            // Fades the card out and dismisses it when the fade ends.
            closeDialog(false);
        } else {
            cancelProgress.setVisibility(View.GONE);
            closeText.setVisibility(View.VISIBLE);
            Toast.makeText(getContext(), (R.string.connection_error), Toast.LENGTH_SHORT).show();
        }
    }

    @OnClick(R.id.laterButton)
    public void onUpdateLater(){
        laterText.setVisibility(View.GONE);
        laterProgress.setVisibility(View.VISIBLE);
        if (Utils.isNetworkAvailable(getContext())){
            if (listener != null)
                listener.onLater();
            // Also a fade, and no slide, like the update path.
            closeDialog(false);
        } else {
            laterProgress.setVisibility(View.GONE);
            laterText.setVisibility(View.VISIBLE);
            Toast.makeText(getContext(), (R.string.connection_error), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * super.show commits asynchronously, so listener and forceUpdate are set before the view is
     * created and before the posted step reads forceUpdate. forceUpdate is also kept in the
     * arguments for recreation.
     */
    public void show(FragmentManager fragmentManager, String tag, UpdateDialogListener listener, Boolean forceUpdate) {
        show(fragmentManager,tag);
        this.listener = listener;
        this.forceUpdate = forceUpdate;
        Bundle args = new Bundle();
        args.putBoolean("forceUpdate", forceUpdate);
        // The flag is also stored in the arguments, so onCreate can read it back when the dialog
        // is recreated.
        setArguments(args);
    }

    @Override
    public void show(@NonNull FragmentManager manager, @Nullable String tag) {
        super.show(manager, tag);
        isShown = true;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        return new Dialog(getActivity(), getTheme()){
            @Override
            public void onBackPressed() {
                // Back press is ignored while the update dialog is open
            }
        };
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        dialogCard.setVisibility(View.INVISIBLE);
        // Runs after layout, so the heights are real. forceUpdate is read here, after show has set
        // it.
        dialogCard.post(() -> {
            parentHeight = ((View)dialogCard.getParent()).getHeight();
            dialogCard.setAlpha(0.0f);
            // For example, a 1200 px parent and a 500 px card give 600 − 250 = 350 px of downward
            // shift.
            dialogCard.setTranslationY((parentHeight/2) - (dialogCard.getHeight()/2));
            dialogCard.setVisibility(View.VISIBLE);
            dialogCard.animate().alpha(1).setDuration(Constant.ANIM_DURATION_DEFAULT_ENTER);
            if(forceUpdate) {
                // The button is hidden only after the fade starts, so with a forced update it can
                // appear for a moment first.
                laterButton.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Both shown callers pass false, so the card fades. The true branch would slide it down by
     * parentHeight instead. dismiss runs only when the animation ends.
     */
    private void closeDialog(boolean animateY){
        if(!animateY) {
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

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @OnClick(R.id.mainContainer)
    public void onOutsideClick(){
    }

    /**
     * Each method is called at most once per successful button check, just before the fade begins.
     */
    public interface UpdateDialogListener {
        void onUpdate();
        void onLater();
    }

}
