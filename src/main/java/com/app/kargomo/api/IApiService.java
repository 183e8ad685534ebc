/*
 * Declares the server endpoints as Retrofit calls; ApiGenerator.create() builds the
 * implementation, resolving each relative path against its base URL and sending every request
 * through AuthInterceptor, so most methods take no token argument. Request bodies and replies are
 * converted to and from JSON by Gson.
 */
package com.app.kargomo.api;

import com.app.kargomo.ExternalCargoTracking.RequestCargo.CompanySlugs;
import com.app.kargomo.model.request.AddCardRequest;
import com.app.kargomo.model.request.AdditionalPaymentRequest;
import com.app.kargomo.model.request.CalculatePriceRequest;
import com.app.kargomo.model.request.CampaignUpdateRequest;
import com.app.kargomo.model.request.CancelCargoRequest;
import com.app.kargomo.model.request.CheckUpdateRequest;
import com.app.kargomo.model.request.CreateTicketRequest;
import com.app.kargomo.model.request.EditProfileRequest;
import com.app.kargomo.model.request.EmailRegisterRequest;
import com.app.kargomo.model.request.FbLoginRequest;
import com.app.kargomo.model.request.ForgotPasswordRequest;
import com.app.kargomo.model.request.GoogleLoginRequest;
import com.app.kargomo.model.request.LoginRequest;
import com.app.kargomo.model.request.NotificationIdRequest;
import com.app.kargomo.model.request.SaveCargoRequest;
import com.app.kargomo.model.request.VerifyForgotPasswordRequest;
import com.app.kargomo.model.request.VerifyRequest;
import com.app.kargomo.model.response.Address;
import com.app.kargomo.model.response.CreditCard;
import com.app.kargomo.model.response.FbLoginResponse;
import com.app.kargomo.model.response.GetAddressNamesResponse;
import com.app.kargomo.model.response.Notification;
import com.app.kargomo.model.response.PriceResult;
import com.app.kargomo.model.response.RegisterResponse;
import com.app.kargomo.model.response.SaveCargoResponse;
import com.app.kargomo.model.response.ServerStatus;
import com.app.kargomo.model.response.TicketTitle;
import com.app.kargomo.model.response.UpdateStatus;
import com.app.kargomo.model.response.UserPost;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface IApiService {


    /**
     * Email login replies with RegisterResponse, the same type that register returns.
     */
    @POST("v1/user/login")
    Call<RegisterResponse> login(@Body LoginRequest body);

    /**
     * Google and Facebook logins both reply with FbLoginResponse.
     */
    @POST("v1/user/login/google")
    Call<FbLoginResponse> googleLogin(@Body GoogleLoginRequest body);

    @POST("v1/user/login/facebook")
    Call<FbLoginResponse> facebookLogin(@Body FbLoginRequest body);

    @POST("v1/user")
    Call<RegisterResponse> register(@Body EmailRegisterRequest body);

    /**
     * The caller passes the Authorization value itself, so this request carries it whether or not
     * a token is stored in Hawk yet; registerVerifyResend does the same.
     */
    @POST("v1/user/verify")
    Call<Void> registerVerify(@Header("Authorization") String token, @Body VerifyRequest body);

    @POST("v1/user/verify/resend")
    Call<Void> registerVerifyResend(@Header("Authorization") String token);

    /**
     * Password reset runs in three steps: this PUT starts it, resendForgotPassword POSTs the same
     * body again, and verifyForgotPassword completes it with a VerifyForgotPasswordRequest.
     */
    @PUT("v1/user/forgot")
    Call<Void> forgotPassword(@Body ForgotPasswordRequest body);

    @POST("v1/user/forgot/resend")
    Call<Void> resendForgotPassword(@Body ForgotPasswordRequest body);

    @POST("v1/user/verify/forgot")
    Call<Void> verifyForgotPassword(@Body VerifyForgotPasswordRequest body);

    @PUT("v1/user")
    Call<Void> updateProfile(@Body EditProfileRequest body);

    /**
     * Confirms a profile change; updateVerifyResend sends no body and relies on the stored token
     * that AuthInterceptor adds.
     */
    @POST("v1/user/verify/update")
    Call<Void> updateVerify(@Body VerifyRequest body);

    @POST("v1/user/verify/update/resend")
    Call<Void> updateVerifyResend();

    /**
     * Same confirm-and-resend pair as the update flow, for the disable action.
     */
    @POST("v1/user/verify/disable")
    Call<Void> disableVerify(@Body VerifyRequest body);

    @POST("v1/user/verify/disable/resend")
    Call<Void> disableVerifyResend();

    @GET("v1/credit_card")
    Call<ArrayList<CreditCard>> getCreditCards();

    @POST("v1/credit_card")
    Call<CreditCard> addCreditCard(@Body AddCardRequest body);

    /**
     * The id fills the path segment, e.g. 42 becomes DELETE v1/credit_card/42; deleteAddress works
     * the same way.
     */
    @DELETE("v1/credit_card/{id}")
    Call<Void> deleteCreditCard(@Path("id") int id);

    @POST("v1/ticket")
    Call<Void> sendTicket(@Body CreateTicketRequest body);

    /**
     * Coordinates go out as query parameters in their string form, e.g. 41.0 and 29.0 give
     * v1/address/reverseGeocode?lat=41.0&lng=29.0.
     */
    @GET("v1/address/reverseGeocode")
    Call<GetAddressNamesResponse> getAddressNames(@Query("lat") double lat, @Query("lng") double lng);

    /**
     * Address serves as both request body and reply here and in updateAddress.
     */
    @POST("v1/address")
    Call<Address> addAddress(@Body Address body);

    @GET("v1/address")
    Call<ArrayList<Address>> getAddresses();

    @PUT("v1/address/{id}")
    Call<Address> updateAddress(@Path("id") int id, @Body Address body);

    @DELETE("v1/address/{id}")
    Call<Void> deleteAddress(@Path("id") int id);

    @PUT("v1/user/disable")
    Call<Void> disable();

    /**
     * Like registerVerify, the Authorization value comes from the caller; deleteNotificationId
     * below takes the same header and body.
     */
    @POST("v1/notification_id")
    Call<Void> updateNotificationId(@Header("Authorization") String authKey, @Body NotificationIdRequest body);

    // Retrofit's @DELETE cannot carry a body, so the generic form is used
    @HTTP(method = "DELETE", path = "v1/notification_id", hasBody = true)
    Call<Void> deleteNotificationId(@Header("Authorization") String authKey, @Body NotificationIdRequest body);

    /**
     * Replies with a list, so one price request can yield several PriceResult entries.
     */
    @POST("v1/cargo/calculate_price")
    Call<ArrayList<PriceResult>> calculatePrice(@Body CalculatePriceRequest body);

    @POST("v1/cargo")
    Call<SaveCargoResponse> saveCargo(@Body SaveCargoRequest body);

    /**
     * The id goes into the path and the CancelCargoRequest into the body, e.g. id 7 posts to
     * v1/cargo/7/cancel.
     */
    @POST("v1/cargo/{id}/cancel")
    Call<Void> cancelCargo(@Path("id") int id, @Body CancelCargoRequest body);

    @GET("v1/cargo")
    Call<ArrayList<UserPost>> getCargos();

    /**
     * Replies with SaveCargoResponse, the same type saveCargo returns.
     */
    @POST("v1/cargo/prepareadditional")
    Call<SaveCargoResponse> doAdditionalPayment(@Body AdditionalPaymentRequest body);

    @GET("v1/notification")
    Call<ArrayList<Notification>> getNotifications();

    @POST("v1/check/update")
    Call<UpdateStatus> getUpdateStatus(@Body CheckUpdateRequest body);

    @GET("v1/ticket_title")
    Call<ArrayList<TicketTitle>> getTicketTitles();

    /**
     * Unlike the other paths this one has no v1/ prefix; Retrofit resolves it against the same
     * base URL.
     */
    @GET("mobile/shipment/tracking/company")
    Call<ArrayList<CompanySlugs>> getActiveKargos();


    @PUT("v1/user/campaigns")
    Call<Void> updateCampaigns(@Body CampaignUpdateRequest body);

    @GET("v1/server/status")
    Call<ServerStatus> getServerStatus();

    /**
     * The platform string fills the path and is URL-encoded by Retrofit, e.g. "google" gives
     * DELETE v1/user/google.
     */
    @DELETE("v1/user/{platform}")
    Call<Void> unlinkSocial(@Path("platform") String platform);




}
