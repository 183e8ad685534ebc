/*
 * Callback contract for reporting keyboard height and orientation changes.
 */
package com.app.kargomo.util;

/**
 * Keyboard height observer
 */
public interface KeyboardHeightObserver {

    void onKeyboardHeightChanged(int height, int orientation);

}
