/*
 * Shows a title, a message and either a single close button or a Yes/No pair, and reports the
 * choice through KargomoDialogListener. Callers use the show overloads, which commit the fragment
 * and store the texts, type and icon flag in arguments so that onCreate can restore them.
 * onViewCreated then picks the layout branch and fades the card in after a post. Every way out
 * goes through closeDialog, which animates the card before dismissing.
 */
package com.app.kargomo.common;

import android.animation.Animator;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.kargomo.R;

public class KargomoDialogFragment extends DialogFragment {

    @BindView(R.id.multiContainer)
    public View multiContainer;

    @BindView(R.id.closeButton)
    public TextView closeButton;

    @BindView(R.id.yesButton)
    public TextView yesButton;

    @BindView(R.id.noButton)
    public TextView noButton;

    @BindView(R.id.title)
    public TextView titleText;

    @BindView(R.id.message)
    public TextView messageText;

    @BindView(R.id.dialogCard)
    public View dialogCard;

    @BindView(R.id.mainContainer)
    public View mainContainer;

    @BindView(R.id.icon)
    public ImageView icon;

    /**
     * onViewCreated tests only for TYPE_SINGLE; any other value, TYPE_MULTI included, shows the
     * Yes/No pair.
     */
    public static final int TYPE_SINGLE = 0;
    public static final int TYPE_MULTI = 1;

    private int type = TYPE_SINGLE;
    private String title;
    private String message;
    private String button;
    private KargomoDialogListener listener;
    private boolean showIcon = true;
    private boolean isShown;

    /**
     * Measured in the runnable posted by onViewCreated and 0 until then, so a slide-out before
     * that moves the card to translation 0.
     */
    private int parentHeight = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The style must be set here, before onCreateDialog builds the Dialog with getTheme().
        setStyle(STYLE_NORMAL,R.style.DialogFragmentStyle);

        // A recreated dialog gets its texts, type and icon back from the arguments.
        Bundle args = getArguments();
        if (args != null) {
            type = args.getInt("type");
            title = args.getString("title");
            message = args.getString("message");
            button = args.getString("button");
            showIcon = args.getBoolean("showIcon", true);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(
                R.layout.fragment_kargomo_dialog, container, false);

        // getDialog() is non-null here because, when the fragment is shown as a dialog,
        // onCreateDialog runs before onCreateView.
        getDialog().getWindow().setDimAmount(0.74f);
        getDialog().getWindow().addFlags(WindowManager.LayoutParams.FLAG_BLUR_BEHIND);

        // Fills the @BindView fields through KargomoDialogFragment_ViewBinding and routes
        // mainContainer clicks to onOutsideClick.
        ButterKnife.bind(this, rootView);


        return rootView;
    }

    /**
     * These fields are set after show() and still take effect, because show() commits the fragment
     * asynchronously and onViewCreated reads them later. All but the listener are also kept in the
     * arguments; after recreation the listener is null.
     */
    public void show(FragmentManager manager, String tag, String title, String message, int type, KargomoDialogListener listener) {
        show(manager, tag);
        this.type = type;
        this.listener = listener;
        this.title = title;
        this.message = message;
        saveArguments();
    }

    /**
     * Same as the overload above, plus button, which replaces the single button's text when it is
     * non-empty.
     */
    public void show(FragmentManager manager, String tag, String title, String message, String button, int type, KargomoDialogListener listener) {
        show(manager, tag);
        this.type = type;
        this.listener = listener;
        this.title = title;
        this.message = message;
        this.button = button;
        saveArguments();
    }

