/*
 * Hosts the main screen: a four-page pager with swiping turned off, whose tabs MainPagerAdapter
 * builds into the navigator container, plus a Lottie overlay that is hidden when its animation
 * ends. onCreate registers OneSignal permission and subscription observers, which onDestroy
 * removes, and initActivity binds the views before anything uses them. Each onResume logs in again
 * with the email and password held in Hawk to refresh the stored token. It then reattaches the
 * keyboard observer and jumps to a tab when a one-shot Hawk flag asks for it. Fragment and menu
 * callbacks come back here to open the wizard and the menu screens.
 */
package com.app.kargomo.main;

import android.animation.Animator;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.airbnb.lottie.LottieAnimationView;
import com.app.kargomo.Intro.TinyDB;
import com.app.kargomo.R;
import com.app.kargomo.address.AddressesFragment;
import com.app.kargomo.api.services.ServiceListener;
import com.app.kargomo.api.services.UserService;
import com.app.kargomo.card.CardsActivity;
import com.app.kargomo.common.BaseActivity;
import com.app.kargomo.common.Utils;
import com.app.kargomo.custom.viewpager.CustomViewPager;
import com.app.kargomo.custom.viewpager.MainPagerAdapter;
import com.app.kargomo.custom.viewpager.ViewPagerItem;
import com.app.kargomo.login.LoginActivity;
import com.app.kargomo.menu.AboutActivity;
import com.app.kargomo.menu.HelpActivity;
import com.app.kargomo.menu.InviteActivity;
import com.app.kargomo.menu.MenuFragment;
import com.app.kargomo.menu.ProfileActivity;
import com.app.kargomo.model.request.LoginRequest;
import com.app.kargomo.model.response.BaseResponse;
import com.app.kargomo.model.response.MapSearchItem;
import com.app.kargomo.model.response.RegisterResponse;
import com.app.kargomo.posts.PostsFragment;
import com.app.kargomo.util.KeyboardHeightObserver;
import com.app.kargomo.util.KeyboardHeightProvider;
import com.app.kargomo.wizard.WizardActivity;
import com.bytedance.sdk.open.tiktok.TikTokOpenApiFactory;
import com.bytedance.sdk.open.tiktok.TikTokOpenConfig;
import com.facebook.appevents.AppEventsLogger;
import com.jaeger.library.StatusBarUtil;
import com.onesignal.OSPermissionObserver;
import com.onesignal.OSPermissionStateChanges;
import com.onesignal.OSSubscriptionObserver;
import com.onesignal.OSSubscriptionStateChanges;
import com.onesignal.OneSignal;
import com.orhanobut.hawk.Hawk;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;

