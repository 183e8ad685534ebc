package com.app.kargomo.common;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.location.Location;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.util.DisplayMetrics;
import android.util.Patterns;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import com.app.kargomo.R;
import com.app.kargomo.dialogs.ConnectionDialogFragment;
import com.app.kargomo.dialogs.UpdateDialogFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.libraries.places.api.model.LocationBias;
import com.google.android.libraries.places.api.model.RectangularBounds;

/**
 * Static helpers shared by the screens: dialogs, keyboard, sizes, validation, option and delivery
 * names, and map maths.
 */
public class Utils {

    /**
     * Places search results are biased toward Turkey: south-west and north-east corners of the
     * country.
     */
    private static final LatLng BIAS_SOUTH_WEST = new LatLng(35.80, 25.60);
    private static final LatLng BIAS_NORTH_EAST = new LatLng(42.20, 44.90);

    private static final int MINUTES_IN_HOUR = 60;
    private static final int MINUTES_IN_DAY = 24 * 60;

    /*Dialogs*/

    /**
     * One-button info dialog with the layout's default button text. The fragment is returned so
     * the caller can change it (for example hide the icon) before its view is built.
     */
    public static KargomoDialogFragment showDialog(String title, String message, AppCompatActivity activity) {
        KargomoDialogFragment dialogFragment = new KargomoDialogFragment();
        dialogFragment.show(activity.getSupportFragmentManager(), KargomoDialogFragment.class.getSimpleName(),
                title, message, KargomoDialogFragment.TYPE_SINGLE, null);
        return dialogFragment;
    }

    /**
     * Yes/no confirmation. The listener gets onYes or onNo.
     */
    public static KargomoDialogFragment showDialog(String title, String message, AppCompatActivity activity,
                                                   KargomoDialogFragment.KargomoDialogListener listener) {
        KargomoDialogFragment dialogFragment = new KargomoDialogFragment();
        dialogFragment.show(activity.getSupportFragmentManager(), KargomoDialogFragment.class.getSimpleName(),
                title, message, KargomoDialogFragment.TYPE_MULTI, listener);
        return dialogFragment;
    }

    /**
     * Dialog with its own button text. Type is KargomoDialogFragment.TYPE_SINGLE or TYPE_MULTI; the
     * listener may be null.
     */
    public static KargomoDialogFragment showDialog(String title, String message, String button, AppCompatActivity activity,
                                                   int type, KargomoDialogFragment.KargomoDialogListener listener) {
        KargomoDialogFragment dialogFragment = new KargomoDialogFragment();
        dialogFragment.show(activity.getSupportFragmentManager(), KargomoDialogFragment.class.getSimpleName(),
                title, message, button, type, listener);
        return dialogFragment;
    }

    /**
     * Code verification dialog with the given texts. Returned so the caller can set the user
     * token before the code is sent.
     */
    public static VerifyDialogFragment showVerifyDialog(String title, String message, String header, String button,
                                                        FragmentManager manager, String tag, int type,
                                                        VerifyDialogFragment.VerifyDialogListener listener) {
        VerifyDialogFragment dialogFragment = new VerifyDialogFragment();
        dialogFragment.show(title, message, header, button, manager, tag, type, listener);
        return dialogFragment;
    }

    /**
     * Code verification dialog with the layout's default texts.
     */
    public static VerifyDialogFragment showVerifyDialog(FragmentManager manager, String tag, int type,
                                                        VerifyDialogFragment.VerifyDialogListener listener) {
        VerifyDialogFragment dialogFragment = new VerifyDialogFragment();
        dialogFragment.show(manager, tag, type, listener);
        return dialogFragment;
    }

    /**
     * "No connection" dialog; the listener is told once the connection is back.
     */
    public static void showNetworkDialog(FragmentManager manager, ConnectionDialogFragment.ConnectionDialogListener listener) {
        new ConnectionDialogFragment().show(manager, ConnectionDialogFragment.class.getSimpleName(), listener);
    }

    /**
     * Update prompt. forceUpdate hides its "later" button.
     */
    public static void showUpdateDialog(FragmentManager manager, UpdateDialogFragment.UpdateDialogListener listener,
                                        boolean forceUpdate) {
        new UpdateDialogFragment().show(manager, UpdateDialogFragment.class.getSimpleName(), listener, forceUpdate);
    }

    /*Window and keyboard*/

