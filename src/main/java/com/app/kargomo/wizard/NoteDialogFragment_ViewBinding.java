/*
 * Connects NoteDialogFragment's fields to the note_dialog views and routes clicks on the close
 * button and the main container to its handlers. The constructor fails if a required id is missing
 * or has the wrong type. unbind clears the fields and the listeners, and may run only once per
 * binding.
 */
package com.app.kargomo.wizard;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.kargomo.R;

public class NoteDialogFragment_ViewBinding implements Unbinder {
    private NoteDialogFragment target;

    private View closeButtonView;

    private View mainContainerView;

    public NoteDialogFragment_ViewBinding(final NoteDialogFragment target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.closeButton, "field 'closeButton' and method 'onCloseClicked'");
        // The close button is found as a plain View for the listener, then cast to TextView for
        // the field.
        target.closeButton = Utils.castView(view, R.id.closeButton, "field 'closeButton'", TextView.class);
        closeButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCloseClicked();
            }
        });
        target.dialogCard = Utils.findRequiredView(source, R.id.dialogCard, "field 'dialogCard'");
        view = Utils.findRequiredView(source, R.id.mainContainer, "field 'mainContainer' and method 'onOutsideClick'");
        target.mainContainer = view;
        mainContainerView = view;
        // The container's listener calls onOutsideClick, which closes the dialog the same way the
        // close button does.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onOutsideClick();
            }
        });
        target.titleText = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleText'", TextView.class);
        target.contentText = Utils.findRequiredViewAsType(source, R.id.content, "field 'contentText'", TextView.class);
    }

    @Override
    public void unbind() {
        NoteDialogFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.closeButton = null;
        target.dialogCard = null;
        target.mainContainer = null;
        target.titleText = null;
        target.contentText = null;

        // Only the two clickable views carry listeners, so only they are cleared here; the other
        // views were bound to fields alone.
        closeButtonView.setOnClickListener(null);
        closeButtonView = null;
        mainContainerView.setOnClickListener(null);
        mainContainerView = null;
    }
}
