/*
 * Connects VerifyDialogFragment's ButterKnife-bound fields to views in its layout.
 * ButterKnife.bind(this, view) constructs this class. The constructor looks up each id in the
 * inflated view and assigns it to the matching public field. unbind clears those fields, and can
 * run once per instance.
 */
package com.app.kargomo.common;

import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.kargomo.R;

public class VerifyDialogFragment_ViewBinding implements Unbinder {
  private VerifyDialogFragment target;

  /**
   * Runs on the UI thread, inside ButterKnife.bind. Every field is assigned before the fragment's
   * next statement touches a view.
   */
  @UiThread
  public VerifyDialogFragment_ViewBinding(VerifyDialogFragment target, View source) {
    this.target = target;

    // findRequiredView fails with an error naming the field when the id is missing, so a layout
    // without buttonLoading fails at bind time.
    target.buttonLoading = Utils.findRequiredView(source, R.id.buttonLoading, "field 'buttonLoading'");
    // The AsType variant also casts, and fails if the view with that id is not a TextView.
    target.closeButton = Utils.findRequiredViewAsType(source, R.id.closeButton, "field 'closeButton'", TextView.class);
    target.dialogCard = Utils.findRequiredView(source, R.id.dialogCard, "field 'dialogCard'");
    target.loadingProgress = Utils.findRequiredViewAsType(source, R.id.loadingProgress, "field 'loadingProgress'", ProgressBar.class);
    target.resendText = Utils.findRequiredViewAsType(source, R.id.resendText, "field 'resendText'", TextView.class);
    target.titleText = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleText'", TextView.class);
    target.contentText = Utils.findRequiredViewAsType(source, R.id.content, "field 'contentText'", TextView.class);
    target.headerText = Utils.findRequiredViewAsType(source, R.id.header, "field 'headerText'", TextView.class);
    target.codeInput = Utils.findRequiredViewAsType(source, R.id.codeInput, "field 'codeInput'", EditText.class);
    target.code1 = Utils.findRequiredViewAsType(source, R.id.code1, "field 'code1'", TextView.class);
    target.code2 = Utils.findRequiredViewAsType(source, R.id.code2, "field 'code2'", TextView.class);
    target.code3 = Utils.findRequiredViewAsType(source, R.id.code3, "field 'code3'", TextView.class);
    target.code4 = Utils.findRequiredViewAsType(source, R.id.code4, "field 'code4'", TextView.class);
    target.code5 = Utils.findRequiredViewAsType(source, R.id.code5, "field 'code5'", TextView.class);
    target.code6 = Utils.findRequiredViewAsType(source, R.id.code6, "field 'code6'", TextView.class);
    target.line1 = Utils.findRequiredView(source, R.id.line1, "field 'line1'");
    target.line2 = Utils.findRequiredView(source, R.id.line2, "field 'line2'");
    target.line3 = Utils.findRequiredView(source, R.id.line3, "field 'line3'");
    target.line4 = Utils.findRequiredView(source, R.id.line4, "field 'line4'");
    target.line5 = Utils.findRequiredView(source, R.id.line5, "field 'line5'");
    target.line6 = Utils.findRequiredView(source, R.id.line6, "field 'line6'");
  }

  @Override
  @CallSuper
  public void unbind() {
    VerifyDialogFragment target = this.target;
    // A second unbind throws, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the references lets the old view tree be collected while the fragment object stays
    // alive.
    target.buttonLoading = null;
    target.closeButton = null;
    target.dialogCard = null;
    target.loadingProgress = null;
    target.resendText = null;
    target.titleText = null;
    target.contentText = null;
    target.headerText = null;
    target.codeInput = null;
    target.code1 = null;
    target.code2 = null;
    target.code3 = null;
    target.code4 = null;
    target.code5 = null;
    target.code6 = null;
    target.line1 = null;
    target.line2 = null;
    target.line3 = null;
    target.line4 = null;
    target.line5 = null;
    target.line6 = null;
  }
}
