/*
 * Copies each outgoing request and, when Hawk holds a value under "user_token", adds an
 * "Authorization: Bearer <token>" header before passing it on; with no stored token the request
 * goes out unchanged.
 */
package com.app.kargomo.api;

import android.util.Log;

import com.orhanobut.hawk.Hawk;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class AuthInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request.Builder builder = chain.request().newBuilder();

        String token = Hawk.get("user_token");
        if (token != null) {

            builder.addHeader("Authorization", "Bearer " + token);
            Log.d("TAG", "intercept: Access Token added");
        }
        return chain.proceed(builder.build());
    }

}
