package com.app.kargomo.custom.fragment;

import androidx.fragment.app.Fragment;

/**
 * Common superclass of the shipment wizard's step fragments.
 */
public class BaseFragment extends Fragment {

    public BaseFragment() {
    }
}
