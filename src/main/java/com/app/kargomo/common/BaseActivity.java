/*
 * Calls Utils.hideKeyboard when, during a finger lift or move, the focused EditText (not a webkit
 * class) is touched outside its bounds; the event is always dispatched as usual afterwards.
 */
package com.app.kargomo.common;

import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

public class BaseActivity extends AppCompatActivity {



    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        View v = getCurrentFocus();
        if (v != null &&
                (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_MOVE) &&
                v instanceof EditText &&
                !v.getClass().getName().startsWith("android.webkit.")) {
            int scrcoords[] = new int[2];
            v.getLocationOnScreen(scrcoords);
            // Moves the raw screen point into the parent's coordinates: left 20 at screen x 100
            // with raw x 50 gives 50 + 20 - 100 = -30, left of 20, so the touch is outside.
            float x = event.getRawX() + v.getLeft() - scrcoords[0];
            float y = event.getRawY() + v.getTop() - scrcoords[1];
            if (x < v.getLeft() || x > v.getRight() || y < v.getTop() || y > v.getBottom()){
                Utils.hideKeyboard(this);
            }


        }
        return super.dispatchTouchEvent( event );
    }


}
