/*
 * Shows the menu screen and turns each button tap into either a new activity or a call on the host
 * activity's OnMenuListener. ButterKnife binds the taps to the annotated methods once the layout
 * is inflated. The notification button opens NotificationsActivity directly. The profile and cards
 * buttons first check for a stored "user_token" in Hawk and, if it is missing, start LoginActivity
 * instead of notifying the host. The help, about and invite buttons always go straight to the
 * listener. The listener is set in onAttach and cleared in onDetach, so taps after detaching do
 * nothing.
 */
package com.app.kargomo.menu;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.kargomo.R;
import com.app.kargomo.custom.fragment.MainBaseFragment;
import com.app.kargomo.login.LoginActivity;
import com.orhanobut.hawk.Hawk;

/**
 * Activities that contain this fragment must implement the
 * {@link MenuFragment.OnMenuListener} interface
 * to handle interaction events.
 * Use the {@link MenuFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class MenuFragment extends MainBaseFragment {

    /**
     * Holds the host activity, cast in onAttach; it is null before attach and after detach.
     */
    private OnMenuListener mListener;

    public MenuFragment() {

    }

    /**
     * Use this factory method to create a new instance of
     * this fragment.
     *
     * @return A new instance of fragment MenuFragment.
     */
    public static MenuFragment newInstance() {
        MenuFragment fragment = new MenuFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_menu, container, false);
        // Binding must happen after inflation, because the click bindings look up the buttons in
        // the inflated view.
        ButterKnife.bind(this, view);
        return view;
    }


    @OnClick(R.id.headerRightButton)
    public void onNotification() {
        Intent intent = new Intent(getContext(), NotificationsActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.profileButton)
    public void onProfileClicked() {
        // Without a stored token the user is sent to log in with IN_APP_LOGIN set, and the
        // listener is not called. The activity is started from the host, which must be an
        // AppCompatActivity or the cast throws, so the result goes to the host's onActivityResult.
        if (!Hawk.contains("user_token")) {
            Intent intent = new Intent(getContext(), LoginActivity.class);
            intent.putExtra("IN_APP_LOGIN", true);
            ((AppCompatActivity)getContext()).startActivityForResult(intent, 16542);
            return;
        }
        // The null check skips the callback when the fragment is no longer attached.
        if (mListener != null) {
            mListener.onProfile();
        }
    }

    @OnClick(R.id.cardsButton)
    public void onCardClicked() {
        // Same login gate as the profile button, using the same request code.
        if (!Hawk.contains("user_token")) {
            Intent intent = new Intent(getContext(), LoginActivity.class);
            intent.putExtra("IN_APP_LOGIN", true);
            ((AppCompatActivity)getContext()).startActivityForResult(intent, 16542);
            return;
        }
        if (mListener != null) {
            mListener.onCards();
        }
    }

    @OnClick(R.id.helpButton)
    public void onHelpClicked() {
        if (mListener != null) {
            mListener.onHelp();
        }
    }

    @OnClick(R.id.aboutButton)
    public void onAboutClicked() {
        if (mListener != null) {
            mListener.onAbout();
        }
    }

    @OnClick(R.id.inviteButton)
    public void onInviteClicked() {
        if (mListener != null) {
            mListener.onInvite();
        }
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Fails fast when the host does not implement OnMenuListener, so the listener is never the
        // wrong type.
        if (context instanceof OnMenuListener) {
            mListener = (OnMenuListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public void onClear() {
        super.onClear();
    }

    public interface OnMenuListener {
        void onProfile();

        void onCards();

        void onHelp();

        void onAbout();

        void onInvite();
    }
}
