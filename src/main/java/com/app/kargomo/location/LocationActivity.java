/*
 * Shows a location-permission screen whose two buttons both lead to the next screen. Skip goes
 * there straight away. Share first asks for fine and coarse location permission, then continues
 * whether or not it is granted, showing a toast when it is refused. Which screen comes next
 * depends on the IS_CARRIER extra read in onCreate: MainActivity when it is false, CarrierActivity
 * when it is true.
 */
package com.app.kargomo.location;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.kargomo.R;
import com.app.kargomo.carrier.CarrierActivity;
import com.app.kargomo.common.Utils;
import com.app.kargomo.main.MainActivity;
import com.jaeger.library.StatusBarUtil;
import com.tbruyelle.rxpermissions2.RxPermissions;

public class LocationActivity extends AppCompatActivity {
    /**
     * Stays false when the launching intent has no extras, so the user is then sent to
     * MainActivity.
     */
    private boolean isCarrier;

    @BindView(R.id.gradientBg)
    public View gradientBg;

    private RxPermissions rxPermissions;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location);
        Utils.makeTransparentStatusbar(this);
        StatusBarUtil.setDarkMode(this);
        // Binding has to follow setContentView, because gradientBg is looked up in the inflated
        // layout and is resized just below.
        ButterKnife.bind(this);

        if (getIntent() != null) {
            if (getIntent().getExtras() != null) {
                isCarrier = getIntent().getBooleanExtra("IS_CARRIER", false);
            }
        }

        int height = Utils.getScreenHeight(this);
        // The gradient takes 30% of the screen height, so a 2000 px screen gives a 600 px
        // gradient.
        gradientBg.getLayoutParams().height = (int) (height * 0.3);

        rxPermissions = new RxPermissions(this);
    }

    @OnClick(R.id.skipButton)
    public void onSkipClick() {
        Intent intent;
        if (!isCarrier) {
            intent = new Intent(this, MainActivity.class);
        } else {
            intent = new Intent(this, CarrierActivity.class);
        }
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_right, R.anim.stand);
        // Finishing this screen means Back from the next screen does not return here.
        finish();
    }

    @OnClick(R.id.shareButton)
    public void onShareClick() {
        rxPermissions
                .request(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
                .subscribe(granted -> {
                    // Both branches continue to the same screen, so refusing permission only adds
                    // the toast.
                    if (granted) {
                        onSkipClick();
                    } else {
                        Toast.makeText(this, R.string.location_permission_required, Toast.LENGTH_SHORT).show();
                        onSkipClick();
                    }
                });
    }
}
