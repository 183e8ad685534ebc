/*
 * Runs the two-step address pick of the intro flow: departure first, then destination, then
 * IntroActivitySummary. onCreate fills the list with one fixed departure address, stores an equal
 * one in IntroTempVar.sourceAddress, shows IntroTempVar.pickAdress and starts the prompt
 * animations. The first onSelected call switches to STATE_ARR, and setState swaps the titles and
 * list to one fixed destination address, also stored in IntroTempVar.targetAddress. Any later
 * selection opens the summary. The endless flash on step1 is stopped in onDestroy.
 */
package com.app.kargomo.Intro;

import android.animation.Animator;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.kargomo.R;
import com.app.kargomo.common.Utils;
import com.app.kargomo.model.response.Address;
import com.app.kargomo.wizard.SelectAddressAdapter;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.github.library.bubbleview.BubbleTextView;
import com.jaeger.library.StatusBarUtil;

import java.util.ArrayList;

public class IntroActivitySelectAddress extends AppCompatActivity implements SelectAddressAdapter.AddressesListener {

    @BindView(R.id.SelectAdress)
    public BubbleTextView SelectAdress;

    @BindView(R.id.addressesRecycler)
    public RecyclerView addressesRecycler;


    @BindView(R.id.title)
    public TextView title;

    @BindView(R.id.subtitle)
    public TextView subtitle;

    @BindView(R.id.step1)
    public RelativeLayout step1;


    @BindView(R.id.districtText)
    public TextView districtText;

    /**
     * Built with this activity as its listener, so row events arrive in onSelected and onAdd.
     */
    private SelectAddressAdapter adapter;

    /**
     * Backing list handed to the adapter: it holds the departure entry (id 1) until setState
     * clears it and adds the destination entry (id 2).
     */
    private ArrayList<Address> data = new ArrayList<>();
    private ArrayList<Address> filteredData = new ArrayList<>();
    private Address sourceAddress;
    private Address destAddress;

    /**
     * STATE_DEP means the departure is being picked and STATE_ARR the destination; the shown code
     * only ever moves from DEP to ARR.
     */
    public static final int STATE_DEP = 0;
    public static final int STATE_ARR = 1;

    private int state = STATE_DEP;

    /**
     * Handle to the endless flash on step1, kept so onDestroy can stop it.
     */
    private YoYo.YoYoString flash;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intro_select_address);
        Utils.makeTransparentStatusbar(this);
        StatusBarUtil.setDarkMode(this);
        // Binding must come after setContentView because it looks views up in the inflated layout;
        // every @BindView field is null until this line.
        ButterKnife.bind(this);

        // The list row and the global source address are separate but equal objects; later screens
        // read IntroTempVar.sourceAddress, not this list.
        data.add(new Address(1, "Kargomo", "Kargomo", "İstanbul", "Kargomo", "Kargomo", "Kargomo", "Kargomo", "Kargomo", "Eminönü", "Kargomo", "Kargomo", "Kargomo", "Kargomo", "Kargomo", true, "Kargomo", "Kargomo", 0, 1));
        IntroTempVar.sourceAddress =
                new Address(1, "Kargomo", "Kargomo", "İstanbul", "Kargomo", "Kargomo", "Kargomo", "Kargomo", "Kargomo", "Eminönü", "Kargomo", "Kargomo", "Kargomo", "Kargomo", "Kargomo", true, "Kargomo", "Kargomo", 0, 1);

        addressesRecycler.setLayoutManager(new LinearLayoutManager(this));
        adapter = new SelectAddressAdapter(this, this);
        addressesRecycler.setAdapter(adapter);
        // Setting data after the adapter is attached makes the single row show at once.
        adapter.setData(data);

        districtText.setText(IntroTempVar.pickAdress);

        // The prompt bubble fades in once over 1000 ms (repeat 0).
        YoYo.with(Techniques.FadeIn)
                .pivot(Float.MAX_VALUE, Float.MAX_VALUE)
                .duration(1000)
                .interpolate(new AccelerateDecelerateInterpolator())
                .repeat(0)
                .playOn(SelectAdress);
        // Repeats until the screen is destroyed.
        flash = YoYo.with(Techniques.Flash)
                .pivot(Float.MAX_VALUE, Float.MAX_VALUE)
                .duration(3000)
                .interpolate(new AccelerateDecelerateInterpolator())
                .repeat(YoYo.INFINITE)
                .playOn(step1);
    }

    @Override
    public void onAdd() {

    }

    @Override
    public void onSelected(int position, Address item) {
        // position and item are ignored, so any row advances the step; the destination is always
        // the fixed id 2 address set in setState.
        if(state == STATE_DEP)
        {
            state = STATE_ARR;

            // Fades the prompt out over 500 ms; its text is changed only in onAnimationEnd, while
            // it is invisible, and it is then faded back in.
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

                            SelectAdress.setVisibility(View.GONE);
                            SelectAdress.setText(getString(R.string.firstOpenSelectAdressDest));
                            SelectAdress.setVisibility(View.VISIBLE);
                            YoYo.with(Techniques.FadeIn)
                                    .pivot(Float.MAX_VALUE, Float.MAX_VALUE)
                                    .duration(1000)
                                    .interpolate(new AccelerateDecelerateInterpolator())
                                    .repeat(0)
                                    .playOn(SelectAdress);

                        }

                        @Override
                        public void onAnimationCancel(Animator animation) { }

                        @Override
                        public void onAnimationRepeat(Animator animation) {  }
                    })
                    .playOn(SelectAdress);

            // Runs at once, without waiting for the fade-out, so the titles and list change about
            // 500 ms before the prompt text does.
            setState();

        }else{
            // Any tap in STATE_ARR opens a new summary; this activity stays below it still in
            // STATE_ARR, so coming back and tapping again opens another.
            System.out.println("Summary");
            Intent intent = new Intent(this, IntroActivitySummary.class);
            startActivity(intent);
        }

    }

    private void setState(){
        // Not reached from onSelected, which sets STATE_ARR before calling; this branch restores
        // the departure labels.
        if(state == STATE_DEP){
            title.setText(R.string.select_addr_depart_title);
            subtitle.setText(R.string.select_addr_depart_sub);
            districtText.setText(IntroTempVar.pickAdress);
        }else{
            title.setText(R.string.select_addr_dest_title);
            subtitle.setText(R.string.select_addr_dest_sub);
            districtText.setText(IntroTempVar.destAdress);
            // After clear and add the list holds exactly one entry, the destination, replacing the
            // departure row.
            data.clear();
            data.add(new Address(2, "Kargomo", "Kargomo", "İstanbul", "Kargomo", "Kargomo", "Kargomo", "Kargomo", "Kargomo", "Beşiktaş", "Kargomo", "Kargomo", "Kargomo", "Kargomo", "Kargomo", true, "Kargomo", "Kargomo", 0, 1));
            IntroTempVar.targetAddress =
                    new Address(2, "Kargomo", "Kargomo", "İstanbul", "Kargomo", "Kargomo", "Kargomo", "Kargomo", "Kargomo", "Beşiktaş", "Kargomo", "Kargomo", "Kargomo", "Kargomo", "Kargomo", true, "Kargomo", "Kargomo", 0, 1);
            adapter.setData(data);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // flash is null only if onCreate never reached the assignment; stopping ends the infinite
        // repeat on step1.
        if (flash != null)
            flash.stop();
    }


}
