/*
 * Sets up OneSignal, Hawk, Places and a Picasso singleton at process start, keeps app-wide lists
 * in static fields and lazily builds the API service. Its ApiGenerator listener answers an
 * unauthorized callback by asking the server to delete this device's notification id, then wipes
 * Hawk storage and restarts at LoginActivity in a fresh task.
 */
package com.app.kargomo.common;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.app.kargomo.R;
import com.app.kargomo.api.ApiGenerator;
import com.app.kargomo.api.IApiService;
import com.app.kargomo.login.LoginActivity;
import com.app.kargomo.model.response.Address;
import com.app.kargomo.model.response.CreditCard;
import com.app.kargomo.model.response.Post;
import com.google.android.libraries.places.api.Places;
import com.onesignal.OneSignal;
import com.orhanobut.hawk.Hawk;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class KargomoApplication extends Application {

    private static IApiService api;
    /**
     * Null until onCreate runs; it is then replaced by a new list, both there and in cleanPosts.
     */
    public static ArrayList<Post> posts;
    public static Date selectedDate;
    public static ArrayList<Address> addresses=new ArrayList<>();
    public static ArrayList<CreditCard> cards=new ArrayList<>();

    @Override
    public void onCreate() {
        super.onCreate();

        OneSignal.initWithContext(this);
        OneSignal.unsubscribeWhenNotificationsAreDisabled(true);
        // OneSignal Initialization
        OneSignal.setAppId(getString(R.string.onesignal_app_id));

        OneSignal.setLogLevel(OneSignal.LOG_LEVEL.VERBOSE, OneSignal.LOG_LEVEL.NONE);
        // Hawk must be initialised before any Hawk.get, including the ones made by the
        // unauthorized callback.
        Hawk.init(this).build();
        posts = new ArrayList<>();
        Places.initialize(getApplicationContext(),getString(R.string.google_maps_key));

        Picasso.Builder builder = new Picasso.Builder(this);
        // Logs each failed image load with its uri and the exception message.
        builder.listener((picasso, uri, exception) -> Log.e("ImageLoadError", uri.toString() + " - " + exception.getMessage()));
        // setSingletonInstance throws IllegalStateException once Picasso's singleton already
        // exists, so it runs here at start-up.
        Picasso.setSingletonInstance(builder.build());

        ApiGenerator.setListener(new ApiGenerator.ApiServiceListener() {
            @Override
            public void onUnauthorized() {
                // execute() blocks until the response arrives, so the request runs on a new thread
                // rather than the caller's.
                Thread thread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        OkHttpClient client = new OkHttpClient().newBuilder()
                                .build();
                        MediaType mediaType = MediaType.parse("application/json");
                        // The id is joined in by string concatenation, so when none is stored the
                        // body carries the text null.
                        RequestBody body = RequestBody.create(mediaType, "{\n    \"notificationID\": \"" + Hawk.get(Constant.NOTIFICATION_ID)+ "\",\n    \"platform\": \"android\"\n}");
                        Request request = new Request.Builder()
                                .url("https://api.app.example/v1/notification_id")
                                .method("DELETE", body)
                                .addHeader("Authorization", "Bearer "+  Hawk.get(Constant.USER_TOKEN))
                                .addHeader("Content-Type", "application/json")
                                .build();
                        Response response;
                        try {
                            response = client.newCall(request).execute();
                            // Closing first frees the connection; isSuccessful only reads the
                            // status code already received, so it still works after close.
                            response.close();
                            if (response.isSuccessful()) {
                                // Success, server error and IOException all end the same way:
                                // every Hawk entry is deleted and LoginActivity starts.
                                Hawk.deleteAll();
                                Intent intent = new Intent(KargomoApplication.this, LoginActivity.class);
                                // NEW_TASK is needed to start an activity from the application
                                // context, and CLEAR_TASK removes every existing activity in the
                                // task, so back cannot return to signed-in screens.
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                KargomoApplication.this.startActivity(intent);
                            }
                            else{
                                Hawk.deleteAll();
                                Intent intent = new Intent(KargomoApplication.this, LoginActivity.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                KargomoApplication.this.startActivity(intent);
                            }
                        } catch (IOException e) {
                            Hawk.deleteAll();
                            Intent intent = new Intent(KargomoApplication.this, LoginActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            KargomoApplication.this.startActivity(intent);
                            e.printStackTrace();
                        }

                    }
                });
                thread.start();

            }
        });
    }

    /**
     * Creates the service on the first call and returns that same instance afterwards.
     */
    public static IApiService getApi() {
        if (api == null) {
            api = ApiGenerator.create();
        }
        return api;
    }

    /**
     * Assigns a fresh list instead of clearing the old one, so any code still holding the old list
     * keeps its contents.
     */
    public static void cleanPosts() {
        posts = new ArrayList<>();
    }
}
