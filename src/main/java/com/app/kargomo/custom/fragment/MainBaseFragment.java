package com.app.kargomo.custom.fragment;

import androidx.fragment.app.Fragment;

/**
 * Superclass of the main screen's tab pages. MainPagerAdapter calls triggerResume when a tab is
 * switched to, and onClear when the current tab is tapped again.
 */
public class MainBaseFragment extends Fragment {

    public MainBaseFragment() {
    }

    /**
     * The pager keeps every page resumed, so switching tabs does not run onResume again. This
     * runs the page's pause and resume work once more, as a return to the page would, keeping
     * what onPause releases and onResume takes again paired. A page that is not resumed yet gets
     * its own onResume from the lifecycle, so it is left alone.
     */
    public void triggerResume() {
        if (isResumed()) {
            onPause();
            onResume();
        }
    }

    /**
     * Resets the page to its initial state. Subclasses clear their own views and call super.
     */
    public void onClear() {
    }
}
