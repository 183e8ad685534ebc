/*
 * Builds one Retrofit client when the class loads and hands out IApiService implementations from
 * it, so every call shares the same OkHttp settings, Gson JSON conversion and AuthInterceptor. It
 * also keeps a single static ApiServiceListener that other code sets and reads.
 */
package com.app.kargomo.api;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiGenerator {


    public interface ApiServiceListener {
        void onUnauthorized();
    }

    private static final String ENDPOINT = "https://api.parcel-service.example/";

    private static ApiServiceListener listener;
    private static HttpLoggingInterceptor logging = new HttpLoggingInterceptor();

    private static OkHttpClient okHttpClient;
    private static Retrofit client;

    static {

        logging.setLevel(HttpLoggingInterceptor.Level.NONE);
        // Interceptors run in the order added, so the logging one sees each request before
        // AuthInterceptor adds its header; at level NONE it writes nothing.
        okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .addInterceptor(logging)
                .addInterceptor(new AuthInterceptor())
                .build();

        client = new Retrofit
                .Builder()
                .baseUrl(ENDPOINT)
                .addConverterFactory(GsonConverterFactory.create())
                .client(okHttpClient)
                .build();

    }

    public static IApiService create() {
        return client.create(IApiService.class);
    }

    public static void setListener(ApiServiceListener listener) {
        ApiGenerator.listener = listener;
    }

    public static ApiServiceListener getListener() {
        return listener;
    }


}