    /**
     * Rebuilds the whole bundle from the current fields each time, so a later call never drops
     * values stored by an earlier one.
     */
    private void saveArguments() {
        Bundle args = new Bundle();
        args.putInt("type", type);
        args.putString("title", title);
        args.putString("message", message);
        args.putString("button", button);
        args.putBoolean("showIcon", showIcon);
        setArguments(args);
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        super.show(manager, tag);
        isShown = true;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // A back press runs the slide-out animation instead of the default immediate cancel.
        return new Dialog(getActivity(), getTheme()) {
            @Override
            public void onBackPressed() {
                closeDialog(true);
            }
        };
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (type == TYPE_SINGLE) {
            closeButton.setVisibility(View.VISIBLE);
            multiContainer.setVisibility(View.GONE);

            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The single button calls onYes when a listener exists, then fades out either
                    // way.
                    if (listener != null)
                        listener.onYes();

                    closeDialog(false);
                }
            });

            if (!TextUtils.isEmpty(button))
                closeButton.setText(button);

        } else {
            closeButton.setVisibility(View.GONE);
            multiContainer.setVisibility(View.VISIBLE);

            yesButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Unlike the single button, Yes and No do nothing while listener is null, so a
                    // recreated Multi dialog can only be left by back or an outside tap.
                    if (listener != null) {
                        listener.onYes();
                        closeDialog(false);
                    }

                }
            });

            noButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onNo();
                        closeDialog(true);
                    }
                }
            });
        }

        titleText.setText(title);
        messageText.setText(message);

        // INVISIBLE, unlike GONE, keeps the card in layout, so the card and its parent have been
        // measured by the time the posted runnable runs.
        dialogCard.setVisibility(View.INVISIBLE);
        dialogCard.post(() -> {
            parentHeight = ((View)dialogCard.getParent()).getHeight();

            dialogCard.setAlpha(0);
            // Uses integer halves: a 1000 px parent and a 400 px card give 500 - 200 = 300 px
            // downward, and this offset stays while only alpha animates to 1.
            dialogCard.setTranslationY((parentHeight / 2) - (dialogCard.getHeight() / 2));
            dialogCard.setVisibility(View.VISIBLE);

            dialogCard.animate().alpha(1).setDuration(Constant.ANIM_DURATION_DEFAULT_ENTER);
        });

        // Read only here, so calling setIconState after the view exists does not change the icon
        // until the view is recreated.
        if (showIcon)
            icon.setVisibility(View.VISIBLE);
        else
            icon.setVisibility(View.GONE);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * True slides the card down by parentHeight (back, outside tap, No). False fades it out (Yes,
     * single button). Both dismiss even after the activity saved its state; only the fade path
     * swallows exceptions thrown by the dismiss.
     */
    private void closeDialog(boolean animateY) {
        if (!animateY) {
            dialogCard.animate().alpha(0).setDuration(Constant.ANIM_DURATION_DEFAULT_EXIT).setListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) { }

                @Override
                public void onAnimationEnd(Animator animator) {
                    try {
                        dismissAllowingStateLoss();
                    } catch (Exception e) { }
                }

                @Override
                public void onAnimationCancel(Animator animator) { }

                @Override
                public void onAnimationRepeat(Animator animator) { }
            });
        } else {
            // Slides the card down by the parent's height, e.g. to translation 1000 in a 1000 px
            // parent, which puts it below the container before dismissing.
            dialogCard.animate().translationY(parentHeight).setDuration(Constant.ANIM_DURATION_DEFAULT_EXIT).setListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) { }

                @Override
                public void onAnimationEnd(Animator animator) {
                    dismissAllowingStateLoss();
                }

                @Override
                public void onAnimationCancel(Animator animator) { }

                @Override
                public void onAnimationRepeat(Animator animator) { }
            });
        }
    }

    /**
     * Also saved into the arguments, so a recreated dialog keeps this choice.
     */
    public void setIconState(boolean show) {
        this.showIcon = show;
        saveArguments();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Bound in the ViewBinding through a debouncing listener; a tap on mainContainer slides the
     * dialog out just as back does.
     */
    @OnClick(R.id.mainContainer)
    public void onOutsideClick() {
        closeDialog(true);
    }

    /**
     * onYes serves the single button and Yes; onNo serves only No in the Multi layout.
     */
    public interface KargomoDialogListener {
        void onYes();

        void onNo();
    }
}
