/*
 * Fills the three public view fields of IntroActivityCargoFirmResult with views looked up by id,
 * and nulls them again on unbind. The one-argument constructor searches the window's decor view.
 * Each lookup throws if its id is missing or its view has another type.
 */
package com.app.kargomo.Intro;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.kargomo.R;
import com.github.library.bubbleview.BubbleTextView;

public class IntroActivityCargoFirmResult_ViewBinding implements Unbinder {
    private IntroActivityCargoFirmResult target;

    @UiThread
    public IntroActivityCargoFirmResult_ViewBinding(IntroActivityCargoFirmResult target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public IntroActivityCargoFirmResult_ViewBinding(IntroActivityCargoFirmResult target, View source) {
        this.target = target;

        target.step1 = Utils.findRequiredViewAsType(source, R.id.step1, "field 'step1'", RelativeLayout.class);
        target.selectCargoFirm = Utils.findRequiredViewAsType(source, R.id.selectCargoFirm, "field 'selectCargoFirm'", BubbleTextView.class);
        // The field is named recycler, but its view comes from the id optionsRecycler; renaming
        // either the field or the layout id means changing this line.
        target.recycler = Utils.findRequiredViewAsType(source, R.id.optionsRecycler, "field 'recycler'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        IntroActivityCargoFirmResult target = this.target;
        // target is nulled right after this check, so a second unbind call fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.step1 = null;
        target.selectCargoFirm = null;
        target.recycler = null;
    }
}
