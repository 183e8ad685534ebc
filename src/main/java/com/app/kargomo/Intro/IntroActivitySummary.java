/*
 * Shows the order summary from values that earlier screens left in IntroTempVar: both address
 * names and first lines, plus the subtotal and its currency. The submit button stays off until the
 * agreement box is checked. onCreate scrolls to the bottom and starts a chained animation:
 * SummaryCheck fades in over 2000 ms, waits 1000 ms and fades out over 500 ms. SummaryAggree then
 * fades in, and step2 appears and flashes until onDestroy stops it. agreement toggles the checkbox
 * and submit state, and submit opens IntroActivityCards.
 */
package com.app.kargomo.Intro;

import android.animation.Animator;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.SpannableString;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.kargomo.R;
import com.app.kargomo.common.Utils;
import com.app.kargomo.model.response.Address;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.github.library.bubbleview.BubbleTextView;
import com.jaeger.library.StatusBarUtil;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class IntroActivitySummary extends AppCompatActivity {

    @BindView(R.id.departTitle)
    public TextView departTitle;

    @BindView(R.id.agreementText)
    public TextView agreementText;

    @BindView(R.id.departAddress)
    public TextView departAddress;

    @BindView(R.id.arriveTitle)
    public TextView arriveTitle;

    @BindView(R.id.arriveAddress)
    public TextView arriveAddress;

    @BindView(R.id.priceText)
    public TextView priceText;

    @BindView(R.id.priceCurrency)
    public TextView priceCurrency;

    @BindView(R.id.duration)
    public TextView duration;

    @BindView(R.id.agreementCheck)
    public ImageView agreementCheck;

    @BindView(R.id.submitButton)
    public View submitButton;

    @BindView(R.id.step2)
    public View step2;

    @BindView(R.id.SummaryCheck)
    public BubbleTextView SummaryCheck;

    @BindView(R.id.SummaryAggree)
    public BubbleTextView SummaryAggree;

    @BindView(R.id.submitButtonContainer)
    public CardView submitButtonContainer;

    @BindView(R.id.nestedScrollView)
    public NestedScrollView nestedScrollView;

    private Address sourceAddress;
    private Address destAddress;
    /**
     * Set in onCreate to the same object as sourceAddress.
     */
    private Address invoiceAddress;

    /**
     * Pattern "0.00" always gives two decimals, e.g. 12.5 becomes "12.50"; the decimal separator
     * follows the default locale.
     */
    private DecimalFormat decimalFormat = new DecimalFormat("0.00");
    private DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

    private boolean billing = true;
    /**
     * Starts false to match the disabled submit button set up in onCreate; only agreement() flips
     * it.
     */
    private boolean agreed = false;
    /**
     * Kept equal to agreed by both branches of agreement().
     */
    private boolean submitAvaliable = false;

    /**
     * Assigned only at the end of the animation chain, so it is still null if the screen is
     * destroyed before the chain finishes; onDestroy checks for this.
     */
    private YoYo.YoYoString flash;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intro_summary);
        Utils.makeTransparentStatusbar(this);
        StatusBarUtil.setDarkMode(this);
        ButterKnife.bind(this);

        // Earlier screens must have set these globals and priceResult: the getName,
        // getAddressLine1 and getSubTotal calls below throw NullPointerException on null.
        sourceAddress = IntroTempVar.sourceAddress;
        destAddress = IntroTempVar.targetAddress;
        invoiceAddress = sourceAddress;


        // The two agreement names are format arguments placed into summary_agreement; no spans are
        // added to the string here.
        SpannableString str = new SpannableString(getString(R.string.summary_agreement,
                getString(R.string.summary_sales_agg),
                getString(R.string.summary_shipment_agg)));

        agreementText.setText(str);

        priceText.setText(decimalFormat.format(IntroTempVar.priceResult.getSubTotal()));
        priceCurrency.setText(IntroTempVar.priceResult.getCurrency());

        // This must run after ButterKnife.bind, because setting a click listener in the binding
        // makes the view clickable; a non-clickable view does not fire its click on touch, so
        // submit stays inert until agreement() enables it.
        submitButton.setClickable(false);
        submitButton.setFocusable(false);

        departTitle.setText(sourceAddress.getName());
        departAddress.setText(sourceAddress.getAddressLine1());
        arriveTitle.setText(destAddress.getName());
        arriveAddress.setText(destAddress.getAddressLine1());

        // Scroll to bottom
        nestedScrollView.postDelayed(new Runnable() {
            @Override
            public void run() {
                nestedScrollView.fullScroll(View.FOCUS_DOWN);
            }
        }, 200);

        // Chain timing: 2000 ms fade-in, 1000 ms pause, 500 ms fade-out, so step2 appears about
        // 3.5 s after onCreate and SummaryAggree fades in over the next 1000 ms.
        YoYo.with(Techniques.FadeIn)
                .pivot(Float.MAX_VALUE, Float.MAX_VALUE)
                .duration(2000)
                .interpolate(new AccelerateDecelerateInterpolator())
                .repeat(0)
                .withListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // onTick fires every 500 ms and does nothing; the timer acts only as a
                        // 1000 ms pause before onFinish.
                        new CountDownTimer(1000, 500) {
                            public void onTick(long millisUntilFinished) {

                            }

                            public void onFinish() {
                                YoYo.with(Techniques.FadeOut)
                                        .pivot(Float.MAX_VALUE, Float.MAX_VALUE)
                                        .duration(500)
                                        .interpolate(new AccelerateDecelerateInterpolator())
                                        .repeat(0)
                                        .withListener(new Animator.AnimatorListener() {
                                            @Override
                                            public void onAnimationStart(Animator animation) {

                                            }

                                            @Override
                                            public void onAnimationEnd(Animator animation) {
                                                // GONE rather than INVISIBLE, so SummaryCheck gives
                                                // up its layout space to SummaryAggree.
                                                SummaryCheck.setVisibility(View.GONE);
                                                SummaryAggree.setVisibility(View.VISIBLE);

                                                YoYo.with(Techniques.FadeIn)
                                                        .pivot(Float.MAX_VALUE, Float.MAX_VALUE)
                                                        .duration(1000)
                                                        .interpolate(new AccelerateDecelerateInterpolator())
                                                        .repeat(0)
                                                        .playOn(SummaryAggree);

                                                // step2 becomes visible only at this point, then
                                                // flashes until the screen is destroyed.
                                                step2.setVisibility(View.VISIBLE);


                                                flash = YoYo.with(Techniques.Flash)
                                                        .pivot(Float.MAX_VALUE, Float.MAX_VALUE)
                                                        .duration(3000)
                                                        .interpolate(new AccelerateDecelerateInterpolator())
                                                        .repeat(YoYo.INFINITE)
                                                        .playOn(step2);

                                            }

                                            @Override
                                            public void onAnimationCancel(Animator animation) { }

                                            @Override
                                            public void onAnimationRepeat(Animator animation) {  }
                                        })
                                        .playOn(SummaryCheck);

                            }
                        }.start();
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) { }

                    @Override
                    public void onAnimationRepeat(Animator animation) {  }
                })
                .playOn(SummaryCheck);
    }

    @OnClick(R.id.agreementCheck)
    public void agreement() {
        // Each tap flips agreed, and both branches keep the icon, submitAvaliable, clickability,
        // focusability and card color in step with it.
        if (agreed) {
            // Unagreed
            agreed = false;
            agreementCheck.setImageResource(R.drawable.checkbox_unchecked);
            submitAvaliable = false;
            submitButton.setClickable(false);
            submitButton.setFocusable(false);
            // Grey-blue card while disabled, dark blue when enabled.
            submitButtonContainer.setCardBackgroundColor(ContextCompat.getColor(this, R.color.blue_button_disabled));
        } else {
            // Agreed
            agreed = true;
            agreementCheck.setImageResource(R.drawable.checkbox_filled);
            submitAvaliable = true;
            submitButton.setClickable(true);
            submitButton.setFocusable(true);
            submitButtonContainer.setCardBackgroundColor(ContextCompat.getColor(this, R.color.darkBlue));
        }
    }

    @OnClick(R.id.submitButton)
    public void submit() {
        // Each accepted tap starts a new IntroActivityCards; this screen stays on the back stack.
        Intent intent = new Intent(this, IntroActivityCards.class);
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends the endless flash on step2 if the chain got far enough to start it.
        if (flash != null)
            flash.stop();
    }
}
