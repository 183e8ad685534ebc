package com.app.kargomo.util;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * Measures the soft keyboard's height with an invisible, zero-width popup that spans the screen
 * height and resizes when the keyboard opens. The observer gets every change of the height.
 */
public class KeyboardHeightProvider extends PopupWindow {

    private final Activity activity;
    private final View popupView;
    private final View parentView;
    private KeyboardHeightObserver observer;
    private int lastKeyboardHeight = 0;

    public KeyboardHeightProvider(Activity activity) {
        super(activity);
        this.activity = activity;

        popupView = new View(activity);
        popupView.setLayoutParams(new ViewGroup.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT));
        setContentView(popupView);

        // The popup window resizes with the keyboard, whatever the activity's own mode is.
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);

        parentView = activity.findViewById(android.R.id.content);

        setWidth(0);
        setHeight(WindowManager.LayoutParams.MATCH_PARENT);

        popupView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                handleOnGlobalLayout();
            }
        });
    }

    /**
     * Shows the popup. Call it once the activity's window is attached (for example from a posted
     * runnable).
     */
    public void start() {
        if (!isShowing()) {
            setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            showAtLocation(parentView, Gravity.NO_GRAVITY, 0, 0);
        }
    }

    /**
     * Stops reporting and removes the popup.
     */
    public void close() {
        observer = null;
        dismiss();
    }

    /**
     * Null stops the reports, for example while the activity is paused.
     */
    public void setKeyboardHeightObserver(KeyboardHeightObserver observer) {
        this.observer = observer;
    }

    /**
     * The keyboard covers what lies between the bottom of the popup's visible frame and the
     * bottom of the screen.
     */
    private void handleOnGlobalLayout() {
        Rect visibleFrame = new Rect();
        popupView.getWindowVisibleDisplayFrame(visibleFrame);

        int screenHeight = activity.getResources().getDisplayMetrics().heightPixels;
        int keyboardHeight = Math.max(0, screenHeight - visibleFrame.bottom);

        if (keyboardHeight != lastKeyboardHeight) {
            lastKeyboardHeight = keyboardHeight;
            if (observer != null)
                observer.onKeyboardHeightChanged(keyboardHeight, activity.getResources().getConfiguration().orientation);
        }
    }
}
