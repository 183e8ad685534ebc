/*
 * Shows a modal note card with an optional title, a content text and an optional close button,
 * animated in and out. Callers create it and call the five-argument show, which stores the texts
 * and also passes them through the arguments. onCreate restores them and sets the dialog style,
 * onCreateView dims the window, and onViewCreated fills the texts and animates the card in once
 * layout has measured it. Back press, a tap on the main container and the close button all go
 * through closeDialog, which slides the card down and dismisses it when the animation ends.
 */
package com.app.kargomo.wizard;

import android.animation.Animator;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.kargomo.R;

public class NoteDialogFragment extends DialogFragment {

    @BindView(R.id.closeButton)
    public TextView closeButton;

    @BindView(R.id.dialogCard)
    public View dialogCard;

    @BindView(R.id.mainContainer)
    public View mainContainer;

    @BindView(R.id.title)
    public TextView titleText;

    @BindView(R.id.content)
    public TextView contentText;

    private String title;
    private String content;
    private String button;

    private boolean isShown;

    /**
     * Height of the card's parent, measured after layout in onViewCreated and reused as the
     * slide-out distance.
     */
    private int parentHeight = 0;

    public NoteDialogFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style must be set here, before the dialog exists, because onCreateDialog builds the
        // Dialog with getTheme().
        setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogFragmentStyle);
        // Without arguments the texts stay null, so the title and button are hidden and the
        // content is empty.
        if (getArguments() != null) {
            title = getArguments().getString("title");
            content = getArguments().getString("content");
            button = getArguments().getString("button");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.note_dialog, container, false);
        // Dim amount on the 0 to 1 scale for the content behind the dialog.
        getDialog().getWindow().setDimAmount(0.74f);
        getDialog().getWindow().addFlags(WindowManager.LayoutParams.FLAG_BLUR_BEHIND);

        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * The texts also go into the arguments bundle, so a recreated dialog reads them back in
     * onCreate. A null or empty title or button hides that view.
     */
    public void show(String title, String content, String button, FragmentManager fragmentManager, String tag) {
        this.title = title;
        this.content = content;
        this.button = button;
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("content", content);
        args.putString("button", button);
        setArguments(args);
        show(fragmentManager, tag);
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        super.show(manager, tag);
        isShown = true;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Back presses use the sliding close instead of the default immediate dismiss.
        return new Dialog(getActivity(), getTheme()){
            @Override
            public void onBackPressed() {
                NoteDialogFragment.this.closeDialog(true);
            }
        };
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The card stays invisible until the posted block runs after layout, when its height and
        // its parent's height are known.
        dialogCard.setVisibility(View.INVISIBLE);

        dialogCard.post(() -> {
            parentHeight = ((View) dialogCard.getParent()).getHeight();
            dialogCard.setAlpha(0);
            // Offsets the card by half the height difference using integer division, so a 1000 px
            // parent and a 400 px card give 300 px; the card then fades in from alpha 0 over 300
            // ms.
            dialogCard.setTranslationY((parentHeight/2) - (dialogCard.getHeight()/2));
            dialogCard.setVisibility(View.VISIBLE);
            dialogCard.animate().alpha(1f).setDuration(300);
        });

        if (!TextUtils.isEmpty(title)) {
            titleText.setText(title);
            titleText.setVisibility(View.VISIBLE);
        } else {
            titleText.setVisibility(View.GONE);
        }

        contentText.setText(content);

        if (!TextUtils.isEmpty(button)) {
            closeButton.setText(button);
            closeButton.setVisibility(View.VISIBLE);
        } else {
            closeButton.setVisibility(View.GONE);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * With animate true the card slides down by parentHeight, and with false it fades out; in both
     * cases dismiss runs only when the 300 ms animation ends.
     */
    private void closeDialog(boolean animate) {
        if (!animate) {
            dialogCard.animate().alpha(0).setDuration(300).setListener(new Animator.AnimatorListener() {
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
            dialogCard.animate().translationY(parentHeight).setDuration(300).setListener(new Animator.AnimatorListener() {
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
        closeDialog(true);
    }

    @OnClick(R.id.closeButton)
    public void onCloseClicked() {
        closeDialog(true);
    }

}
