/*
 * Attaches HelpActivity's click methods to its layout rows. The constructor finds each of the
 * eight views by id, keeps it in a field of this class and gives it a debouncing listener that
 * calls the matching method; no view is stored on the activity itself. unbind, allowed only once,
 * removes each listener and clears every held view, so no listener keeps the activity reachable.
 */
package com.app.kargomo.menu;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.kargomo.R;

public class HelpActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind uses it to detect a repeated call.
   */
  private HelpActivity target;

  private View informationView;

  private View agreementView;

  private View kvkkView;

  private View cookieView;

  private View contactView;

  private View reportView;

  private View websiteView;

  private View headerBackButtonView;

  public HelpActivity_ViewBinding(HelpActivity target) {
    // Uses the window's decor view as the search root, so every row of the activity's layout can
    // be found.
    this(target, target.getWindow().getDecorView());
  }

  public HelpActivity_ViewBinding(final HelpActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the description text when the id is missing, so each of the
    // eight ids must exist in activity_help or binding stops at the first absent one.
    view = Utils.findRequiredView(source, R.id.information, "method 'onInformation'");
    informationView = view;
    // The debouncing listener keeps rapid repeated taps from each starting another screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onInformation();
      }
    });
    view = Utils.findRequiredView(source, R.id.agreement, "method 'onAgreement'");
    agreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAgreement();
      }
    });
    view = Utils.findRequiredView(source, R.id.kvkk, "method 'onKvkk'");
    kvkkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onKvkk();
      }
    });
    view = Utils.findRequiredView(source, R.id.cookie, "method 'onCookie'");
    cookieView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCookie();
      }
    });
    view = Utils.findRequiredView(source, R.id.contact, "method 'onContact'");
    contactView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onContact();
      }
    });
    // The report row calls onReport, which decides between the login screen and ReportActivity.
    view = Utils.findRequiredView(source, R.id.report, "method 'onReport'");
    reportView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onReport();
      }
    });
    view = Utils.findRequiredView(source, R.id.website, "method 'onWebsite'");
    websiteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onWebsite();
      }
    });
    view = Utils.findRequiredView(source, R.id.headerBackButton, "method 'onBackButton'");
    headerBackButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackButton();
      }
    });
  }

  @Override
  public void unbind() {
    HelpActivity target = this.target;
    // target is cleared before the views, so a second unbind throws instead of touching fields
    // that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each held view loses its listener, dropping the anonymous listener's reference to the
    // activity, and then the field itself is cleared.
    informationView.setOnClickListener(null);
    informationView = null;
    agreementView.setOnClickListener(null);
    agreementView = null;
    kvkkView.setOnClickListener(null);
    kvkkView = null;
    cookieView.setOnClickListener(null);
    cookieView = null;
    contactView.setOnClickListener(null);
    contactView = null;
    reportView.setOnClickListener(null);
    reportView = null;
    websiteView.setOnClickListener(null);
    websiteView = null;
    headerBackButtonView.setOnClickListener(null);
    headerBackButtonView = null;
  }
}
