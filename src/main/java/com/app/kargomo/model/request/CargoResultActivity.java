/*
 * Shows the outcome of a cargo payment in one of three looks chosen by the STATUS_PARAM extra:
 * success, error, or waiting when no status is given. On success and on error it also logs an
 * analytics event named after the cargo company, carrying the user name, subtotal, status and
 * sending date. The close and submit buttons either just finish or return to MainActivity, first
 * storing Hawk flags that depend on the status.
 */
package com.app.kargomo.model.request;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.kargomo.R;
import com.app.kargomo.common.Utils;
import com.app.kargomo.main.MainActivity;
import com.app.kargomo.model.response.PriceResult;
import com.app.kargomo.model.response.User;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.jaeger.library.StatusBarUtil;
import com.orhanobut.hawk.Hawk;

public class CargoResultActivity extends AppCompatActivity {

    /**
     * Extra keys; the status extra takes one of the three STATUS_ values below.
     */
    public static final String STATUS_PARAM = "STATUS_PARAM";
    public static final String MSG_PARAM = "MSG_PARAM";

    public static final int STATUS_WAITING = 0;
    public static final int STATUS_SUCCESS = 1;
    public static final int STATUS_ERROR = -1;

    @BindView(R.id.mainContainer)
    public View mainContainer;
    @BindView(R.id.icon)
    public ImageView icon;
    @BindView(R.id.title)
    public TextView title;
    @BindView(R.id.message)
    public TextView message;
    @BindView(R.id.subtitle)
    public TextView subtitle;
    @BindView(R.id.subMessage)
    public TextView subMessage;
    @BindView(R.id.buttonText)
    public TextView buttonText;
    @BindView(R.id.trackNo)
    public TextView trackNo;
    @BindView(R.id.leftIcon)
    public View leftIcon;
    /**
     * Starts as waiting, so a missing intent or a missing status extra shows the waiting screen.
     */
    private int status = STATUS_WAITING;
    private String msg;
    private User user;
    private String Sending_Date;
    private PriceResult result;
    private CalculatePriceRequest reqModel;
    private FirebaseAnalytics mFirebaseAnalytics;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cargo_result);
        Utils.makeTransparentStatusbar(this);
        StatusBarUtil.setDarkMode(this);
        ButterKnife.bind(this);
        // Written on every open, whatever the status.
        Hawk.put("UPDATE_POSTS", true);
        // Obtain the FirebaseAnalytics instance.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        if (getIntent() != null && getIntent().getExtras() != null) {
            // getIntExtra falls back to STATUS_WAITING when the key is absent.
            status = getIntent().getIntExtra(STATUS_PARAM, STATUS_WAITING);
            msg = getIntent().getStringExtra(MSG_PARAM);
            Sending_Date = getIntent().getStringExtra(" ");
            // Read under a literal key rather than one of the constants above.
            result = (PriceResult) getIntent().getSerializableExtra("RESULT_PARAM");
        }
        if (status == STATUS_SUCCESS) { //Payment successful
            leftIcon.setVisibility(View.GONE);
            mainContainer.setBackgroundResource(R.drawable.success_gradient_bg);
            icon.setImageResource(R.drawable.success_icon);
            message.setText(R.string.cargo_result_success_msg);
            subMessage.setVisibility(View.GONE);
            trackNo.setVisibility(View.VISIBLE);
            buttonText.setText(R.string.cargo_result_notifications);
            title.setText(R.string.cargo_result_success_title);

            // The logged-in user is read from Hawk under user_model.
            user =  Hawk.get("user_model");
            // Spaces become underscores in both names, and the converted company name becomes the
            // event name.
            String UserName = user.getFullName().replace(" ", "_");
            String cargo = result.getCompanyName().replace(" ", "_");

            // Example: a subtotal printed as 12.5 becomes "12_5".
            String  subTotal = String.valueOf(result.getSubTotal()).replace(".", "_");

            Bundle params = new Bundle();
            params.putString("SubTotal", subTotal);
            params.putString("UserName", UserName);
            params.putString("Status", "PaymentSucces");
            // Every dash in the sending date is turned into an underscore before logging.
            params.putString("SendingDate", Sending_Date.replace("-", "_"));

            // Logs the event under the converted company name, with the bundle as its parameters.
            mFirebaseAnalytics.logEvent(cargo, params);


        } else if (status == STATUS_ERROR) { //Payment failed

            // Error path: the left icon is shown and the text from MSG_PARAM is inserted into the
            // cancelled message.
            leftIcon.setVisibility(View.VISIBLE);
            subtitle.setText(R.string.cargo_result_err);
            mainContainer.setBackgroundResource(R.drawable.error_gradient_bg);
            icon.setImageResource(R.drawable.cargo_cancelled);
            // getString formats cargo_result_cancelled_msg with msg as its argument.
            message.setText(getString(R.string.cargo_result_cancelled_msg, msg));
            subMessage.setVisibility(View.GONE);
            trackNo.setVisibility(View.GONE);
            buttonText.setText(R.string.cargo_result_btn_err);
            title.setText(R.string.cargo_result_err_title);

            user =  Hawk.get("user_model");
            String UserName = user.getFullName().replace(" ", "_");
            String cargo = result.getCompanyName().replace(" ", "_");

            String  subTotal = String.valueOf(result.getSubTotal()).replace(".", "_");


            Bundle params = new Bundle();
            params.putString("SubTotal", subTotal);
            params.putString("UserName", UserName);
            // Same event shape as on success, differing only in the Status value.
            params.putString("Status", "PaymentFailure");
            params.putString("SendingDate", Sending_Date.replace("-", "_"));

            mFirebaseAnalytics.logEvent(cargo, params);
        } else { //Waiting for confirmation
            // Waiting path: no analytics event is logged here.
            leftIcon.setVisibility(View.GONE);
            mainContainer.setBackgroundResource(R.drawable.waiting_gradient_bg);
            icon.setImageResource(R.drawable.cargo_waiting);
            message.setText(R.string.cargo_result_waiting_msg);
            subMessage.setVisibility(View.VISIBLE);
            trackNo.setVisibility(View.GONE);
            buttonText.setText(R.string.cargo_result_btn_ok);
            title.setText(R.string.cargo_result_waiting_title);
        }
    }

    @OnClick(R.id.closeButton)
    public void onClose() {
        // Success and error just finish and reveal the screen beneath; waiting sets CLEAR_MAP_VIEW
        // and returns to MainActivity.
        if (status == STATUS_SUCCESS) {
            finish();
        } else if (status == STATUS_ERROR) {
            finish();
        } else {
            Hawk.put("CLEAR_MAP_VIEW", true);
            Intent intent = new Intent(this, MainActivity.class);
            // CLEAR_TOP with SINGLE_TOP brings an existing MainActivity forward and closes the
            // activities above it, instead of stacking a new copy.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
            finish();
        }
    }

    @OnClick(R.id.submitButton)
    public void onSubmit() {
        // Error just finishes; success stores NOTIFICATION_SETTINGS, and waiting stores both
        // VIEW_POSTS and CLEAR_MAP_VIEW before returning to MainActivity.
        if (status == STATUS_ERROR) {
            finish();
        } else {
            Intent intent = new Intent(this, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            if (status == STATUS_SUCCESS) {
                // Stored before startActivity, so the value is in place by the time MainActivity
                // resumes.
                Hawk.put("NOTIFICATION_SETTINGS", true);
            } else {
                Hawk.put("VIEW_POSTS", true);
                Hawk.put("CLEAR_MAP_VIEW", true);
            }
            startActivity(intent);
            finish();
        }
    }

}
