/*
 * Help menu screen whose rows each start another screen. Five rows open AgreementActivity, each
 * putting a different AgreementActivity TYPE_ constant into the TYPE_PARAM extra; the website row
 * hands a fixed address to an ACTION_VIEW intent. The report row opens ReportActivity when a user
 * token is stored in Hawk, otherwise the login screen.
 */
package com.app.kargomo.menu;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.kargomo.R;
import com.app.kargomo.common.Utils;
import com.app.kargomo.login.LoginActivity;
import com.jaeger.library.StatusBarUtil;
import com.orhanobut.hawk.Hawk;

public class HelpActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);
        Utils.makeTransparentStatusbar(this);
        StatusBarUtil.setDarkMode(this);
        // Connects the @OnClick methods below to their row views; the layout must contain every
        // bound id.
        ButterKnife.bind(this);
    }

    @OnClick({R.id.information})
    public void onInformation() {
        // The five agreement handlers differ only in the constant put under TYPE_PARAM.
        Intent i=new Intent(HelpActivity.this,AgreementActivity.class);
        i.putExtra("TYPE_PARAM", AgreementActivity.TYPE_INFORMATION);
        startActivity(i);
    }


    @OnClick({R.id.agreement})
    public void onAgreement() {
        Intent i=new Intent(HelpActivity.this,AgreementActivity.class);
        i.putExtra("TYPE_PARAM", AgreementActivity.TYPE_USERAGREEMENT);
        startActivity(i);
    }

    @OnClick({R.id.kvkk})
    public void onKvkk() {
        Intent i=new Intent(HelpActivity.this,AgreementActivity.class);
        i.putExtra("TYPE_PARAM", AgreementActivity.TYPE_KVKK);
        startActivity(i);
    }

    @OnClick({R.id.cookie})
    public void onCookie() {
        Intent i=new Intent(HelpActivity.this,AgreementActivity.class);
        i.putExtra("TYPE_PARAM", AgreementActivity.TYPE_COOKIE);
        startActivity(i);
    }

    @OnClick({R.id.contact})
    public void onContact() {
        Intent i=new Intent(HelpActivity.this,AgreementActivity.class);
        i.putExtra("TYPE_PARAM", AgreementActivity.TYPE_CONTACT);
        startActivity(i);
    }

    @OnClick({R.id.report})
    public void onReport() {
        // A token under "user_token" is taken as signed in; without one, LoginActivity is started
        // for a result with IN_APP_LOGIN set and request code 16542.
        if (!Hawk.contains("user_token")){
            Intent intent = new Intent(this, LoginActivity.class);
            intent.putExtra("IN_APP_LOGIN", true);
            startActivityForResult(intent, 16542);
        } else {
            startActivity(new Intent(HelpActivity.this,ReportActivity.class));
        }
    }

    @OnClick({R.id.website})
    public void onWebsite() {
        // Leaves the app: the system picks whichever app handles ACTION_VIEW for this address.
        Intent webIntent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("http://delivery-service.example/"));
        startActivity(webIntent);
    }


    /**
     * The header back arrow behaves like the system back key.
     */
    @OnClick({R.id.headerBackButton})
    public void onBackButton() {
        onBackPressed();
    }
}
