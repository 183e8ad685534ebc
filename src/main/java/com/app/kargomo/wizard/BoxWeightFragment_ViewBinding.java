package com.app.kargomo.wizard;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aigestudio.wheelpicker.WheelPicker;
import com.app.kargomo.R;

/**
 * ButterKnife binding for BoxWeightFragment. It looks up the views, assigns the fields and wires
 * the click handlers. unbind reverses all of it.
 */
public class BoxWeightFragment_ViewBinding implements Unbinder {
    private BoxWeightFragment target;

    /**
     * These fields keep each clicked view so that unbind can remove its listener.
     */
    private View view2131297019;

    private View view2131297197;

    private View view2131296718;

    private View view2131296756;

    public BoxWeightFragment_ViewBinding(final BoxWeightFragment target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws if the layout lacks the id. The quoted text names the field
        // in the error message.
        target.picker = Utils.findRequiredViewAsType(source, R.id.picker, "field 'picker'", WheelPicker.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.buttonText = Utils.findRequiredViewAsType(source, R.id.buttonText, "field 'buttonText'", TextView.class);
        target.nextIcon = Utils.findRequiredViewAsType(source, R.id.nextIcon, "field 'nextIcon'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.predefinedButton, "field 'predefinedButton' and method 'onPredefined'");
        target.predefinedButton = view;
        view2131297019 = view;
        // DebouncingOnClickListener drops rapid repeat clicks, so a quick double tap triggers the
        // handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onPredefined();
            }
        });
        view = Utils.findRequiredView(source, R.id.infoIcon, "field 'infoIcon' and method 'onInfoIcon'");
        target.infoIcon = view;
        view2131296756 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onInfoIcon();
            }
        });
        // submitButton and headerBackButton have no field on the fragment; only the listener
        // reference is kept here.
        view = Utils.findRequiredView(source, R.id.submitButton, "method 'onSubmitClicked'");
        view2131297197 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSubmitClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.headerBackButton, "method 'onBackClicked'");
        view2131296718 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBackClicked();
            }
        });
    }

    @Override
    public void unbind() {
        BoxWeightFragment target = this.target;
        // A second unbind throws, because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.picker = null;
        target.title = null;
        target.buttonText = null;
        target.nextIcon = null;
        target.predefinedButton = null;
        target.infoIcon = null;

        view2131297019.setOnClickListener(null);
        view2131297019 = null;
        view2131296756.setOnClickListener(null);
        view2131296756 = null;
        view2131297197.setOnClickListener(null);
        view2131297197 = null;
        view2131296718.setOnClickListener(null);
        view2131296718 = null;
    }
}
