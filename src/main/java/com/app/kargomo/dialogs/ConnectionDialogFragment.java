/*
 * Shows a modal card for a lost connection. The card fades in at the vertical middle of its
 * parent, and its close button checks the network again. If the network is back, the button
 * notifies the listener and slides the card down before dismissing; if not, it restores the button
 * and shows a toast. Back press and taps on the outer container also slide the card out, without
 * notifying anyone. Views are bound by ButterKnife in onCreateView, so they are usable only from
 * then on.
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

public class ConnectionDialogFragment extends DialogFragment {

    /*Views*/
    @BindView(R.id.dialogCard)
    public View dialogCard;
    @BindView(R.id.closeButton)
    public View closeButton;
    @BindView(R.id.closeText)
    public View closeText;
    @BindView(R.id.cancelProgress)
    public View cancelProgress;
    @BindView(R.id.mainContainer)
    public View mainContainer;

    /*Variables*/
    private ConnectionDialogListener listener;
    private boolean isShown;
    /**
     * The height of the card's parent, measured after layout. It stays 0 until the posted step in
     * onViewCreated runs, and the exit slide uses it as its target translation.
     */
    private int parentHeight;


    public ConnectionDialogFragment() {
        parentHeight = 0;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setStyle(STYLE_NORMAL,R.style.DialogFragmentStyle);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_connection_dialog, container, false);

        // 74 / 100f is float division and gives 0.74. Written with two ints, it would be 0.
        getDialog().getWindow().setDimAmount(74 / 100f);
        getDialog().getWindow().addFlags(WindowManager.LayoutParams.FLAG_BLUR_BEHIND);

        ButterKnife.bind(this, view);

        return view;
    }

    @OnClick(R.id.closeButton)
    public void onCloseButton(){
        // The label is swapped for a spinner while the network is checked. Both are put back if
        // the check fails.
        closeText.setVisibility(View.GONE);
        cancelProgress.setVisibility(View.VISIBLE);
        if (Utils.isNetworkAvailable(getContext())){
            // listener is set only by the three-argument show. The two-argument one, and
            // recreation, leave it null.
            if (listener != null)
                listener.onConnection();
            // Slides the card down by parentHeight and dismisses when the slide ends.
            closeDialog(true);
        } else {
            cancelProgress.setVisibility(View.GONE);
            closeText.setVisibility(View.VISIBLE);
            Toast.makeText(getContext(), (R.string.connection_error), Toast.LENGTH_SHORT).show();
        }
    }

    public void show(FragmentManager fragmentManager, String tag, ConnectionDialogListener listener) {

        // super.show only queues the transaction, so setting the listener right after it still
        // happens before the view exists or any click can arrive.
        show(fragmentManager,tag);
        this.listener = listener;
    }

    @Override
    public void show(@NonNull FragmentManager manager, @Nullable String tag) {
        super.show(manager, tag);
        isShown = true;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Back press runs the same slide-out as the other exits and is not a plain cancel. The
        // dialog is dismissed only when that animation ends.
        return new Dialog(getActivity(), getTheme()){
            @Override
            public void onBackPressed() {
                closeDialog(true);
            }
        };
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The card is hidden until it has been placed, so it never shows at its unshifted
        // position.
        dialogCard.setVisibility(View.INVISIBLE);
        // The post runs after layout, when the parent and card heights are known.
        dialogCard.post(() -> {
            parentHeight = ((View)dialogCard.getParent()).getHeight();
            dialogCard.setAlpha(0.0f);
            // Shifts the card down by half the parent height minus half its own. For example, a
            // 1000 px parent and a 400 px card give 500 − 200 = 300 px. Integer division drops odd
            // halves.
            dialogCard.setTranslationY((parentHeight/2) - (dialogCard.getHeight()/2));
            dialogCard.setVisibility(View.VISIBLE);
            dialogCard.animate().alpha(1).setDuration(Constant.ANIM_DURATION_DEFAULT_ENTER);
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * false fades the alpha to 0, and true moves translationY to parentHeight. Either way dismiss
     * runs only from onAnimationEnd.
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
        // Outside taps leave with the slide and do not call the listener.
        closeDialog(true);
    }

    /**
     * Called once for each close-button press that finds the network available, just before the
     * card slides out.
     */
    public interface ConnectionDialogListener {
        void onConnection();
    }

}
