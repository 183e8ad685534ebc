/*
 * Shared constants and a few mutable statics: Hawk storage keys, error codes, Google
 * address-component types, animation timings, layout sizes and default coordinates, all read
 * through the class itself.
 */
package com.app.kargomo.common;

import android.view.Gravity;

import com.app.kargomo.ExternalCargoTracking.ExternalCargoCarrierSelect;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class Constant {

    /**
     * Mutable static list with no initializer, so it is null until some code assigns it.
     */
    public static ArrayList<ExternalCargoCarrierSelect>externalCargoCarrierSelects;
    public static final String BAG_WEIGHT_WARNING_SHOWN = "BAG_WEIGHT_WARNING_SHOWN";
    public static final String BOX_WEIGHT_WARNING_SHOWN = "BOX_WEIGHT_WARNING_SHOWN";

    /**
     * Fixed-size list from Arrays.asList: set works, but add and remove throw
     * UnsupportedOperationException.
     */
    public static final List<Locale> SUPPORTED_LOCALES = Arrays.asList(
            new Locale("tr", "TR"));

    /**
     * Non-final and uninitialized, so it is 0 until assigned; BACK_FROM_LOGIN_OK and
     * BACK_FROM_EXTERNAL_TRACKING behave the same way.
     */
    public static int CityNull;
    public static final int ERROR_JSON_VALIDATION = 1;
    public static final int ERROR_WRONG_REQUEST = 2;
    public static final int ERROR_RESPONSE_CODE = 3;
    public static final int ERROR_NETWORK_ERROR = 4;
    public static final int ERROR_WRONG_PARAMS = 5;
    public static final int ERROR_EXCEPTION = 6;

    /**
     * Turkish words for day, hour and minutes, matching the only locale listed in
     * SUPPORTED_LOCALES.
     */
    public static final String DELIVERY_TIME_DAY = "gün";
    public static final String DELIVERY_TIME_HOUR = "saat";
    public static final String DELIVERY_TIME_MINUTES = "dk";

    public static final String UPDATE_POSTS = "UPDATE_POSTS";
    public static final String VIEW_POSTS = "VIEW_POSTS";
    public static final String CLEAR_MAP_VIEW = "CLEAR_MAP_VIEW";

    /**
     * Type strings as used in Google address components; levels 1, 2 and 4 are mapped to city,
     * district and neighbourhood.
     */
    public static final String GOOGLE_LOCATION_COUNTRY = "country";
    public static final String GOOGLE_LOCATION_CITY = "administrative_area_level_1";
    public static final String GOOGLE_LOCATION_DISTRICT = "administrative_area_level_2";
    public static final String GOOGLE_LOCATION_NEIGHBORHOOD = "administrative_area_level_4";

    public static final int ANIM_SLIDE_EDGE_LEFT = Gravity.LEFT;
    public static final int ANIM_SLIDE_EDGE_RIGHT = Gravity.RIGHT;
    /**
     * Milliseconds, as ViewPropertyAnimator.setDuration expects in KargomoDialogFragment.
     */
    public static final int ANIM_DURATION_DEFAULT_ENTER = 300;
    public static final int ANIM_DURATION_DEFAULT_EXIT = 300;

    /**
     * Heights in dp, not pixels; convert them with the screen density before using them as pixel
     * sizes.
     */
    public static final float STATUS_BAR_HEIGHT_DP = 25;
    public static final float NAVIGATOR_HEIGHT_DP = 62;

    public static final Double DEFAULT_LAT = 41.049205;
    public static final Double DEFAULT_LNG = 28.990334;

    public static int BACK_FROM_LOGIN_OK;

    public static final String ONBOARDING_SEEN_COUNT = "ONBOARDING_SEEN_COUNT";
    public static final String SELECT_ADDRESS_WARNING_COUNT = "SELECT_ADDRESS_WARNING_COUNT";

    public static final String IN_APP_LOGIN = "IN_APP_LOGIN";
    public static int BACK_FROM_EXTERNAL_TRACKING;
    /**
     * Not final, unlike the keys around it, so its value can be reassigned at run time.
     */
    public static String ONESIGNALID = "ONESIGNALID";
    /**
     * USER_TOKEN and NOTIFICATION_ID are the keys KargomoApplication passes to Hawk.get when it
     * unregisters the push id.
     */
    public static final String USER_TOKEN = "user_token";
    public static final String USER_ID = "0";
    public static final String USER_EMAIL = "user_email";
    public static final String USER_PASS = "user_pass";
    /**
     * Starts as an empty array rather than null, so length checks work before any assignment.
     */
    public static String[] ActiveCargos = new String[]{};
    public static final String SOCIAL_ACCOUNT = "social_account";

    public static final String USER_MODEL = "user_model";
    public static final String NOTIFICATION_ID = "NOTIFICATION_ID";
    public static final String IS_CARRIER = "IS_CARRIER";
    public static final String NOTIFICATION_SETTINGS = "NOTIFICATION_SETTINGS";
    public static final String NAVIGATOR_HEIGHT = "NAVIGATOR_HEIGHT";

    public static final String PLATFORM_ANDROID = "android";

    public static final String POST = "https://corporate.app.example/";

}
