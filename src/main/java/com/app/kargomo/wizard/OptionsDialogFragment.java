/*
 * Shows a full-window dialog whose card fades in near the vertical centre and slides off the
 * bottom before the dialog is dismissed. onCreateDialog supplies a Dialog whose back key goes to
 * closeDialog. onCreateView inflates the layout, dims the window and binds the views through
 * ButterKnife, and onViewCreated waits until the card has been measured before starting the entry
 * animation. The close button, a tap on the surrounding container and the back key all call
 * closeDialog(true), which uses the parentHeight measured on entry as the slide distance.
 */
package com.app.kargomo.wizard;

import android.animation.Animator;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.kargomo.R;

public class OptionsDialogFragment extends DialogFragment {

    @BindView(R.id.closeButton)
    public TextView closeButton;
    
    @BindView(R.id.dialogCard)
    public View dialogCard;
    
    @BindView(R.id.mainContainer)
    public View mainContainer;
    
    /**
     * Height of the card's parent, set only once the posted entry runnable has run; a close before
     * that slides the card by 0.
     */
    private int parentHeight = 0;
    private boolean isShown;
    
    public OptionsDialogFragment() {
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style must be set before the dialog is built, because onCreateDialog passes
        // getTheme(), which returns this DialogFragmentStyle.
        setStyle( DialogFragment.STYLE_NORMAL, R.style.DialogFragmentStyle);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.options_dialog, container, false);
        // Darkens whatever lies behind the dialog window to 74 percent.
        getDialog().getWindow().setDimAmount(0.74f);
        getDialog().getWindow().addFlags(WindowManager.LayoutParams.FLAG_BLUR_BEHIND);
        
        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        super.show(manager, tag);
        isShown = true;
    }


    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Back is routed into the animated close, so the dialog is not dismissed at once as a
        // plain Dialog would be.
        return new Dialog(getActivity(), getTheme()){
            @Override
            public void onBackPressed() {
                closeDialog(true);
            }
        };
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The card is hidden until it has a measured size; before layout both heights are 0, so
        // the offset below would be wrong.
        dialogCard.setVisibility(View.INVISIBLE);
        
        // Posting defers this work until after the layout pass. For example, a parent 1000 px tall
        // and a card 400 px tall give an offset of 500 - 200 = 300 px, which centres the card if
        // it is laid out at the parent's top.
        dialogCard.post(() -> {
            parentHeight = ((View)dialogCard.getParent()).getHeight();
            dialogCard.setAlpha(0f);
            dialogCard.setTranslationY(parentHeight/2 - dialogCard.getHeight()/2);
            dialogCard.setVisibility(View.VISIBLE);
            dialogCard.animate().alpha(1f).setDuration(300);
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    /**
     * When bottomAnim is true the card slides down by parentHeight; otherwise it fades to alpha 0.
     * In both cases dismiss() runs only from onAnimationEnd, so the dialog stays open for the 300
     * ms animation.
     */
    private void closeDialog(boolean bottomAnim){
        if (!bottomAnim){
            dialogCard.animate()
                    .alpha(0)
                    .setDuration(300)
                    .setListener(new Animator.AnimatorListener() {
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
            dialogCard.animate()
                    .translationY(parentHeight)
                    .setDuration(300)
                    .setListener(new Animator.AnimatorListener() {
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
     * A tap on the container around the card closes the dialog with the same slide as the close
     * button.
     */
    @OnClick(R.id.mainContainer)
    public void onOutsideClick(){
        closeDialog(true);
    }


    @OnClick(R.id.closeButton)
    public void onCloseClicked(){
        closeDialog(true);
    }
}
