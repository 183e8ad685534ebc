/*
 * Dimension step of the wizard: three wheel pickers each offer 1 to 500 cm, and on submit the
 * chosen sizes, in metres, go to the host activity's OnBoxDimensListener. The title, the image,
 * the default selection and the predefined-size button depend on the type of WizardActivity's
 * currentPost. For type 3 a warning dialog appears once, tracked by a flag stored with Hawk. The
 * host must implement OnBoxDimensListener or onAttach throws.
 */
package com.app.kargomo.wizard;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.aigestudio.wheelpicker.WheelPicker;
import com.app.kargomo.R;
import com.app.kargomo.asset.NunitoBoldTypeFace;
import com.app.kargomo.custom.fragment.BaseFragment;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;

public class BoxDimensFragment extends BaseFragment {

    @BindView(R.id.widthPicker)
    public WheelPicker widthPicker;
    @BindView(R.id.lengthPicker)
    public WheelPicker lengthPicker;
    @BindView(R.id.depthPicker)
    public WheelPicker depthPicker;
    @BindView(R.id.predefinedButton)
    public View predefinedButton;
    @BindView(R.id.title)
    public TextView title;
    @BindView(R.id.image)
    public ImageView image;

    /**
     * These are parallel lists: data.get(i) is the label and values.get(i) is the same length in
     * metres, so one picker index maps into both.
     */
    private ArrayList<String> data = new ArrayList<>();
    private ArrayList<Double> values = new ArrayList<>();
    private OnBoxDimensListener mListener;

    public static BoxDimensFragment newInstance() {
        BoxDimensFragment fragment = new BoxDimensFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String unitCm = getString(R.string.unit_cm);
        getString(R.string.unit_m);
        // Picker entries are shown in centimetres, values are kept in metres
        for (int i = 1; i < 501; i++) {
            // For example i = 10 adds the label 10 plus the cm unit at index 9, with value 0.10;
            // the loop gives 500 entries, indexes 0 to 499.
            data.add(i + " " + unitCm);
            values.add((double) i / 100d);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_box_dimens, container, false);
        ButterKnife.bind(this, view);
        widthPicker.setData(data);
        widthPicker.setTypeface(NunitoBoldTypeFace.getInstance(getContext()).getTypeFace());
        lengthPicker.setData(data);
        lengthPicker.setTypeface(NunitoBoldTypeFace.getInstance(getContext()).getTypeFace());
        depthPicker.setData(data);
        depthPicker.setTypeface(NunitoBoldTypeFace.getInstance(getContext()).getTypeFace());
        // Index 9 is the 10 cm entry; types 4 and 5 below move the default to index 49, which is
        // 50 cm.
        widthPicker.setSelectedItemPosition(9, false);
        lengthPicker.setSelectedItemPosition(9, false);
        depthPicker.setSelectedItemPosition(9, false);
        // Only when the host is WizardActivity do types 3, 4 and 5 change the screen; any other
        // type keeps the 10 cm default and the layout's own title and image.
        if (getActivity() instanceof WizardActivity) {
            if (((WizardActivity) getActivity()).currentPost.getType() == 3) {
                title.setText(R.string.box_dimens_title);
                image.setImageResource(R.drawable.ebat_ilustrasyonu);
            } else if (((WizardActivity) getActivity()).currentPost.getType() == 5) {
                title.setText(R.string.navlun_dimens_title);
                widthPicker.setSelectedItemPosition(49, false);
                lengthPicker.setSelectedItemPosition(49, false);
                depthPicker.setSelectedItemPosition(49, false);
                image.setImageResource(R.drawable.palet_icon);
            } else if (((WizardActivity) getActivity()).currentPost.getType() == 4) {
                // Only type 4 makes the predefined-size button visible.
                predefinedButton.setVisibility(View.VISIBLE);
                widthPicker.setSelectedItemPosition(49, false);
                lengthPicker.setSelectedItemPosition(49, false);
                depthPicker.setSelectedItemPosition(49, false);
                title.setText(R.string.furniture_dimens_title);
                image.setImageResource(R.drawable.esya_icon);
            }
        }
        if (((WizardActivity) getActivity()).currentPost.getType() == 3) {
            // Hawk keeps the flag in persistent storage, so the warning opens on the first type 3
            // visit and not on later ones; the info icon can still open it at any time.
            if (!Hawk.get("BOX_WEIGHT_WARNING_SHOWN", false)) {
                NoteDialogFragment dialogFragment = new NoteDialogFragment();
                dialogFragment.show(null, getString(R.string.box_warning), getString(R.string.box_warning_button), getChildFragmentManager(), dialogFragment.getTag());
                Hawk.put("BOX_WEIGHT_WARNING_SHOWN", true);
            }
        }
        return view;
    }

    @OnClick(R.id.predefinedButton)
    public void onPredefined() {
        // Hands this fragment to the host, which decides what follows.
        if (mListener != null)
            mListener.onPredefined(this);
    }

    @OnClick(R.id.headerBackButton)
    public void onBackClicked() {
        if (getActivity() != null)
            getActivity().onBackPressed();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must be the listener; any other context makes attachment fail with a
        // RuntimeException.
        if (context instanceof OnBoxDimensListener) {
            mListener = (OnBoxDimensListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    @OnClick(R.id.submitButton)
    public void onSubmitClicked() {
        if (mListener != null) {
            // Each picker's current index is looked up in values, so the listener gets metres; for
            // example, index 49 gives 0.5.
            double width = values.get(widthPicker.getCurrentItemPosition());
            double length = values.get(lengthPicker.getCurrentItemPosition());
            double depth = values.get(depthPicker.getCurrentItemPosition());
            // paletType is always -1 from this screen.
            mListener.onAddClicked(width, length, depth, -1);
        }
    }

    @OnClick(R.id.infoIcon)
    public void onInfoIcon() {
        // Shows the same text as the first-visit warning, but on every tap and without touching
        // the Hawk flag.
        NoteDialogFragment dialogFragment = new NoteDialogFragment();
        dialogFragment.show(null, getString(R.string.box_warning), getString(R.string.box_warning_button), getChildFragmentManager(), dialogFragment.getTag());
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared on detach, so clicks that arrive afterwards do nothing.
        mListener = null;
    }

    /**
     * Implemented by the host activity; width, length and depth arrive in metres.
     */
    public interface OnBoxDimensListener {
        void onAddClicked(double width, double length, double depth, int paletType);

        void onPredefined(Fragment fragment);
    }
}