    /**
     * Lets the content draw under a transparent status bar.
     */
    public static void makeTransparentStatusbar(Activity activity) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.getDecorView().setSystemUiVisibility(window.getDecorView().getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    /**
     * Focuses the field and opens the keyboard for it.
     */
    public static void showKeyboard(EditText editText, Context context) {
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * Closes the keyboard of the activity's focused view, or of its window when nothing has focus.
     */
    public static void hideKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view == null)
            view = activity.getWindow().getDecorView();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Closes the keyboard opened for the view. Callers pass the focused view, which is null when
     * nothing has focus; then there is no keyboard to close.
     */
    public static void hideKeyboardFrom(Context context, View view) {
        if (view == null)
            return;
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /*Sizes*/

    /**
     * Screen height in pixels.
     */
    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * Converts dp to pixels. Field initialisers call this before the fragment is attached, with a
     * null context; the system display metrics are used then.
     */
    public static float convertDpToPixel(float dp, Context context) {
        Resources resources = context != null ? context.getResources() : Resources.getSystem();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        return dp * ((float) metrics.densityDpi / DisplayMetrics.DENSITY_DEFAULT);
    }

    /*Network and validation*/

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnected();
    }

    public static boolean isValidEmail(String email) {
        return !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /**
     * A Turkish mobile number: ten digits starting with 5, as the hint "5XX XXX XX XX" shows.
     * Spaces and one leading 0 are allowed.
     */
    public static boolean isValidPhone(String phone) {
        if (TextUtils.isEmpty(phone))
            return false;
        return phone.replaceAll("\\s", "").matches("0?5\\d{9}");
    }

    /*Texts*/

    /**
     * Applies the span over the first occurrence of part in the text. Nothing changes when part
     * is not found.
     */
    public static void setSpan(SpannableString text, String part, ClickableSpan span) {
        int start = text.toString().indexOf(part);
        if (start < 0)
            return;
        text.setSpan(span, start, start + part.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /**
     * Delivery time as days, hours and minutes, skipping zero parts: 1590 gives
     * "1 gün 2 saat 30 dk", 120 gives "2 saat", 0 gives "0 dk".
     */
    public static String getDurationText(Context context, int minutes) {
        int days = minutes / MINUTES_IN_DAY;
        int hours = (minutes % MINUTES_IN_DAY) / MINUTES_IN_HOUR;
        int mins = minutes % MINUTES_IN_HOUR;

        StringBuilder sb = new StringBuilder();
        if (days > 0)
            sb.append(days).append(' ').append(Constant.DELIVERY_TIME_DAY);
        if (hours > 0) {
            if (sb.length() > 0)
                sb.append(' ');
            sb.append(hours).append(' ').append(Constant.DELIVERY_TIME_HOUR);
        }
        if (mins > 0 || sb.length() == 0) {
            if (sb.length() > 0)
                sb.append(' ');
            sb.append(mins).append(' ').append(Constant.DELIVERY_TIME_MINUTES);
        }
        return sb.toString();
    }

    /**
     * Name of an extra-service option code, as the shipment details list them: 1 envelope,
     * 2 airbag, 3 SMS, 4 signature, 5 insurance, 6 cold, 7 liquid, 8 box, 9 furniture lift at
     * departure, 10 packaging, 11 montage, 12 lift at arrival, 13 furniture insurance,
     * 14 furniture box. Other codes give an empty name.
     */
    public static String getOptionName(Context context, int option) {
        switch (option) {
            case 1:
                return context.getString(R.string.option_envelope);
            case 2:
                return context.getString(R.string.option_airbag);
            case 3:
                return context.getString(R.string.option_sms);
            case 4:
                return context.getString(R.string.option_sign);
            case 5:
                return context.getString(R.string.option_insurance);
            case 6:
                return context.getString(R.string.option_cold);
            case 7:
                return context.getString(R.string.option_liquid);
            case 8:
                return context.getString(R.string.option_box);
            case 9:
                return context.getString(R.string.option_furniture_lift_dep);
            case 10:
                return context.getString(R.string.option_furniture_packaging);
            case 11:
                return context.getString(R.string.option_furniture_montage);
            case 12:
                return context.getString(R.string.option_furniture_lift_arr);
            case 13:
                return context.getString(R.string.option_furniture_insurance);
            case 14:
                return context.getString(R.string.option_furniture_box);
            default:
                return "";
        }
    }

    /**
     * Icon of an option code, matching getOptionName. 0 means the code has no icon.
     */
    public static int getOptionIcon(Context context, int option) {
        switch (option) {
            case 1:
                return R.drawable.ic_envelope;
            case 2:
            case 10:
                return R.drawable.airbag_icon;
            case 3:
                return R.drawable.sms_icon;
            case 4:
                return R.drawable.sign_icon;
            case 5:
            case 13:
                return R.drawable.insurance_icon;
            case 6:
                return R.drawable.cold_icon;
            case 7:
                return R.drawable.liquid_icon;
            case 8:
            case 14:
                return R.drawable.box_icon;
            case 9:
                return R.drawable.furn_lift_dep;
            case 11:
                return R.drawable.montage;
            case 12:
                return R.drawable.furn_lift_arr;
            default:
                return 0;
        }
    }

    /**
     * Name of a delivery type: 1 same day, 2 express, 3 standard, 4 shared. Other codes give an
     * empty name.
     */
    public static String getDeliveryName(Context context, int deliveryType) {
        switch (deliveryType) {
            case 1:
                return context.getString(R.string.summary_same_day);
            case 2:
                return context.getString(R.string.summary_express);
            case 3:
                return context.getString(R.string.summary_standard);
            case 4:
                return context.getString(R.string.delivery_shared);
            default:
                return "";
        }
    }

    /*Map*/

    /**
     * Bias for Places autocomplete toward Turkey.
     */
    public static LocationBias getLocationBias() {
        return RectangularBounds.newInstance(BIAS_SOUTH_WEST, BIAS_NORTH_EAST);
    }

    /**
     * Width of the visible map in metres, measured east-west across its middle latitude.
     */
    public static double calculateVisibleWidth(LatLngBounds bounds) {
        double middleLat = (bounds.southwest.latitude + bounds.northeast.latitude) / 2;
        float[] results = new float[1];
        Location.distanceBetween(middleLat, bounds.southwest.longitude, middleLat, bounds.northeast.longitude, results);
        return results[0];
    }

    /**
     * Initial compass bearing from one point to another, in degrees from 0 to 360.
     */
    public static float calculateBearing(LatLng from, LatLng to) {
        double lat1 = Math.toRadians(from.latitude);
        double lat2 = Math.toRadians(to.latitude);
        double deltaLng = Math.toRadians(to.longitude - from.longitude);

        double y = Math.sin(deltaLng) * Math.cos(lat2);
        double x = Math.cos(lat1) * Math.sin(lat2) - Math.sin(lat1) * Math.cos(lat2) * Math.cos(deltaLng);
        double bearing = Math.toDegrees(Math.atan2(y, x));
        return (float) ((bearing + 360) % 360);
    }
}
