/*
 * Declares the Retrofit endpoints for tracking shipments from outside carriers. One POST sends a
 * tracking request to a company-specific path and returns search results. The other four share the
 * path mobile/shipment/tracking and differ only by HTTP method: creating, listing by userId,
 * updating and deleting a tracked shipment. Create, update and delete all return
 * CargoCreatedResponse.
 */
package com.app.kargomo.ExternalCargoTracking;

import com.app.kargomo.ExternalCargoTracking.RequestCargo.CreateCargo;
import com.app.kargomo.ExternalCargoTracking.RequestCargo.ExternalCargoDelete;
import com.app.kargomo.ExternalCargoTracking.RequestCargo.ExternalCargoTrackingRequest;
import com.app.kargomo.ExternalCargoTracking.RequestCargo.updateCargo;
import com.app.kargomo.ExternalCargoTracking.ResponseCargo.CargoCreatedResponse;
import com.app.kargomo.ExternalCargoTracking.ResponseCargo.CargoResponseItem;
import com.app.kargomo.ExternalCargoTracking.ResponseCargo.ExternalCargoSearchResponse;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Query;

public interface ExternalCargoIApi {
    String CREATE_CARGO_BASE_URL = "https://business.parcelapp.example/";

    @POST("mobile/shipment/tracking/company/add/android")
    Call<ExternalCargoSearchResponse> getTrackingResult(@Body ExternalCargoTrackingRequest externalCargoTrackingRequest);


    @POST("mobile/shipment/tracking")
    Call<CargoCreatedResponse> createCargo(@Body CreateCargo createCargo);

    @GET("mobile/shipment/tracking")
    Call<ArrayList<CargoResponseItem>> getExternalPostData(@Query("userId") String userId);

    @PUT("mobile/shipment/tracking")
    Call<CargoCreatedResponse> updateCargo(@Body updateCargo updateCargo);

    @HTTP(method = "DELETE", path = "mobile/shipment/tracking", hasBody = true)
    Call<CargoCreatedResponse> deleteCargo(@Body ExternalCargoDelete externalCargoDelete);



}
