/*
 * Retrofit service with one GET call that returns Android version information as a
 * responseAppVersion, along with two base URL constants.
 */
package com.app.kargomo.Update;

import retrofit2.Call;
import retrofit2.http.GET;

public  interface appVersionInterface {
    String VERSION_BASE_URL ="https://corporate.delivery.example/";
    String OLD_VERSION_BASE_URL ="https://api.delivery.example/";

    @GET("mobile/api/get-version?os=android")
    Call<responseAppVersion> getVersion();

}
