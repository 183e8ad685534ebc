package com.app.kargomo.custom.swipe;

/**
 * What a swipe controller does when the button revealed behind a swiped row is tapped.
 */
public interface SwipeControllerActions {

    /**
     * The delete button on the right of the row at this adapter position was tapped.
     */
    void onRightClicked(int position);
}
