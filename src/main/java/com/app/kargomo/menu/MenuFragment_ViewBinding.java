/*
 * Connects six buttons of a MenuFragment's view to their handlers: the notification header button,
 * profile, cards, help, about and invite. Each button is looked up by id in the given source view,
 * kept in a field and given a debouncing click listener that calls the fragment method of the same
 * purpose. The fields exist so that unbind can remove every listener later. Unlike the activity
 * bindings, there is only a constructor that takes an explicit view, because a fragment has no
 * window of its own.
 */
package com.app.kargomo.menu;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.kargomo.R;

public class MenuFragment_ViewBinding implements Unbinder {
  private MenuFragment target;

  private View headerRightButton;

  private View profileButton;

  private View cardsButton;

  private View helpButton;

  private View aboutButton;

  private View inviteButton;

  public MenuFragment_ViewBinding(final MenuFragment target, View source) {
    this.target = target;

    View view;
    // Every lookup is required and throws if the id is absent, so the layout must contain all six
    // buttons.
    view = Utils.findRequiredView(source, R.id.headerRightButton, "method 'onNotification'");
    headerRightButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNotification();
      }
    });
    view = Utils.findRequiredView(source, R.id.profileButton, "method 'onProfileClicked'");
    profileButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onProfileClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.cardsButton, "method 'onCardClicked'");
    cardsButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCardClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.helpButton, "method 'onHelpClicked'");
    helpButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHelpClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.aboutButton, "method 'onAboutClicked'");
    aboutButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAboutClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.inviteButton, "method 'onInviteClicked'");
    inviteButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onInviteClicked();
      }
    });
  }

  @Override
  public void unbind() {
    // The null target is the cleared marker, so a second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removing the listeners drops the inner classes' references to the fragment, so the views no
    // longer keep it alive.
    headerRightButton.setOnClickListener(null);
    headerRightButton = null;
    profileButton.setOnClickListener(null);
    profileButton = null;
    cardsButton.setOnClickListener(null);
    cardsButton = null;
    helpButton.setOnClickListener(null);
    helpButton = null;
    aboutButton.setOnClickListener(null);
    aboutButton = null;
    inviteButton.setOnClickListener(null);
    inviteButton = null;
  }
}
