/*
 * Shows the payment-success step of the intro flow and moves on to IntroActivityPaymentResult when
 * submitButtonContainer is tapped. onCreate starts an endless flash on step2 and a single 1000 ms
 * fade-in of the BankPayment bubble. flash keeps the endless animation so onDestroy can stop it.
 */
package com.app.kargomo.Intro;

import android.content.Intent;
import android.os.Bundle;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.kargomo.R;
import com.app.kargomo.common.Utils;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.github.library.bubbleview.BubbleTextView;
import com.jaeger.library.StatusBarUtil;

public class IntroPaymentSuccess extends AppCompatActivity {

    @BindView(R.id.submitButtonContainer)
    public CardView submitButtonContainer;

    @BindView(R.id.BankPayment)
    public BubbleTextView BankPayment;

    @BindView(R.id.step2)
    public RelativeLayout step2;

    TinyDB tinyDB;

    /**
     * Handle to the endless step2 flash, stopped in onDestroy.
     */
    private YoYo.YoYoString flash;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intro_payment_success);
        Utils.makeTransparentStatusbar(this);
        StatusBarUtil.setDarkMode(this);
        // Must follow setContentView; step2 and BankPayment are null until binding runs.
        ButterKnife.bind(this);

        // Created from this activity's context.
        tinyDB = new TinyDB(this);

        // Each flash cycle lasts 3000 ms and repeats until the screen is destroyed.
        flash = YoYo.with(Techniques.Flash)
                .pivot(Float.MAX_VALUE, Float.MAX_VALUE)
                .duration(3000)
                .interpolate(new AccelerateDecelerateInterpolator())
                .repeat(YoYo.INFINITE)
                .playOn(step2);


        // Plays once (repeat 0), at the same time as the flash started above.
        YoYo.with(Techniques.FadeIn)
                .pivot(Float.MAX_VALUE, Float.MAX_VALUE)
                .duration(1000)
                .interpolate(new AccelerateDecelerateInterpolator())
                .repeat(0)
                .playOn(BankPayment);


    }


    @OnClick(R.id.submitButtonContainer)
    public void onSubmitClicked() {
        // Each tap starts a new result screen, and this one remains on the back stack below it.
        Intent intent = new Intent(this, IntroActivityPaymentResult.class);
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the infinite repeat on step2.
        if (flash != null)
            flash.stop();
    }

}
