/*
 * Ends the intro flow: it fades in a finish bubble and, when the submit container is tapped,
 * records that onboarding was seen and restarts at SplashActivity in a fresh task. onSubmitClicked
 * uses the tinyDB instance that onCreate creates.
 */
package com.app.kargomo.Intro;

import android.content.Intent;
import android.os.Bundle;
import android.view.animation.AccelerateDecelerateInterpolator;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.kargomo.R;
import com.app.kargomo.common.Utils;
import com.app.kargomo.splash.SplashActivity;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.github.library.bubbleview.BubbleTextView;
import com.jaeger.library.StatusBarUtil;
import com.orhanobut.hawk.Hawk;

public class IntroActivityPaymentResult extends AppCompatActivity {


    @BindView(R.id.finish)
    public BubbleTextView finish;

    @BindView(R.id.submitButtonContainer)
    public CardView submitButtonContainer;

    TinyDB tinyDB;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intro_payment_result);
        Utils.makeTransparentStatusbar(this);
        StatusBarUtil.setDarkMode(this);
        ButterKnife.bind(this);

        //tynidb start
        tinyDB = new TinyDB(this);

        //animations
        YoYo.with(Techniques.FadeIn)
                .pivot(Float.MAX_VALUE, Float.MAX_VALUE)
                .duration(1000)
                .interpolate(new AccelerateDecelerateInterpolator())
                .repeat(0)
                .playOn(finish);
    }

    @OnClick(R.id.submitButtonContainer)
    public void onSubmitClicked() {
        Intent intent = new Intent(this, SplashActivity.class);

        //set user seen onboarding
        Hawk.put("ONBOARDING_SEEN_COUNT", 4);
        tinyDB.putString("firstOpen", "no");

        // NEW_TASK together with CLEAR_TASK clears the current task, so the intro screens leave
        // the back stack and Back from the splash screen cannot return to them.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }
}