public class MainActivity extends BaseActivity implements KeyboardHeightObserver, HomeFragment.OnHomeFragmentListener,
        MenuFragment.OnMenuListener, OSPermissionObserver, OSSubscriptionObserver {

    @BindView(R.id.rootView)
    public View rootView;

    @BindView(R.id.navigatorItemsContainer)
    public LinearLayout navigatorItemsContainer;

    private MainPagerAdapter pagerAdapter;

    @BindView(R.id.animation_view)
    public LottieAnimationView animationView;

    private KeyboardHeightProvider keyboardHeightProvider;
    TinyDB tinyDB;

    /**
     * Static, so it is shared by every instance and reassigned whenever an instance runs
     * initActivity.
     */
    public static CustomViewPager viewPager;
    /**
     * Holds the last successful login reply from onResume and is only read inside that callback.
     */
    private RegisterResponse respData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // allow activity to draw underneath status bar
        Utils.makeTransparentStatusbar(this);
        // turn status bar icons into dark color
        StatusBarUtil.setDarkMode(this);
        OneSignal.addPermissionObserver(this);
        OneSignal.addSubscriptionObserver(this);
        tinyDB = new TinyDB(this);
        AppEventsLogger logger = AppEventsLogger.newLogger(this);
        logger.logEvent("fb_mobile_activate_app");

        // Runs after setContentView, because ButterKnife binding and findViewById need the
        // inflated layout.
        initActivity();
    }


    /**
     * For each signing certificate of the package, logs the Base64 of its SHA digest under the tag
     * shown; lookup failures are only printed.
     */
    private void printHashKey() {
        try {
            PackageInfo info = getPackageManager().getPackageInfo(
                    "com.app.kargomo",
                    PackageManager.GET_SIGNATURES);
            for (Signature signature : info.signatures) {
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                Log.d("KeyHash:", Base64.encodeToString(md.digest(), Base64.DEFAULT));
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
    }

    private void initActivity() {
        // Binding first fills rootView, navigatorItemsContainer and animationView, which every
        // later step in this method uses.
        ButterKnife.bind(this);

        viewPager = findViewById(R.id.viewPager);
        // With swiping off, pages change only through code such as setCurrentItem.
        viewPager.setPagingEnabled(false);
        // The adapter is built before setAdapter because its constructor needs both viewPager and
        // navigatorItemsContainer, and both are already bound at this point.
        initPagerAdapter();
        viewPager.setAdapter(pagerAdapter);

        keyboardHeightProvider = new KeyboardHeightProvider(this);
        // Posting defers the start until the root view is attached and laid out.
        rootView.post(new Runnable() {
            public void run() {
                keyboardHeightProvider.start();
            }
        });

        navigatorItemsContainer.post(new Runnable() {
            public void run() {
                // Stores the measured navigator height in Hawk; posting waits for layout, since
                // before it getHeight returns 0.
                Hawk.put("NAVIGATOR_HEIGHT", navigatorItemsContainer.getHeight());
            }
        });
        animationView.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                animationView.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        // The navigator bar is hidden while the stored firstOpen value equals "yes" and is shown
        // for any other value.
        if (tinyDB.getString("firstOpen").equals("yes")){
            navigatorItemsContainer.setVisibility(View.GONE);
        }else {
            navigatorItemsContainer.setVisibility(View.VISIBLE);
        }
        TikTokOpenConfig config = new TikTokOpenConfig("YOUR_TIKTOK_CLIENT_KEY");
        TikTokOpenApiFactory.init(config);
    }



    @Override
    protected void onPause() {
        super.onPause();
        // Detaching while paused keeps keyboard callbacks from reaching a screen in the
        // background; onResume attaches the observer again.
        keyboardHeightProvider.setKeyboardHeightObserver(null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only a user with a stored email is logged in again; the reply comes back through the
        // listener, not as a return value.
        if (Hawk.contains("user_email")) {
            LoginRequest req = new LoginRequest();
            req.setEmail((String) Hawk.get("user_email"));
            req.setPassword((String) Hawk.get("user_pass"));
            UserService.login(req, new ServiceListener() {
                @Override
                public void onResponse(BaseResponse response) {
                    if (response.isSuccessful()) {
                        respData = (RegisterResponse) response.getData();
                        // Only a user whose type is 1 gets the stored token replaced; for other
                        // types the old token stays in Hawk.
                        if (respData.getUser().getType() == 1) {
                            Hawk.put("user_token", respData.getToken());
                            Log.d("tokeninfo", "refreshed token");
                        }
                    }
                }
            });
        }

        keyboardHeightProvider.setKeyboardHeightObserver(this);

        // The flags are one-shot: each is cleared after use, so the jump happens on a single
        // resume. VIEW_POSTS wins when both are set and opens page 1 (my posts);
        // NOTIFICATION_SETTINGS opens page 3, the menu.
        if (Hawk.get("VIEW_POSTS", false)) {
            viewPager.setCurrentItem(1);
            Hawk.put("VIEW_POSTS", false);
        }else if (Hawk.get("NOTIFICATION_SETTINGS", false)) {
            viewPager.setCurrentItem(3);
            Hawk.put("NOTIFICATION_SETTINGS", false);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the provider that initActivity started.
        keyboardHeightProvider.close();
        // Pairs with the observers added in onCreate, so a destroyed screen hears no later change.
        OneSignal.removePermissionObserver(this);
        OneSignal.removeSubscriptionObserver(this);
    }

    @Override
    public void onKeyboardHeightChanged(int height, int orientation) {
    }

    private void initPagerAdapter() {
        // Tab order sets the page indexes used in onResume: 0 new post, 1 my posts, 2 my
        // addresses, 3 menu. The boolean is true for the two list pages and false for the others.
        ArrayList<ViewPagerItem> tabs = new ArrayList<>();
        tabs.add(new ViewPagerItem(HomeFragment.newInstance(), R.drawable.yeni_gonderi_icon, getString(R.string.new_post), false, "NEW_POST_ITEM"));
        tabs.add(new ViewPagerItem(PostsFragment.newInstance(), R.drawable.gonderilerim_icon, getString(R.string.my_posts), true,"MY_POSTS_ITEM"));
        tabs.add(new ViewPagerItem(AddressesFragment.newInstance(), R.drawable.adreslerim_icon, getString(R.string.my_addresses), true,"MY_ADDRESSES_ITEM"));
        tabs.add(new ViewPagerItem(MenuFragment.newInstance(), R.drawable.menu_icon, getString(R.string.menu), false,"MENU_ITEM"));
        pagerAdapter = new MainPagerAdapter(getSupportFragmentManager(),
                this, tabs, navigatorItemsContainer, viewPager);
    }

    @Override
    public void onSendClicked(MapSearchItem source, MapSearchItem dest) {
        // Both places need a non-empty district; for example, a destination whose district is ""
        // stops here with a toast, and the wizard is not opened.
        if(dest.getDistrict() == null || dest.getDistrict().equals("") || source.getDistrict() == null || source.getDistrict().equals("")){
            Toast.makeText(MainActivity.this, getString(R.string.mainscreen_distc), Toast.LENGTH_LONG).show();
        }else{
            Intent i = new Intent(this, WizardActivity.class);
            i.putExtra("SOURCE_PARAM", source);
            i.putExtra("DEST_PARAM", dest);
            startActivity(i);
            // Sets the slide-in animation for the wizard's entry; it is called after startActivity
            // so that it applies to that transition.
            overridePendingTransition(R.anim.slide_in_right, R.anim.stand);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // A successful login with a token now stored triggers the adapter's last item and a
            // refresh; any non-OK result shows the login-required toast. Other request codes are
            // ignored.
            case LoginActivity.LOGIN_RESULT_CODE:
                if (resultCode == RESULT_OK) {
                    if (Hawk.contains("user_token")) {
                        pagerAdapter.clickLastItem();
                        pagerAdapter.notifyDataSetChanged();
                    }
                } else {
                    Toast.makeText(this, R.string.login_required, Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * Does nothing when the activity, its window or its decor view is null; otherwise hides the
     * soft keyboard for that window.
     */
    public static void hideKeyboard(Activity activity) {
        if ((activity != null) && (activity.getWindow() != null) && (activity.getWindow().getDecorView() != null)) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
        }
    }

    /**
     * Each menu callback opens one screen with a plain intent and no extras.
     */
    @Override
    public void onProfile() {
        startActivity(new Intent(this, ProfileActivity.class));
    }

    @Override
    public void onCards() {
        startActivity(new Intent(this, CardsActivity.class));
    }


    @Override
    public void onHelp() {
        startActivity(new Intent(this, HelpActivity.class));
    }

    @Override
    public void onAbout() {
        startActivity(new Intent(this, AboutActivity.class));
    }

    @Override
    public void onInvite() {
        startActivity(new Intent(this, InviteActivity.class));
    }




    //permission changed
    @Override
    public void onOSPermissionChanged(OSPermissionStateChanges osPermissionStateChanges) {
        // Warns only on a change from enabled to disabled; enabling, or no change in state, shows
        // nothing.
        if (osPermissionStateChanges.getFrom().areNotificationsEnabled() && !osPermissionStateChanges.getTo().areNotificationsEnabled()) {
            new AlertDialog.Builder(this)
                    .setMessage("Notifications Disabled!")
                    .show();
        }
    }

    @Override
    public void onOSSubscriptionChanged(OSSubscriptionStateChanges osSubscriptionStateChanges) {
        // Shows the same warning when the subscription goes from subscribed to unsubscribed.
        if (osSubscriptionStateChanges.getFrom().isSubscribed() && !osSubscriptionStateChanges.getTo().isSubscribed()) {
            new AlertDialog.Builder(this)
                    .setMessage("Notifications Disabled!")
                    .show();
        }
    }
}
