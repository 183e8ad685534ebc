/*
 * Shows one payment card in a selectable list during the intro flow and moves on to
 * IntroActivityPaymentResult when the user picks it. onCreate inflates the layout, styles the
 * status bar, binds the views through ButterKnife, then attaches a vertical list whose
 * CardsAdapter reports back through the CardsListener methods this activity implements. The list
 * is built locally with a single entry, and the adapter is put in select mode before it receives
 * that list. Two animations then start: a one-time fade on the prompt bubble and an endless flash
 * on the step container.
 */
package com.app.kargomo.Intro;

import android.content.Intent;
import android.os.Bundle;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.kargomo.R;
import com.app.kargomo.card.CardsAdapter;
import com.app.kargomo.common.Utils;
import com.app.kargomo.model.response.Address;
import com.app.kargomo.model.response.CreditCard;
import com.app.kargomo.model.response.PriceResult;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.github.library.bubbleview.BubbleTextView;
import com.jaeger.library.StatusBarUtil;

import java.util.ArrayList;

public class IntroActivityCards extends AppCompatActivity
        implements CardsAdapter.CardsListener {
    @BindView(R.id.cardsRecycler)
    public RecyclerView cardsRecycler;

    @BindView(R.id.step1)
    public RelativeLayout step1;

    @BindView(R.id.SelectCard)
    public BubbleTextView SelectCard;

    @Override
    public void onSelected(CreditCard item) {

        System.out.println("click");

        // Starts the next intro screen with a bare intent, so no detail of the chosen card travels
        // with it.
        Intent myIntent = new Intent(this, IntroActivityPaymentResult.class);
        startActivity(myIntent);
    }

    @Override
    public void onAdd() {
    }

    @Override
    public void onDelete(int position, CreditCard item) {

    }

    private CardsAdapter adapter;
    ArrayList<CreditCard> data = new ArrayList<>();
    private PriceResult result;
    private Address sourceAddress, destAddress, invoiceAddress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intro_cards);
        Utils.makeTransparentStatusbar(this);
        StatusBarUtil.setDarkMode(this);
        // Must follow setContentView so the bound ids exist in the inflated layout, and must come
        // before cardsRecycler is used, because that field stays null until binding.
        ButterKnife.bind(this);


        cardsRecycler.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CardsAdapter(this, this);
        cardsRecycler.setAdapter(adapter);


        //add kargomo card
        CreditCard novaPoshtaCard = new CreditCard();
        novaPoshtaCard.setName("KARGOMO");
        novaPoshtaCard.setId(1);
        novaPoshtaCard.setUserID(1);
        novaPoshtaCard.setCardNo("1234123412341234");
        novaPoshtaCard.setCardType(0);
        novaPoshtaCard.setMethod("");
        novaPoshtaCard.setExpiry("99.99");
        novaPoshtaCard.setLabel("Kargomo");
        novaPoshtaCard.setBank(0);
        novaPoshtaCard.setType(0);

        // The list holds exactly this one card, so it is the only entry the user can select.
        data.add(novaPoshtaCard);

        adapter.setSelect(true);
        adapter.setData(data);

        YoYo.with(Techniques.FadeIn)
                .pivot(Float.MAX_VALUE, Float.MAX_VALUE)
                .duration(1000)
                .interpolate(new AccelerateDecelerateInterpolator())
                .repeat(0)
                .playOn(SelectCard);

        // Animation.INFINITE keeps the flash looping, and nothing in this class stops it.
        YoYo.with(Techniques.Flash)
                .pivot(Float.MAX_VALUE, Float.MAX_VALUE)
                .duration(3000)
                .interpolate(new AccelerateDecelerateInterpolator())
                .repeat(Animation.INFINITE)
                .playOn(step1);
    }
}
