/*
 * Presents one fixed price option during the intro flow and opens IntroActivitySelectAddress when
 * the user picks it. onCreate sets up the layout and bindings, adds a single PriceResult to
 * respData, and stores an equal but separate PriceResult in the shared IntroTempVar.priceResult.
 * It then starts the fade and flash animations and wires a PriceOptionsAdapter whose selection
 * callback launches the next screen with a bare intent. Later screens can reach the option only
 * through IntroTempVar.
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
import com.app.kargomo.common.Utils;
import com.app.kargomo.model.response.OptionsExtraItem;
import com.app.kargomo.model.response.PriceResult;
import com.app.kargomo.wizard.PriceOptionsAdapter;
import com.app.kargomo.wizard.SearchPostsAdapter;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.github.library.bubbleview.BubbleTextView;
import com.jaeger.library.StatusBarUtil;

import java.util.ArrayList;

public class IntroActivityCargoFirmResult extends AppCompatActivity {

    private PriceOptionsAdapter adapter;
    private SearchPostsAdapter postsAdapter;

    ArrayList<PriceResult> respData = new ArrayList<>();

    @BindView(R.id.step1)
    public RelativeLayout step1;
    @BindView(R.id.selectCargoFirm)
    public BubbleTextView selectCargoFirm;

    @BindView(R.id.optionsRecycler)
    public RecyclerView recycler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intro_cargo_firm_result);
        Utils.makeTransparentStatusbar(this);
        StatusBarUtil.setDarkMode(this);
        ButterKnife.bind(this);


        // Both PriceResult objects below receive this same list and this same default
        // OptionsExtraItem, so a change to either object is seen through both results.
        ArrayList<OptionsExtraItem> extracosts = new ArrayList<>();
        OptionsExtraItem extracost = new OptionsExtraItem();

        //add kargomos
        respData.add(new PriceResult(1, "Kargomo", 123,
                60, "1.1.1", "", extracosts,
                extracost, "", "", 123));

        //set global data
        IntroTempVar.priceResult = new PriceResult(1, "Kargomo", 123,
                60, "1.1.1", "", extracosts,
                extracost, "", "", 123);

        //animations
        YoYo.with(Techniques.FadeIn)
                .pivot(Float.MAX_VALUE, Float.MAX_VALUE)
                .duration(1000)
                .interpolate(new AccelerateDecelerateInterpolator())
                .repeat(0)
                .playOn(selectCargoFirm);

        YoYo.with(Techniques.Flash)
                .pivot(Float.MAX_VALUE, Float.MAX_VALUE)
                .duration(3000)
                .interpolate(new AccelerateDecelerateInterpolator())
                .repeat(Animation.INFINITE)
                .playOn(step1);

        //on select kargomo option
        recycler.setLayoutManager(new LinearLayoutManager(this));
        // The listener is an anonymous inner class, so IntroActivityCargoFirmResult.this is needed
        // to refer to the activity; a bare this would be the listener.
        adapter = new PriceOptionsAdapter(this,
                new PriceOptionsAdapter.PriceOptionListener() {
                    @Override
                    public void onOptionSelected(PriceResult result) {
                        Intent myIntent = new Intent(IntroActivityCargoFirmResult.this, IntroActivitySelectAddress.class);
                        startActivity(myIntent);
                    }
                });
        recycler.setAdapter(adapter);
        // respData already holds its one entry when it is handed over.
        adapter.setData(respData);
    }
}
