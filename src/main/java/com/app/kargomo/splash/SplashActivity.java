/*
 * Launch screen that decides where the app starts. It turns away rooted devices, waits for a
 * network connection, asks the server whether it is in maintenance, may request notification
 * permission, and then routes to onboarding, the carrier screen or the main screen. Control goes
 * from onCreate to checkServerStatus, then possibly through the permission launcher, and then to
 * init, which starts one screen and finishes this one. Separately, each onResume refreshes the
 * active shipping company slugs into static fields on Constant. Routing depends on the Hawk keys
 * ONBOARDING_SEEN_COUNT, user_token and IS_CARRIER.
 */
package com.app.kargomo.splash;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.app.kargomo.ExternalCargoTracking.CreateCargoCarrierClass;
import com.app.kargomo.ExternalCargoTracking.RequestCargo.CompanySlugs;
import com.app.kargomo.Intro.TinyDB;
import com.app.kargomo.R;
import com.app.kargomo.Update.appVersionInterface;
import com.app.kargomo.Update.responseAppVersion;
import com.app.kargomo.api.IApiService;
import com.app.kargomo.api.services.ServiceListener;
import com.app.kargomo.api.services.UserService;
import com.app.kargomo.carrier.CarrierActivity;
import com.app.kargomo.common.Constant;
import com.app.kargomo.common.Utils;
import com.app.kargomo.dialogs.ConnectionDialogFragment;
import com.app.kargomo.main.MainActivity;
import com.app.kargomo.model.response.BaseResponse;
import com.app.kargomo.model.response.ServerStatus;
import com.app.kargomo.onboarding.OnBoardingActivity;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.firebase.crashlytics.internal.common.CommonUtils;
import com.jaeger.library.StatusBarUtil;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class SplashActivity extends AppCompatActivity {

    /**
     * Key-value store, used here only for the firstOpen flag.
     */
    TinyDB tinyDB;

    /**
     * Slugs from the latest successful active-company fetch. The array starts empty and is
     * replaced only on success, so an unsuccessful response leaves the previous slugs in place.
     */
    String[] Cargos = new String[0];



    private static final int FLEXIBLE_APP_UPDATE_REQ_CODE = 20222022;
    private AppUpdateManager appUpdateManager;
    private InstallStateUpdatedListener installStateUpdatedListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Utils.makeTransparentStatusbar(this);
        StatusBarUtil.setDarkMode(SplashActivity.this);

        tinyDB = new TinyDB(this);

        String firstOpen = tinyDB.getString("firstOpen");

        // Any stored value other than "no", including one never written, is overwritten with
        // "yes"; a stored "no" is left alone.
        if (!firstOpen.equals("no")) {
            tinyDB.putString("firstOpen", "yes");

        }

        // Rooted devices stop here before any network work. The toast shows and the activity
        // finishes, and the return keeps the rest of onCreate from running on a finishing
        // activity.
        if(CommonUtils.isRooted(this)){
            Toast.makeText(this, R.string.rooted_device_error, Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        if(Utils.isNetworkAvailable(this)) {
            checkServerStatus();
        } else {
            // Without connectivity, the server check waits for the dialog's onConnection callback,
            // and the splash stays on screen until then.
            Utils.showNetworkDialog(getSupportFragmentManager(), new ConnectionDialogFragment.ConnectionDialogListener() {
                @Override
                public void onConnection() {
                    checkServerStatus();
                }
            });
        }

    }



    /**
     * Only a successful, non-maintenance answer leads on toward init. Maintenance and error
     * responses just show a toast and stay on the splash without navigating.
     */
    private void checkServerStatus(){

        UserService.getServerStatus(new ServiceListener() {
            @Override
            public void onResponse(BaseResponse response) {

                if(response.isSuccessful()){

                    // The cast relies on this call's response carrying a ServerStatus as its data.
                    ServerStatus serverStatus = (ServerStatus) response.getData();

                    if (serverStatus.isMaintenance()) {

                        Toast.makeText(SplashActivity.this, "MAINTENANCE", Toast.LENGTH_SHORT).show();

                    } else {


                        // POST_NOTIFICATIONS is a runtime permission only from Android 13
                        // (TIRAMISU), so older versions go straight to init. When the request is
                        // launched, init runs from the launcher's result callback instead,
                        // whatever the user answers.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU){
                            if (ContextCompat.checkSelfPermission(SplashActivity.this, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
                                // You can directly ask for the permission.
                                requestPermissionLauncher.launch(
                                        Manifest.permission.POST_NOTIFICATIONS);
                            }  else {
                                init();
                            }
                        } else{
                            init();
                        }

                    }

                } else{
                    Toast.makeText(SplashActivity.this, "server: " + response.getMessage(), Toast.LENGTH_SHORT).show();
                }

            }
        });

    }



    /**
     * Fetches the active shipping companies and publishes their slugs. Retrofit's enqueue runs the
     * request in the background and, on Android, delivers callbacks on the main thread, so the
     * static fields are written there. For example, a body listing three companies yields a Cargos
     * array of length 3, with slugs in response order.
     */
    private void cargoSlugs() {
        Retrofit retrofit = new Retrofit.Builder().baseUrl("https://api.shipping-service.example/")
                .addConverterFactory(GsonConverterFactory.create()).build();

        Call<ArrayList<CompanySlugs>> call = retrofit.create(IApiService.class).getActiveKargos();
        call.enqueue(new Callback<ArrayList<CompanySlugs>>() {
            @Override
            public void onResponse(Call<ArrayList<CompanySlugs>> call, Response<ArrayList<CompanySlugs>> response) {

                if (response.isSuccessful()) {
                    Cargos = new String[response.body().size()];
                    for (int i = 0; i < response.body().size(); i++) {
                        Cargos[i] = response.body().get(i).getCompanySlug();
                    }
                }

                // This runs even when the response is unsuccessful, so ActiveCargos then receives
                // whatever Cargos already held. The carrier selection list is rebuilt from
                // createCargoCarriers either way.
                Constant.ActiveCargos = Cargos;

                Constant.externalCargoCarrierSelects = CreateCargoCarrierClass.createCargoCarriers();

            }

            // Network failures are ignored, so ActiveCargos and the carrier list keep their
            // previous values.
            @Override
            public void onFailure(Call<ArrayList<CompanySlugs>> call, Throwable t) {
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The fetch repeats on every resume, including the first one right after onCreate, so it
        // runs alongside the server status check rather than after it.
        cargoSlugs();

    }

    @Override
    protected void onStop() {
        super.onStop();

    }


    private void checkUpdate() {
        Retrofit retrofit = new Retrofit.Builder().baseUrl("https://api.shipping-service.example/")
                .addConverterFactory(GsonConverterFactory.create()).build();

        Call<responseAppVersion> call = retrofit.create(appVersionInterface.class).getVersion();

        call.enqueue(new Callback<responseAppVersion>() {
            @Override
            public void onResponse(Call<responseAppVersion> call, Response<responseAppVersion> response) {

                try {
                    PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
                    String version = pInfo.versionName;
                    int verCode = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;

                    if (response.isSuccessful()) {

                        if (!response.body().getAppVersion().equals(String.valueOf(verCode))) {


                            if (response.body().getUpdatePriority().equals("0")) {

                                AlertDialog.Builder builder = new AlertDialog.Builder(SplashActivity.this);
                                builder.setTitle("Merhaba");
                                builder.setMessage("Uygulamamızın Yeni Güncellemesi Çıktı. Güncellemek İster misiniz?");
                                builder.setNegativeButton("Belki Sonra", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        init();

                                    }
                                });
                                builder.setPositiveButton("Evet, Güncelle", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        try {
                                            Intent intent = new Intent(Intent.ACTION_VIEW);
                                            intent.setData(Uri.parse("market://details?id=" + getPackageName()));
                                            intent.setPackage("com.android.vending");
                                            startActivity(intent);
                                            finish();
                                        } catch (ActivityNotFoundException ignored) {

                                            Intent intent = new Intent(Intent.ACTION_VIEW);
                                            intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName()));
                                            startActivity(intent);
                                            finish();
                                        }
                                    }
                                });

                                builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                                    @Override
                                    public void onCancel(DialogInterface dialog) {
                                        init();
                                    }
                                });
                                builder.show();

                            } else {
                                AlertDialog.Builder builder = new AlertDialog.Builder(SplashActivity.this);
                                builder.setCancelable(false);
                                builder.setTitle("Merhaba");
                                builder.setMessage("Uygulamamızın Yeni Güncellemesi Çıktı. Bu Büyük Bir Güncelleme olup, uygulamayı kullanmaya devam etmek için mutlaka güncellemelisiniz!");
                                builder.setPositiveButton("Hadi, Güncelleyelim", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        try {
                                            Intent intent = new Intent(Intent.ACTION_VIEW);
                                            intent.setData(Uri.parse("market://details?id=" + getPackageName()));
                                            intent.setPackage("com.android.vending");
                                            startActivity(intent);
                                            finish();
                                        } catch (ActivityNotFoundException ignored) {

                                            Intent intent = new Intent(Intent.ACTION_VIEW);
                                            intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName()));
                                            startActivity(intent);
                                            finish();
                                        }
                                    }
                                });

                                builder.show();
                            }


                        } else {
                            init();
                        }


                    }

                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }


            }

            @Override
            public void onFailure(Call<responseAppVersion> call, Throwable t) {

            }
        });

    }

    /**
     * Registered as a field initializer because registerForActivityResult must be called before
     * the activity reaches STARTED. Registering later, for example inside the server callback,
     * would throw. Both outcomes lead to init; a refusal only adds a long toast, and the app
     * continues without notifications.
     */
    private ActivityResultLauncher<String> requestPermissionLauncher =
            registerForActivityResult(new ActivityResultContracts.RequestPermission(), isGranted -> {
                if (isGranted) {
                    init();
                } else {
                    Toast.makeText(this, "Bildirim Almayacaksınız!\nKargonuzun Durumundan Haberdar Olmak ve Size Özel Tekliflerden Haberdar Olmak istiyorsanız\nLütfen Ayarlardan Paketix İçin Bildirimi Açın!", Toast.LENGTH_LONG).show();
                    init();
                }
            });

    /**
     * The empty override swallows back presses, so the user cannot leave the splash while checks
     * and dialogs are pending.
     */
    @Override
    public void onBackPressed() {
    }


    // Logged-out users see onboarding for their first launches, everyone else goes to the carrier or main screen.
    private void init() {

        // Onboarding shows only when no user_token is stored and the seen count is at most 2. The
        // count starts at 0 and is increased before each showing, so counts 0, 1 and 2 give three
        // onboarding launches. On the fourth launch the count is 3 and the user goes to the
        // carrier or main screen. A stored token skips onboarding at once.
        if(Hawk.get("ONBOARDING_SEEN_COUNT", 0) <= 2 && !Hawk.contains("user_token")) {

            Hawk.put("ONBOARDING_SEEN_COUNT", Hawk.get("ONBOARDING_SEEN_COUNT", 0) + 1);
            Intent intent = new Intent(this, OnBoardingActivity.class);
            startActivity(intent);

        } else {

            // IS_CARRIER defaults to false, so a missing flag routes to MainActivity.
            Class<?> cls = Hawk.get("IS_CARRIER", false) ? CarrierActivity.class : MainActivity.class;

            Intent intent;
            intent = new Intent(this, cls);
            startActivity(intent);



        }


        // Both branches reach this point. The slide transition applies to the startActivity just
        // issued, and finish removes the splash from the back stack, so pressing back on the next
        // screen does not return here.
        overridePendingTransition(R.anim.slide_in_right,R.anim.stand);
        finish();
    }


}
