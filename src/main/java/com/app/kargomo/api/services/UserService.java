/*
 * Wraps each remote call the app makes in a static method that builds a Retrofit callback,
 * enqueues the call on the interface from KargomoApplication.getApi(), and turns the reply into a
 * BaseResponse for the caller's ServiceListener. Control runs from the caller into a method that
 * returns at once, then later into onResponse or onFailure, and from there to the listener or to
 * the global unauthorized handler. The class holds no fields. The only state outside a single call
 * is the handler read from ApiGenerator.getListener() and the token that deleteNotificationId
 * reads from Hawk. Callers get no Call handle back, so a request can't be cancelled or awaited
 * through this class.
 */
package com.app.kargomo.api.services;

import android.util.Log;

import com.app.kargomo.api.ApiGenerator;
import com.app.kargomo.api.ErrorResponse;
import com.app.kargomo.common.Constant;
import com.app.kargomo.common.KargomoApplication;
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
import com.app.kargomo.model.response.BaseResponse;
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
import com.google.gson.Gson;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Static wrappers around the API returned by KargomoApplication.getApi(). Each method sends one
 * request and answers through a ServiceListener with a BaseResponse. All methods map outcomes the
 * same way. A status from 200 to 399 gives a success carrying response.body(). A 401 goes to the
 * global unauthorized handler when one is registered. Any other status gives a failure with the
 * server message, code 3 (Constant.ERROR_RESPONSE_CODE) and the HTTP status. An exception while
 * handling the reply gives code 1 (ERROR_JSON_VALIDATION), and a transport failure gives code 4
 * (ERROR_NETWORK_ERROR). Each method carries its own copy of this mapping, so a change to it has
 * to be repeated in every method.
 */
public class UserService {

    /**
     * Asks for the server status with no input. On success the listener gets the ServerStatus
     * body. The body is null when the server answers with no content, for example a 204, so
     * callers must check it before use.
     */
    public static void getServerStatus(final ServiceListener listener) {

        // The anonymous callback captures only the final listener, so two calls running at once
        // share no state inside this class.
        Callback callback = new Callback<ServerStatus>() {

            @Override
            public void onResponse(Call<ServerStatus> call, Response<ServerStatus> response) {
                // Logs the ResponseBody object rather than its text. Calling string() here would
                // use up the one-shot stream before the error parse below could read it. A
                // successful reply has no error body, so the log shows null.
                Log.d("response", "code: " + response.errorBody());

                // A fresh Gson instance per reply, used only to parse the error body. Success
                // bodies are already converted by Retrofit before this point.
                Gson gson = new Gson();
                // The try block wraps the listener calls as well. If the listener throws while
                // handling a success, the catch below calls it a second time, now with a failure.
                try {
                    // The upper bound is exclusive. Worked cases: 200, 204 and 302 count as
                    // success, while 400, 404 and 500 fall to the error branch.
                    if (response.code() >= 200 && response.code() < 400) {
                        // response.body() is passed through unchanged and is not checked for null.
                        listener.onResponse(new BaseResponse<>(true, response.body()));
                    } else {
                        // With short-circuit evaluation the handler lookup runs only for a 401. A
                        // 401 with no handler registered takes the else branch and reaches the
                        // listener as an ordinary failure carrying 401.
                        if (response.code() == 401 && ApiGenerator.getListener() != null) {
                            // In this branch the caller's listener is never called. Any waiting
                            // state the caller holds, such as a progress view, stays as it was
                            // unless the handler resets it.
                            ApiGenerator.getListener().onUnauthorized();
                        } else {
                            // errorBody().string() reads the stream once and can throw
                            // IOException, and Gson throws on malformed JSON. Both go to the catch
                            // below. A body that parses to nothing leaves errorResponse null.
                            ErrorResponse errorResponse = response.errorBody() != null ? gson.fromJson(response.errorBody().string(), ErrorResponse.class) : null;
                            // Worked case: a 500 whose body parses to an ErrorResponse gives
                            // success false, that object's getMessage() text, ERROR_RESPONSE_CODE
                            // and 500. If the parse yields null, the message is the empty string
                            // instead.
                            listener.onResponse(new BaseResponse<>(false, errorResponse != null ? errorResponse.getMessage() : "", Constant.ERROR_RESPONSE_CODE, response.code()));
                        }
                    }
                } catch (Exception e) {
                    // Only the JSON-validation code is sent here, with no HTTP status and no
                    // message. The listener can't tell which step threw.
                    listener.onResponse(new BaseResponse<>(false, null, Constant.ERROR_JSON_VALIDATION));
                }
            }

            // Retrofit takes this path for transport errors, for a cancelled call, and for a
            // success body its converter can't read. A malformed 200 body therefore reaches the
            // listener as a network error, not a JSON error.
            @Override
            public void onFailure(Call<ServerStatus> call, Throwable t) {
                listener.onResponse(new BaseResponse<>(false, null, Constant.ERROR_NETWORK_ERROR));
            }
        };

        // enqueue sends the request off the calling thread and returns at once, so the listener
        // always fires after this method has returned.
        KargomoApplication.getApi().getServerStatus().enqueue(callback);
    }

    /**
     * Sends the CheckUpdateRequest and hands the UpdateStatus body to the listener. Unlike
     * getServerStatus, nothing is logged, so failures here leave no trace in the log.
     */
    public static void getUpdateStatus(CheckUpdateRequest model, final ServiceListener listener) {

        Callback callback = new Callback<UpdateStatus>() {

            @Override
            public void onResponse(Call<UpdateStatus> call, Response<UpdateStatus> response) {
                // Parses only the error body. Its result is never stored beyond the one listener
                // call.
                Gson gson = new Gson();
                try {
                    if (response.code() >= 200 && response.code() < 400) {
                        listener.onResponse(new BaseResponse<>(true, response.body()));
                    } else {
                        if (response.code() == 401 && ApiGenerator.getListener() != null) {
                            ApiGenerator.getListener().onUnauthorized();
                        } else {
                            // On any status other than 2xx, 3xx or a handled 401, this reads the
                            // error stream. A read failure ends in the catch, not in a
                            // response-code failure.
                            ErrorResponse errorResponse = response.errorBody() != null ? gson.fromJson(response.errorBody().string(), ErrorResponse.class) : null;
                            listener.onResponse(new BaseResponse<>(false, errorResponse != null ? errorResponse.getMessage() : "", Constant.ERROR_RESPONSE_CODE, response.code()));
                        }
                    }
                } catch (Exception e) {
                    listener.onResponse(new BaseResponse<>(false, null, Constant.ERROR_JSON_VALIDATION));
                }
            }

            @Override
            public void onFailure(Call<UpdateStatus> call, Throwable t) {
                listener.onResponse(new BaseResponse<>(false, null, Constant.ERROR_NETWORK_ERROR));
            }
        };

        // The model is passed to the API as given; this class neither checks it nor changes it.
        KargomoApplication.getApi().getUpdateStatus(model).enqueue(callback);
    }

    /**
     * Sends a FbLoginRequest and delivers an FbLoginResponse. googleLogin declares the same
     * response type, so a caller can treat both sign-in results with one handler.
     */
    public static void facebookLogin(FbLoginRequest model, final ServiceListener listener) {

        Callback callback = new Callback<FbLoginResponse>() {

            @Override
            public void onResponse(Call<FbLoginResponse> call, Response<FbLoginResponse> response) {
                Gson gson = new Gson();
                try {
                    if (response.code() >= 200 && response.code() < 400) {
                        // The FbLoginResponse reaches the listener as the data of a success. Any
                        // session data it holds is not saved here, so storing it is left to the
                        // caller.
                        listener.onResponse(new BaseResponse<>(true, response.body()));
                    } else {
                        if (response.code() == 401 && ApiGenerator.getListener() != null) {
                            // A 401 during sign-in also goes to the global handler when one
                            // exists, and the caller's listener then hears nothing.
                            ApiGenerator.getListener().onUnauthorized();
                        } else {
                            ErrorResponse errorResponse = response.errorBody() != null ? gson.fromJson(response.errorBody().string(), ErrorResponse.class) : null;
                            listener.onResponse(new BaseResponse<>(false, errorResponse != null ? errorResponse.getMessage() : "", Constant.ERROR_RESPONSE_CODE, response.code()));
                        }
                    }
                } catch (Exception e) {
                    listener.onResponse(new BaseResponse<>(false, null, Constant.ERROR_JSON_VALIDATION));
                }
            }

            @Override
            public void onFailure(Call<FbLoginResponse> call, Throwable t) {
                listener.onResponse(new BaseResponse<>(false, null, Constant.ERROR_NETWORK_ERROR));
            }
        };

        // Enqueued on the same API instance as every other call in the class.
        KargomoApplication.getApi().facebookLogin(model).enqueue(callback);
    }

    /**
     * Sends a GoogleLoginRequest but reuses FbLoginResponse as the reply type, so the Google reply
     * must fit the same Gson model.
     */
    public static void googleLogin(GoogleLoginRequest model, final ServiceListener listener) {

        Callback callback = new Callback<FbLoginResponse>() {

            @Override
            public void onResponse(Call<FbLoginResponse> call, Response<FbLoginResponse> response) {
                Gson gson = new Gson();
                try {
                    if (response.code() >= 200 && response.code() < 400) {
                        // Success covers any status from 200 to 399, with the converted
                        // FbLoginResponse or null as data.
                        listener.onResponse(new BaseResponse<>(true, response.body()));
                    } else {
                        if (response.code() == 401 && ApiGenerator.getListener() != null) {
                            ApiGenerator.getListener().onUnauthorized();
                        } else {
                            ErrorResponse errorResponse = response.errorBody() != null ? gson.fromJson(response.errorBody().string(), ErrorResponse.class) : null;
                            listener.onResponse(new BaseResponse<>(false, errorResponse != null ? errorResponse.getMessage() : "", Constant.ERROR_RESPONSE_CODE, response.code()));
                        }
                    }
                } catch (Exception e) {
                    listener.onResponse(new BaseResponse<>(false, null, Constant.ERROR_JSON_VALIDATION));
                }
            }

            @Override
            public void onFailure(Call<FbLoginResponse> call, Throwable t) {
                listener.onResponse(new BaseResponse<>(false, null, Constant.ERROR_NETWORK_ERROR));
            }
        };

        // Returns at once; the result comes only through the listener.
        KargomoApplication.getApi().googleLogin(model).enqueue(callback);
    }

    /**
     * Sends an EmailRegisterRequest and delivers a RegisterResponse. login shares that response
     * type.
     */
    public static void register(EmailRegisterRequest model, final ServiceListener listener) {

        Callback callback = new Callback<RegisterResponse>() {

            @Override
            public void onResponse(Call<RegisterResponse> call, Response<RegisterResponse> response) {
                Gson gson = new Gson();
                try {
                    if (response.code() >= 200 && response.code() < 400) {
                        // The body is not kept anywhere by this class; the listener is its only
                        // receiver.
                        listener.onResponse(new BaseResponse<>(true, response.body()));
                    } else {
                        if (response.code() == 401 && ApiGenerator.getListener() != null) {
                            ApiGenerator.getListener().onUnauthorized();
                        } else {
                            // A rejected registration, for example a 409 or 422, shows up here as
                            // the parsed server message with that status.
                            ErrorResponse errorResponse = response.errorBody() != null ? gson.fromJson(response.errorBody().string(), ErrorResponse.class) : null;
                            listener.onResponse(new BaseResponse<>(false, errorResponse != null ? errorResponse.getMessage() : "", Constant.ERROR_RESPONSE_CODE, response.code()));
                        }
                    }
                } catch (Exception e) {
                    listener.onResponse(new BaseResponse<>(false, null, Constant.ERROR_JSON_VALIDATION));
                }
            }

            @Override
            public void onFailure(Call<RegisterResponse> call, Throwable t) {
                listener.onResponse(new BaseResponse<>(false, null, Constant.ERROR_NETWORK_ERROR));
            }
        };

        // No token is added here. The request carries only what the API interface itself attaches.
        KargomoApplication.getApi().register(model).enqueue(callback);
    }

    /**
     * Sends a LoginRequest and delivers a RegisterResponse, the same type that register uses.
     */
    public static void login(LoginRequest model, final ServiceListener listener) {

        Callback callback = new Callback<RegisterResponse>() {

            @Override
            public void onResponse(Call<RegisterResponse> call, Response<RegisterResponse> response) {
                Gson gson = new Gson();
                try {
                    if (response.code() >= 200 && response.code() < 400) {
                        listener.onResponse(new BaseResponse<>(true, response.body()));
                    } else {
                        if (response.code() == 401 && ApiGenerator.getListener() != null) {
                            ApiGenerator.getListener().onUnauthorized();
                        } else {
                            // Wrong credentials usually come back as a non-2xx status. They reach
                            // the listener as a failure holding the server's message and status,
                            // unless the status is a 401 and a global handler is set.
                            ErrorResponse errorResponse = response.errorBody() != null ? gson.fromJson(response.errorBody().string(), ErrorResponse.class) : null;
                            listener.onResponse(new BaseResponse<>(false, errorResponse != null ? errorResponse.getMessage() : "", Constant.ERROR_RESPONSE_CODE, response.code()));
                        }
                    }
                } catch (Exception e) {
                    listener.onResponse(new BaseResponse<>(false, null, Constant.ERROR_JSON_VALIDATION));
                }
            }

            @Override
            public void onFailure(Call<RegisterResponse> call, Throwable t) {
                listener.onResponse(new BaseResponse<>(false, null, Constant.ERROR_NETWORK_ERROR));
            }
        };

        // The login model goes out untouched; no token from storage is attached by this method.
        KargomoApplication.getApi().login(model).enqueue(callback);
    }

    /**
     * Confirms registration with a VerifyRequest, using a token the caller passes in rather than
     * one read from storage. The reply type is Void.
     */
    public static void verifyRegister(String bearer, VerifyRequest model, final ServiceListener listener) {

        Callback callback = new Callback<Void>() {

            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                Gson gson = new Gson();
                try {
                    if (response.code() >= 200 && response.code() < 400) {
                        // For a Void call, Retrofit always returns null from body(), so the
                        // success flag is the only signal.
                        listener.onResponse(new BaseResponse<>(true, response.body()));
                    } else {
                        if (response.code() == 401 && ApiGenerator.getListener() != null) {
                            ApiGenerator.getListener().onUnauthorized();
                        } else {
                            ErrorResponse errorResponse = response.errorBody() != null ? gson.fromJson(response.errorBody().string(), ErrorResponse.class) : null;
                            listener.onResponse(new BaseResponse<>(false, errorResponse != null ? errorResponse.getMessage() : "", Constant.ERROR_RESPONSE_CODE, response.code()));
                        }
                    }
                } catch (Exception e) {
                    listener.onResponse(new BaseResponse<>(false, null, Constant.ERROR_JSON_VALIDATION));
                }
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                listener.onResponse(new BaseResponse<>(false, null, Constant.ERROR_NETWORK_ERROR));
            }
        };

        // The token is prefixed with the literal "Bearer " here, so callers pass the bare token. A
        // null token gives the header text "Bearer null" through string concatenation.
        KargomoApplication.getApi().registerVerify("Bearer " + bearer, model).enqueue(callback);
    }

    /**
     * Asks for the registration code to be sent again, authorised by the caller-supplied token;
     * the reply type is Void.
     */
    public static void verifyRegisterResend(String bearer, final ServiceListener listener) {

        Callback callback = new Callback<Void>() {

            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                Gson gson = new Gson();
                try {
                    if (response.code() >= 200 && response.code() < 400) {
                        // Success carries null data, because the call is typed Void.
                        listener.onResponse(new BaseResponse<>(true, response.body()));
                    } else {
                        if (response.code() == 401 && ApiGenerator.getListener() != null) {
                            ApiGenerator.getListener().onUnauthorized();
                        } else {
                            ErrorResponse errorResponse = response.errorBody() != null ? gson.fromJson(response.errorBody().string(), ErrorResponse.class) : null;
                            listener.onResponse(new BaseResponse<>(false, errorResponse != null ? errorResponse.getMessage() : "", Constant.ERROR_RESPONSE_CODE, response.code()));
                        }
                    }
                } catch (Exception e) {
                    listener.onResponse(new BaseResponse<>(false, null, Constant.ERROR_JSON_VALIDATION));
                }
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                listener.onResponse(new BaseResponse<>(false, null, Constant.ERROR_NETWORK_ERROR));
            }
        };

        // Same header rule as verifyRegister: the bare token gets "Bearer " in front, and a null
        // becomes the text null.
        KargomoApplication.getApi().registerVerifyResend("Bearer " + bearer).enqueue(callback);
    }

    /**
     * Sends a VerifyRequest to the API's disableVerify call, with no token argument. The success
     * data is null.
     */
    public static void verifyDisable(VerifyRequest model, final ServiceListener listener) {

        Callback callback = new Callback<Void>() {

            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                Gson gson = new Gson();
                try {
                    if (response.code() >= 200 && response.code() < 400) {
                        listener.onResponse(new BaseResponse<>(true, response.body()));
                    } else {
                        if (response.code() == 401 && ApiGenerator.getListener() != null) {
                            ApiGenerator.getListener().onUnauthorized();
                        } else {
                            // A wrong or expired code returns as a non-2xx status, and the message
                            // comes from the parsed error body.
                            ErrorResponse errorResponse = response.errorBody() != null ? gson.fromJson(response.errorBody().string(), ErrorResponse.class) : null;
                            listener.onResponse(new BaseResponse<>(false, errorResponse != null ? errorResponse.getMessage() : "", Constant.ERROR_RESPONSE_CODE, response.code()));
                        }
                    }
                } catch (Exception e) {
                    listener.onResponse(new BaseResponse<>(false, null, Constant.ERROR_JSON_VALIDATION));
                }
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                listener.onResponse(new BaseResponse<>(false, null, Constant.ERROR_NETWORK_ERROR));
            }
        };

        // The model is passed through unchanged.
        KargomoApplication.getApi().disableVerify(model).enqueue(callback);
    }

    /**
     * Requests a new code for the disable flow. There is no input, and the reply is Void.
     */
    public static void verifyDisableResend(final ServiceListener listener) {

        Callback callback = new Callback<Void>() {

            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                Gson gson = new Gson();
                try {
                    if (response.code() >= 200 && response.code() < 400) {
                        listener.onResponse(new BaseResponse<>(true, response.body()));
                    } else {
                        if (response.code() == 401 && ApiGenerator.getListener() != null) {
                            ApiGenerator.getListener().onUnauthorized();
                        } else {
                            // Without an error body the ternary skips the parse, and the listener
                            // gets an empty message along with the status.
                            ErrorResponse errorResponse = response.errorBody() != null ? gson.fromJson(response.errorBody().string(), ErrorResponse.class) : null;
                            listener.onResponse(new BaseResponse<>(false, errorResponse != null ? errorResponse.getMessage() : "", Constant.ERROR_RESPONSE_CODE, response.code()));
                        }
                    }
                } catch (Exception e) {
                    listener.onResponse(new BaseResponse<>(false, null, Constant.ERROR_JSON_VALIDATION));
                }
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                listener.onResponse(new BaseResponse<>(false, null, Constant.ERROR_NETWORK_ERROR));
            }
        };

        // Fires the resend request and returns at once.
        KargomoApplication.getApi().disableVerifyResend().enqueue(callback);
    }

    /**
     * Calls the API's disable endpoint with no arguments; the reply is Void.
     */
    public static void disable(final ServiceListener listener) {

        Callback callback = new Callback<Void>() {

            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                Gson gson = new Gson();
                try {
                    if (response.code() >= 200 && response.code() < 400) {
                        // Success data is always null for this Void call.
                        listener.onResponse(new BaseResponse<>(true, response.body()));
                    } else {
                        if (response.code() == 401 && ApiGenerator.getListener() != null) {
                            // After a 401 with a registered handler, only that handler runs, and
                            // the listener passed here gets no callback.
                            ApiGenerator.getListener().onUnauthorized();
                        } else {
                            ErrorResponse errorResponse = response.errorBody() != null ? gson.fromJson(response.errorBody().string(), ErrorResponse.class) : null;
                            listener.onResponse(new BaseResponse<>(false, errorResponse != null ? errorResponse.getMessage() : "", Constant.ERROR_RESPONSE_CODE, response.code()));
                        }
                    }
                } catch (Exception e) {
                    listener.onResponse(new BaseResponse<>(false, null, Constant.ERROR_JSON_VALIDATION));
                }
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                listener.onResponse(new BaseResponse<>(false, null, Constant.ERROR_NETWORK_ERROR));
            }
        };

        // No confirmation or precondition is checked before the call is enqueued.
        KargomoApplication.getApi().disable().enqueue(callback);
    }

    /**
     * Posts an Address and delivers the Address the server returns. The returned object and the
     * argument are separate instances made by the converter.
     */
    public static void addAddress(Address model, final ServiceListener listener) {

        Callback callback = new Callback<Address>() {

            @Override
            public void onResponse(Call<Address> call, Response<Address> response) {
                Gson gson = new Gson();
                try {
                    if (response.code() >= 200 && response.code() < 400) {
                        // A 201 Created falls inside the success range and delivers the returned
                        // Address.
                        listener.onResponse(new BaseResponse<>(true, response.body()));
                    } else {
                        if (response.code() == 401 && ApiGenerator.getListener() != null) {
                            ApiGenerator.getListener().onUnauthorized();
                        } else {
                            ErrorResponse errorResponse = response.errorBody() != null ? gson.fromJson(response.errorBody().string(), ErrorResponse.class) : null;
                            listener.onResponse(new BaseResponse<>(false, errorResponse != null ? errorResponse.getMessage() : "", Constant.ERROR_RESPONSE_CODE, response.code()));
                        }
                    }
                } catch (Exception e) {
                    listener.onResponse(new BaseResponse<>(false, null, Constant.ERROR_JSON_VALIDATION));
                }
            }

            @Override
            public void onFailure(Call<Address> call, Throwable t) {
                listener.onResponse(new BaseResponse<>(false, null, Constant.ERROR_NETWORK_ERROR));
            }
        };

        // The model goes to addAddress as given, so any id it already carries is sent too.
        KargomoApplication.getApi().addAddress(model).enqueue(callback);
    }

    /**
     * Fetches the address list. An empty JSON array gives an empty list, while a reply with no
     * content gives null data.
     */
    public static void getAddresses(final ServiceListener listener) {

        Callback callback = new Callback<ArrayList<Address>>() {

            @Override
            public void onResponse(Call<ArrayList<Address>> call, Response<ArrayList<Address>> response) {
                Gson gson = new Gson();
                try {
                    if (response.code() >= 200 && response.code() < 400) {
                        // The ArrayList is handed over as Retrofit built it; it is not copied or
                        // sorted.
                        listener.onResponse(new BaseResponse<>(true, response.body()));
                    } else {
                        if (response.code() == 401 && ApiGenerator.getListener() != null) {
                            ApiGenerator.getListener().onUnauthorized();
                        } else {
                            ErrorResponse errorResponse = response.errorBody() != null ? gson.fromJson(response.errorBody().string(), ErrorResponse.class) : null;
                            listener.onResponse(new BaseResponse<>(false, errorResponse != null ? errorResponse.getMessage() : "", Constant.ERROR_RESPONSE_CODE, response.code()));
                        }
                    }
                } catch (Exception e) {
                    listener.onResponse(new BaseResponse<>(false, null, Constant.ERROR_JSON_VALIDATION));
                }
            }

            @Override
            public void onFailure(Call<ArrayList<Address>> call, Throwable t) {
                listener.onResponse(new BaseResponse<>(false, null, Constant.ERROR_NETWORK_ERROR));
            }
        };

        // No paging or filter arguments are sent, so the whole list comes in one reply.
        KargomoApplication.getApi().getAddresses().enqueue(callback);
    }

    /**
     * Sends the id and the Address together. The id is not compared with any id inside the model,
     * so a mismatch is left to the server.
     */
    public static void updateAddress(int id, Address model, final ServiceListener listener) {

        Callback callback = new Callback<Address>() {

            @Override
            public void onResponse(Call<Address> call, Response<Address> response) {
                Gson gson = new Gson();
                try {
                    if (response.code() >= 200 && response.code() < 400) {
                        // The Address in the success data is the server's version after the
                        // update.
                        listener.onResponse(new BaseResponse<>(true, response.body()));
                    } else {
                        if (response.code() == 401 && ApiGenerator.getListener() != null) {
                            ApiGenerator.getListener().onUnauthorized();
                        } else {
                            ErrorResponse errorResponse = response.errorBody() != null ? gson.fromJson(response.errorBody().string(), ErrorResponse.class) : null;
                            listener.onResponse(new BaseResponse<>(false, errorResponse != null ? errorResponse.getMessage() : "", Constant.ERROR_RESPONSE_CODE, response.code()));
                        }
                    }
                } catch (Exception e) {
                    listener.onResponse(new BaseResponse<>(false, null, Constant.ERROR_JSON_VALIDATION));
                }
            }

            @Override
            public void onFailure(Call<Address> call, Throwable t) {
                listener.onResponse(new BaseResponse<>(false, null, Constant.ERROR_NETWORK_ERROR));
            }
        };

        // The id is used exactly as passed; zero or negative values are not caught here.
        KargomoApplication.getApi().updateAddress(id, model).enqueue(callback);
    }

    /**
     * Deletes by id with a Void reply, so success says only that the status was 2xx or 3xx.
     */
    public static void deleteAddress(int id, final ServiceListener listener) {

        Callback callback = new Callback<Void>() {

            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                Gson gson = new Gson();
                try {
                    if (response.code() >= 200 && response.code() < 400) {
                        listener.onResponse(new BaseResponse<>(true, response.body()));
                    } else {
                        if (response.code() == 401 && ApiGenerator.getListener() != null) {
                            ApiGenerator.getListener().onUnauthorized();
                        } else {
                            // Deleting an id that does not exist typically returns a 404 and comes
                            // through as a failure with that status.
                            ErrorResponse errorResponse = response.errorBody() != null ? gson.fromJson(response.errorBody().string(), ErrorResponse.class) : null;
                            listener.onResponse(new BaseResponse<>(false, errorResponse != null ? errorResponse.getMessage() : "", Constant.ERROR_RESPONSE_CODE, response.code()));
                        }
                    }
                } catch (Exception e) {
                    listener.onResponse(new BaseResponse<>(false, null, Constant.ERROR_JSON_VALIDATION));
                }
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                listener.onResponse(new BaseResponse<>(false, null, Constant.ERROR_NETWORK_ERROR));
            }
        };

        // Enqueued at once; nothing stops a second delete with the same id from being sent.
        KargomoApplication.getApi().deleteAddress(id).enqueue(callback);
    }

    /**
     * Sends an AddCardRequest through the API's addCreditCard call and delivers the CreditCard the
     * server returns.
     */
    public static void addCard(AddCardRequest model, final ServiceListener listener) {

        Callback callback = new Callback<CreditCard>() {

            @Override
            public void onResponse(Call<CreditCard> call, Response<CreditCard> response) {
                Gson gson = new Gson();
                try {
                    if (response.code() >= 200 && response.code() < 400) {
                        // The CreditCard body, or null, is passed on without inspection.
                        listener.onResponse(new BaseResponse<>(true, response.body()));
                    } else {
                        if (response.code() == 401 && ApiGenerator.getListener() != null) {
                            ApiGenerator.getListener().onUnauthorized();
                        } else {
                            ErrorResponse errorResponse = response.errorBody() != null ? gson.fromJson(response.errorBody().string(), ErrorResponse.class) : null;
                            listener.onResponse(new BaseResponse<>(false, errorResponse != null ? errorResponse.getMessage() : "", Constant.ERROR_RESPONSE_CODE, response.code()));
                        }
                    }
                } catch (Exception e) {
                    listener.onResponse(new BaseResponse<>(false, null, Constant.ERROR_JSON_VALIDATION));
                }
            }

            @Override
            public void onFailure(Call<CreditCard> call, Throwable t) {
                listener.onResponse(new BaseResponse<>(false, null, Constant.ERROR_NETWORK_ERROR));
            }
        };

        // The request model is sent as given; no card data is checked or masked in this method.
        KargomoApplication.getApi().addCreditCard(model).enqueue(callback);
    }

    /**
     * Fetches the stored cards as an ArrayList of CreditCard. As with the address list, an empty
     * array and a null body are different cases.
     */
    public static void getCreditCards(final ServiceListener listener) {

        Callback callback = new Callback<ArrayList<CreditCard>>() {

            @Override
            public void onResponse(Call<ArrayList<CreditCard>> call, Response<ArrayList<CreditCard>> response) {
                Gson gson = new Gson();
                try {
                    if (response.code() >= 200 && response.code() < 400) {
                        // The list reaches the listener without being copied.
                        listener.onResponse(new BaseResponse<>(true, response.body()));
                    } else {
                        if (response.code() == 401 && ApiGenerator.getListener() != null) {
                            ApiGenerator.getListener().onUnauthorized();
                        } else {
                            ErrorResponse errorResponse = response.errorBody() != null ? gson.fromJson(response.errorBody().string(), ErrorResponse.class) : null;
                            listener.onResponse(new BaseResponse<>(false, errorResponse != null ? errorResponse.getMessage() : "", Constant.ERROR_RESPONSE_CODE, response.code()));
                        }
                    }
                } catch (Exception e) {
                    listener.onResponse(new BaseResponse<>(false, null, Constant.ERROR_JSON_VALIDATION));
                }
            }

            @Override
            public void onFailure(Call<ArrayList<CreditCard>> call, Throwable t) {
                listener.onResponse(new BaseResponse<>(false, null, Constant.ERROR_NETWORK_ERROR));
            }
        };

        // No arguments are sent, so the result is the full list the server returns.
        KargomoApplication.getApi().getCreditCards().enqueue(callback);
    }

    /**
     * Deletes a card by id; the Void reply means success carries no data.
     */
    public static void deleteCreditCard(int id, final ServiceListener listener) {

        Callback callback = new Callback<Void>() {

            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                Gson gson = new Gson();
                try {
                    if (response.code() >= 200 && response.code() < 400) {
                        listener.onResponse(new BaseResponse<>(true, response.body()));
                    } else {
                        if (response.code() == 401 && ApiGenerator.getListener() != null) {
                            ApiGenerator.getListener().onUnauthorized();
                        } else {
                            // A refused delete reaches the listener with the server message and
                            // the exact status.
                            ErrorResponse errorResponse = response.errorBody() != null ? gson.fromJson(response.errorBody().string(), ErrorResponse.class) : null;
                            listener.onResponse(new BaseResponse<>(false, errorResponse != null ? errorResponse.getMessage() : "", Constant.ERROR_RESPONSE_CODE, response.code()));
                        }
                    }
                } catch (Exception e) {
                    listener.onResponse(new BaseResponse<>(false, null, Constant.ERROR_JSON_VALIDATION));
                }
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                listener.onResponse(new BaseResponse<>(false, null, Constant.ERROR_NETWORK_ERROR));
            }
        };

        // The id is passed through unchecked.
        KargomoApplication.getApi().deleteCreditCard(id).enqueue(callback);
    }

    /**
     * Loads the list of ticket titles as an ArrayList of TicketTitle, usable to fill a picker
     * before sendTicket.
     */
    public static void getTicketTitles(final ServiceListener listener) {

        Callback callback = new Callback<ArrayList<TicketTitle>>() {

            @Override
            public void onResponse(Call<ArrayList<TicketTitle>> call, Response<ArrayList<TicketTitle>> response) {
                Gson gson = new Gson();
                try {
                    if (response.code() >= 200 && response.code() < 400) {
                        // The data is the converted list, or null for a reply with no content.
                        listener.onResponse(new BaseResponse<>(true, response.body()));
                    } else {
                        if (response.code() == 401 && ApiGenerator.getListener() != null) {
                            ApiGenerator.getListener().onUnauthorized();
                        } else {
                            ErrorResponse errorResponse = response.errorBody() != null ? gson.fromJson(response.errorBody().string(), ErrorResponse.class) : null;
                            listener.onResponse(new BaseResponse<>(false, errorResponse != null ? errorResponse.getMessage() : "", Constant.ERROR_RESPONSE_CODE, response.code()));
                        }
                    }
                } catch (Exception e) {
                    listener.onResponse(new BaseResponse<>(false, null, Constant.ERROR_JSON_VALIDATION));
                }
            }

            @Override
            public void onFailure(Call<ArrayList<TicketTitle>> call, Throwable t) {
                listener.onResponse(new BaseResponse<>(false, null, Constant.ERROR_NETWORK_ERROR));
            }
        };

        // Has no inputs, so repeated calls send the same request.
        KargomoApplication.getApi().getTicketTitles().enqueue(callback);
    }

    /**
     * Submits a CreateTicketRequest; the reply is Void, so success has null data.
     */
    public static void sendTicket(CreateTicketRequest model, final ServiceListener listener) {

        Callback callback = new Callback<Void>() {

            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                Gson gson = new Gson();
                try {
                    if (response.code() >= 200 && response.code() < 400) {
                        listener.onResponse(new BaseResponse<>(true, response.body()));
                    } else {
                        if (response.code() == 401 && ApiGenerator.getListener() != null) {
                            ApiGenerator.getListener().onUnauthorized();
                        } else {
                            // Validation errors from the server, for example a 4xx with a message,
                            // come back here as the parsed text.
                            ErrorResponse errorResponse = response.errorBody() != null ? gson.fromJson(response.errorBody().string(), ErrorResponse.class) : null;
                            listener.onResponse(new BaseResponse<>(false, errorResponse != null ? errorResponse.getMessage() : "", Constant.ERROR_RESPONSE_CODE, response.code()));
                        }
                    }
                } catch (Exception e) {
                    listener.onResponse(new BaseResponse<>(false, null, Constant.ERROR_JSON_VALIDATION));
                }
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                listener.onResponse(new BaseResponse<>(false, null, Constant.ERROR_NETWORK_ERROR));
            }
        };

        // Sent as given; each call creates a new ticket request even if an earlier one is still
        // pending.
        KargomoApplication.getApi().sendTicket(model).enqueue(callback);
    }

    /**
     * Passes the type string straight to unlinkSocial. The value is not checked, so an unknown
     * type is left for the server to reject.
     */
    public static void unlinkSocial(String type, final ServiceListener listener) {

        Callback callback = new Callback<Void>() {

            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                Gson gson = new Gson();
                try {
                    if (response.code() >= 200 && response.code() < 400) {
                        listener.onResponse(new BaseResponse<>(true, response.body()));
                    } else {
                        if (response.code() == 401 && ApiGenerator.getListener() != null) {
                            ApiGenerator.getListener().onUnauthorized();
                        } else {
                            // A rejected unlink returns with the server's message and status.
                            ErrorResponse errorResponse = response.errorBody() != null ? gson.fromJson(response.errorBody().string(), ErrorResponse.class) : null;
                            listener.onResponse(new BaseResponse<>(false, errorResponse != null ? errorResponse.getMessage() : "", Constant.ERROR_RESPONSE_CODE, response.code()));
                        }
                    }
                } catch (Exception e) {
                    listener.onResponse(new BaseResponse<>(false, null, Constant.ERROR_JSON_VALIDATION));
                }
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                listener.onResponse(new BaseResponse<>(false, null, Constant.ERROR_NETWORK_ERROR));
            }
        };

        // A null type is passed along as null; how it is sent depends on the API interface.
        KargomoApplication.getApi().unlinkSocial(type).enqueue(callback);
    }

    /**
     * Sends an EditProfileRequest; the Void reply means the caller must reload the profile
     * elsewhere to see the saved values.
     */
    public static void updateProfile(EditProfileRequest model, final ServiceListener listener) {

        Callback callback = new Callback<Void>() {

            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                Gson gson = new Gson();
                try {
                    if (response.code() >= 200 && response.code() < 400) {
                        listener.onResponse(new BaseResponse<>(true, response.body()));
                    } else {
                        if (response.code() == 401 && ApiGenerator.getListener() != null) {
                            ApiGenerator.getListener().onUnauthorized();
                        } else {
                            // Field errors come back through the error body's message with the
                            // HTTP status.
                            ErrorResponse errorResponse = response.errorBody() != null ? gson.fromJson(response.errorBody().string(), ErrorResponse.class) : null;
                            listener.onResponse(new BaseResponse<>(false, errorResponse != null ? errorResponse.getMessage() : "", Constant.ERROR_RESPONSE_CODE, response.code()));
                        }
                    }
                } catch (Exception e) {
                    listener.onResponse(new BaseResponse<>(false, null, Constant.ERROR_JSON_VALIDATION));
                }
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                listener.onResponse(new BaseResponse<>(false, null, Constant.ERROR_NETWORK_ERROR));
            }
        };

        // The model is sent unchanged.
        KargomoApplication.getApi().updateProfile(model).enqueue(callback);
    }

    /**
     * Sends a VerifyRequest to the API's updateVerify call with no token argument; success has
     * null data.
     */
    public static void verifyUpdate(VerifyRequest model, final ServiceListener listener) {

        Callback callback = new Callback<Void>() {

            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                Gson gson = new Gson();
                try {
                    if (response.code() >= 200 && response.code() < 400) {
                        listener.onResponse(new BaseResponse<>(true, response.body()));
                    } else {
                        if (response.code() == 401 && ApiGenerator.getListener() != null) {
                            ApiGenerator.getListener().onUnauthorized();
                        } else {
                            // A mismatched code returns a non-success status, reported with its
                            // message.
                            ErrorResponse errorResponse = response.errorBody() != null ? gson.fromJson(response.errorBody().string(), ErrorResponse.class) : null;
                            listener.onResponse(new BaseResponse<>(false, errorResponse != null ? errorResponse.getMessage() : "", Constant.ERROR_RESPONSE_CODE, response.code()));
                        }
                    }
                } catch (Exception e) {
                    listener.onResponse(new BaseResponse<>(false, null, Constant.ERROR_JSON_VALIDATION));
                }
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                listener.onResponse(new BaseResponse<>(false, null, Constant.ERROR_NETWORK_ERROR));
            }
        };

        // Returns immediately; the outcome arrives through the listener only.
        KargomoApplication.getApi().updateVerify(model).enqueue(callback);
    }

    /**
     * Asks for the update-verification code again with no input and a Void reply.
     */
    public static void verifyUpdateResend(final ServiceListener listener) {

        Callback callback = new Callback<Void>() {

            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                Gson gson = new Gson();
                try {
                    if (response.code() >= 200 && response.code() < 400) {
                        listener.onResponse(new BaseResponse<>(true, response.body()));
                    } else {
                        if (response.code() == 401 && ApiGenerator.getListener() != null) {
                            ApiGenerator.getListener().onUnauthorized();
                        } else {
                            // A missing error body yields an empty message, but the status code is
                            // still delivered.
                            ErrorResponse errorResponse = response.errorBody() != null ? gson.fromJson(response.errorBody().string(), ErrorResponse.class) : null;
                            listener.onResponse(new BaseResponse<>(false, errorResponse != null ? errorResponse.getMessage() : "", Constant.ERROR_RESPONSE_CODE, response.code()));
                        }
                    }
                } catch (Exception e) {
                    listener.onResponse(new BaseResponse<>(false, null, Constant.ERROR_JSON_VALIDATION));
                }
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                listener.onResponse(new BaseResponse<>(false, null, Constant.ERROR_NETWORK_ERROR));
            }
        };

        // Each call sends one more resend request; there is no throttling here.
        KargomoApplication.getApi().updateVerifyResend().enqueue(callback);
    }

    /**
     * Sends a CalculatePriceRequest and delivers an ArrayList of PriceResult. An empty array means
     * the server returned no prices, not an error.
     */
    public static void calculatePrice(CalculatePriceRequest model, final ServiceListener listener) {

        Callback callback = new Callback<ArrayList<PriceResult>>() {

            @Override
            public void onResponse(Call<ArrayList<PriceResult>> call, Response<ArrayList<PriceResult>> response) {
                Gson gson = new Gson();
                try {
                    if (response.code() >= 200 && response.code() < 400) {
                        // Results keep the order in the server's JSON array, since the list is
                        // passed on as converted.
                        listener.onResponse(new BaseResponse<>(true, response.body()));
                    } else {
                        if (response.code() == 401 && ApiGenerator.getListener() != null) {
                            ApiGenerator.getListener().onUnauthorized();
                        } else {
                            ErrorResponse errorResponse = response.errorBody() != null ? gson.fromJson(response.errorBody().string(), ErrorResponse.class) : null;
                            listener.onResponse(new BaseResponse<>(false, errorResponse != null ? errorResponse.getMessage() : "", Constant.ERROR_RESPONSE_CODE, response.code()));
                        }
                    }
                } catch (Exception e) {
                    listener.onResponse(new BaseResponse<>(false, null, Constant.ERROR_JSON_VALIDATION));
                }
            }

            @Override
            public void onFailure(Call<ArrayList<PriceResult>> call, Throwable t) {
                listener.onResponse(new BaseResponse<>(false, null, Constant.ERROR_NETWORK_ERROR));
            }
        };

        // No caching: identical requests each go to the server.
        KargomoApplication.getApi().calculatePrice(model).enqueue(callback);
    }

    /**
     * Sends a SaveCargoRequest and delivers a SaveCargoResponse; doAdditionalPayment returns the
     * same type.
     */
    public static void saveCargo(SaveCargoRequest model, final ServiceListener listener) {

        Callback callback = new Callback<SaveCargoResponse>() {

            @Override
            public void onResponse(Call<SaveCargoResponse> call, Response<SaveCargoResponse> response) {
                Gson gson = new Gson();
                try {
                    if (response.code() >= 200 && response.code() < 400) {
                        // The SaveCargoResponse is passed on as data and is not inspected here.
                        listener.onResponse(new BaseResponse<>(true, response.body()));
                    } else {
                        if (response.code() == 401 && ApiGenerator.getListener() != null) {
                            ApiGenerator.getListener().onUnauthorized();
                        } else {
                            // A refused save, for example a payment or validation error status,
                            // comes back with the parsed message and the exact status.
                            ErrorResponse errorResponse = response.errorBody() != null ? gson.fromJson(response.errorBody().string(), ErrorResponse.class) : null;
                            listener.onResponse(new BaseResponse<>(false, errorResponse != null ? errorResponse.getMessage() : "", Constant.ERROR_RESPONSE_CODE, response.code()));
                        }
                    }
                } catch (Exception e) {
                    listener.onResponse(new BaseResponse<>(false, null, Constant.ERROR_JSON_VALIDATION));
                }
            }

            @Override
            public void onFailure(Call<SaveCargoResponse> call, Throwable t) {
                listener.onResponse(new BaseResponse<>(false, null, Constant.ERROR_NETWORK_ERROR));
            }
        };

        // Enqueued at once. A second tap that calls this again would send a second save, since
        // nothing here blocks it.
        KargomoApplication.getApi().saveCargo(model).enqueue(callback);
    }

    /**
     * Sends an AdditionalPaymentRequest and delivers a SaveCargoResponse, so callers can reuse the
     * saveCargo result handling.
     */
    public static void doAdditionalPayment(AdditionalPaymentRequest model, final ServiceListener listener) {

        Callback callback = new Callback<SaveCargoResponse>() {

            @Override
            public void onResponse(Call<SaveCargoResponse> call, Response<SaveCargoResponse> response) {
                Gson gson = new Gson();
                try {
                    if (response.code() >= 200 && response.code() < 400) {
                        listener.onResponse(new BaseResponse<>(true, response.body()));
                    } else {
                        if (response.code() == 401 && ApiGenerator.getListener() != null) {
                            ApiGenerator.getListener().onUnauthorized();
                        } else {
                            // Errors follow the same path as in saveCargo: the message comes from
                            // the error body and the status is kept.
                            ErrorResponse errorResponse = response.errorBody() != null ? gson.fromJson(response.errorBody().string(), ErrorResponse.class) : null;
                            listener.onResponse(new BaseResponse<>(false, errorResponse != null ? errorResponse.getMessage() : "", Constant.ERROR_RESPONSE_CODE, response.code()));
                        }
                    }
                } catch (Exception e) {
                    listener.onResponse(new BaseResponse<>(false, null, Constant.ERROR_JSON_VALIDATION));
                }
            }

            @Override
            public void onFailure(Call<SaveCargoResponse> call, Throwable t) {
                listener.onResponse(new BaseResponse<>(false, null, Constant.ERROR_NETWORK_ERROR));
            }
        };

        // The model is sent as given.
        KargomoApplication.getApi().doAdditionalPayment(model).enqueue(callback);
    }

    /**
     * Fetches the user's shipments as an ArrayList of UserPost.
     */
    public static void getCargos(final ServiceListener listener) {

        Callback callback = new Callback<ArrayList<UserPost>>() {

            @Override
            public void onResponse(Call<ArrayList<UserPost>> call, Response<ArrayList<UserPost>> response) {
                Gson gson = new Gson();
                try {
                    if (response.code() >= 200 && response.code() < 400) {
                        // The list reaches the listener as converted, or null for an empty reply.
                        listener.onResponse(new BaseResponse<>(true, response.body()));
                    } else {
                        if (response.code() == 401 && ApiGenerator.getListener() != null) {
                            ApiGenerator.getListener().onUnauthorized();
                        } else {
                            ErrorResponse errorResponse = response.errorBody() != null ? gson.fromJson(response.errorBody().string(), ErrorResponse.class) : null;
                            listener.onResponse(new BaseResponse<>(false, errorResponse != null ? errorResponse.getMessage() : "", Constant.ERROR_RESPONSE_CODE, response.code()));
                        }
                    }
                } catch (Exception e) {
                    listener.onResponse(new BaseResponse<>(false, null, Constant.ERROR_JSON_VALIDATION));
                }
            }

            @Override
            public void onFailure(Call<ArrayList<UserPost>> call, Throwable t) {
                listener.onResponse(new BaseResponse<>(false, null, Constant.ERROR_NETWORK_ERROR));
            }
        };

        // No filter or page is passed, so one reply holds the whole set.
        KargomoApplication.getApi().getCargos().enqueue(callback);
    }

    /**
     * Fetches notifications as an ArrayList of Notification; nothing is marked read here.
     */
    public static void getNotifications(final ServiceListener listener) {

        Callback callback = new Callback<ArrayList<Notification>>() {

            @Override
            public void onResponse(Call<ArrayList<Notification>> call, Response<ArrayList<Notification>> response) {
                Gson gson = new Gson();
                try {
                    if (response.code() >= 200 && response.code() < 400) {
                        // The data is the list as converted, with no filtering.
                        listener.onResponse(new BaseResponse<>(true, response.body()));
                    } else {
                        if (response.code() == 401 && ApiGenerator.getListener() != null) {
                            ApiGenerator.getListener().onUnauthorized();
                        } else {
                            ErrorResponse errorResponse = response.errorBody() != null ? gson.fromJson(response.errorBody().string(), ErrorResponse.class) : null;
                            listener.onResponse(new BaseResponse<>(false, errorResponse != null ? errorResponse.getMessage() : "", Constant.ERROR_RESPONSE_CODE, response.code()));
                        }
                    }
                } catch (Exception e) {
                    listener.onResponse(new BaseResponse<>(false, null, Constant.ERROR_JSON_VALIDATION));
                }
            }

            @Override
            public void onFailure(Call<ArrayList<Notification>> call, Throwable t) {
                listener.onResponse(new BaseResponse<>(false, null, Constant.ERROR_NETWORK_ERROR));
            }
        };

        // Has no inputs; each call fetches the full list again.
        KargomoApplication.getApi().getNotifications().enqueue(callback);
    }

    /**
     * Sends a NotificationIdRequest with a token read from Hawk storage rather than passed in by
     * the caller. The reply is Void.
     */
    public static void deleteNotificationId(NotificationIdRequest model, final ServiceListener listener) {

        Callback callback = new Callback<Void>() {

            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                Gson gson = new Gson();
                try {
                    if (response.code() >= 200 && response.code() < 400) {
                        listener.onResponse(new BaseResponse<>(true, response.body()));
                    } else {
                        if (response.code() == 401 && ApiGenerator.getListener() != null) {
                            ApiGenerator.getListener().onUnauthorized();
                        } else {
                            // The message is parsed from the error body and the status kept, like
                            // every non-401 failure.
                            ErrorResponse errorResponse = response.errorBody() != null ? gson.fromJson(response.errorBody().string(), ErrorResponse.class) : null;
                            listener.onResponse(new BaseResponse<>(false, errorResponse != null ? errorResponse.getMessage() : "", Constant.ERROR_RESPONSE_CODE, response.code()));
                        }
                    }
                } catch (Exception e) {
                    listener.onResponse(new BaseResponse<>(false, null, Constant.ERROR_JSON_VALIDATION));
                }
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                listener.onResponse(new BaseResponse<>(false, null, Constant.ERROR_NETWORK_ERROR));
            }
        };

        // Hawk.get is read on the calling thread before the call is enqueued. The cast selects
        // String.valueOf(Object), so with no stored token the header becomes the text "Bearer
        // null".
        KargomoApplication.getApi().deleteNotificationId("Bearer " + String.valueOf((Object) Hawk.get("user_token")), model).enqueue(callback);
    }

    /**
     * Cancels the shipment with the given id, sending a CancelCargoRequest with it; the reply is
     * Void. Its 401 handling is written differently from the others.
     */
    public static void cancelCargo(int id, CancelCargoRequest model, final ServiceListener listener) {

        Callback callback = new Callback<Void>() {

            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                Gson gson = new Gson();
                try {
                    if (response.code() >= 200 && response.code() < 400) {
                        listener.onResponse(new BaseResponse<>(true, response.body()));
                    } else {
                        // For a 401, this logs first and then checks for a handler. The log runs
                        // whether or not a handler exists.
                        if (response.code() == 401) {
                            Log.d("new", "error 401");
                            // When a handler exists, it runs and return ends the callback, so the
                            // failure below is skipped and the listener gets nothing.
                            if (ApiGenerator.getListener() != null) {
                                ApiGenerator.getListener().onUnauthorized();
                                // Without this return, the code would go on to parse the error
                                // body and also report the 401 to the listener.
                                return;
                            }
                        }

                        // Reached for every status outside 200 to 399 except a handled 401. Worked
                        // case: a 401 with no handler gives success false, the parsed message,
                        // ERROR_RESPONSE_CODE and 401.
                        ErrorResponse errorResponse = response.errorBody() != null ? gson.fromJson(response.errorBody().string(), ErrorResponse.class) : null;
                        listener.onResponse(new BaseResponse<>(false, errorResponse != null ? errorResponse.getMessage() : "", Constant.ERROR_RESPONSE_CODE, response.code()));

                    }
                } catch (Exception e) {
                    // Errors from the parse or from the listener end here, as in the other
                    // methods.
                    listener.onResponse(new BaseResponse<>(false, null, Constant.ERROR_JSON_VALIDATION));
                }
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                listener.onResponse(new BaseResponse<>(false, null, Constant.ERROR_NETWORK_ERROR));
            }
        };

        // Both id and model go to the call; the id is not checked against anything in the model.
        KargomoApplication.getApi().cancelCargo(id, model).enqueue(callback);
    }

    /**
     * Starts the password reset with a ForgotPasswordRequest. There is no token argument, and the
     * reply is Void.
     */
    public static void forgotPassword(ForgotPasswordRequest model, final ServiceListener listener) {

        Callback callback = new Callback<Void>() {

            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                Gson gson = new Gson();
                try {
                    if (response.code() >= 200 && response.code() < 400) {
                        // Success means only that a 2xx or 3xx status came back; the data is null.
                        listener.onResponse(new BaseResponse<>(true, response.body()));
                    } else {
                        if (response.code() == 401 && ApiGenerator.getListener() != null) {
                            ApiGenerator.getListener().onUnauthorized();
                        } else {
                            // An unknown account typically comes back as a non-2xx status with a
                            // message from the error body.
                            ErrorResponse errorResponse = response.errorBody() != null ? gson.fromJson(response.errorBody().string(), ErrorResponse.class) : null;
                            listener.onResponse(new BaseResponse<>(false, errorResponse != null ? errorResponse.getMessage() : "", Constant.ERROR_RESPONSE_CODE, response.code()));
                        }
                    }
                } catch (Exception e) {
                    listener.onResponse(new BaseResponse<>(false, null, Constant.ERROR_JSON_VALIDATION));
                }
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                listener.onResponse(new BaseResponse<>(false, null, Constant.ERROR_NETWORK_ERROR));
            }
        };

        // The model is sent unchanged.
        KargomoApplication.getApi().forgotPassword(model).enqueue(callback);
    }

    /**
     * Takes the same ForgotPasswordRequest type as forgotPassword, so the first request's model
     * can be sent again.
     */
    public static void resendForgotPassword(ForgotPasswordRequest model, final ServiceListener listener) {

        Callback callback = new Callback<Void>() {

            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                Gson gson = new Gson();
                try {
                    if (response.code() >= 200 && response.code() < 400) {
                        listener.onResponse(new BaseResponse<>(true, response.body()));
                    } else {
                        if (response.code() == 401 && ApiGenerator.getListener() != null) {
                            ApiGenerator.getListener().onUnauthorized();
                        } else {
                            // Failures keep the server message and the exact status.
                            ErrorResponse errorResponse = response.errorBody() != null ? gson.fromJson(response.errorBody().string(), ErrorResponse.class) : null;
                            listener.onResponse(new BaseResponse<>(false, errorResponse != null ? errorResponse.getMessage() : "", Constant.ERROR_RESPONSE_CODE, response.code()));
                        }
                    }
                } catch (Exception e) {
                    listener.onResponse(new BaseResponse<>(false, null, Constant.ERROR_JSON_VALIDATION));
                }
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                listener.onResponse(new BaseResponse<>(false, null, Constant.ERROR_NETWORK_ERROR));
            }
        };

        // No rate limit is applied here; each call sends a request.
        KargomoApplication.getApi().resendForgotPassword(model).enqueue(callback);
    }

    /**
     * Sends a VerifyForgotPasswordRequest to finish the reset; success has null data.
     */
    public static void verifyForgotPassword(VerifyForgotPasswordRequest model, final ServiceListener listener) {

        Callback callback = new Callback<Void>() {

            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                Gson gson = new Gson();
                try {
                    if (response.code() >= 200 && response.code() < 400) {
                        listener.onResponse(new BaseResponse<>(true, response.body()));
                    } else {
                        if (response.code() == 401 && ApiGenerator.getListener() != null) {
                            ApiGenerator.getListener().onUnauthorized();
                        } else {
                            // A wrong or expired code returns as a failure with the parsed
                            // message.
                            ErrorResponse errorResponse = response.errorBody() != null ? gson.fromJson(response.errorBody().string(), ErrorResponse.class) : null;
                            listener.onResponse(new BaseResponse<>(false, errorResponse != null ? errorResponse.getMessage() : "", Constant.ERROR_RESPONSE_CODE, response.code()));
                        }
                    }
                } catch (Exception e) {
                    listener.onResponse(new BaseResponse<>(false, null, Constant.ERROR_JSON_VALIDATION));
                }
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                listener.onResponse(new BaseResponse<>(false, null, Constant.ERROR_NETWORK_ERROR));
            }
        };

        // The model is passed as given.
        KargomoApplication.getApi().verifyForgotPassword(model).enqueue(callback);
    }

    /**
     * Sends a CampaignUpdateRequest with a Void reply, so the caller keeps its own record of the
     * chosen settings.
     */
    public static void updateCampaigns(CampaignUpdateRequest model, final ServiceListener listener) {

        Callback callback = new Callback<Void>() {

            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                Gson gson = new Gson();
                try {
                    if (response.code() >= 200 && response.code() < 400) {
                        listener.onResponse(new BaseResponse<>(true, response.body()));
                    } else {
                        if (response.code() == 401 && ApiGenerator.getListener() != null) {
                            ApiGenerator.getListener().onUnauthorized();
                        } else {
                            // Failures keep the server text and the exact status.
                            ErrorResponse errorResponse = response.errorBody() != null ? gson.fromJson(response.errorBody().string(), ErrorResponse.class) : null;
                            listener.onResponse(new BaseResponse<>(false, errorResponse != null ? errorResponse.getMessage() : "", Constant.ERROR_RESPONSE_CODE, response.code()));
                        }
                    }
                } catch (Exception e) {
                    listener.onResponse(new BaseResponse<>(false, null, Constant.ERROR_JSON_VALIDATION));
                }
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                listener.onResponse(new BaseResponse<>(false, null, Constant.ERROR_NETWORK_ERROR));
            }
        };

        // Sent unchanged and enqueued at once.
        KargomoApplication.getApi().updateCampaigns(model).enqueue(callback);
    }

    /**
     * Passes the two coordinates straight to the API and delivers a GetAddressNamesResponse.
     * Latitude comes first, then longitude.
     */
    public static void getAddressNames(double lat, double lng, final ServiceListener listener) {

        Callback callback = new Callback<GetAddressNamesResponse>() {

            @Override
            public void onResponse(Call<GetAddressNamesResponse> call, Response<GetAddressNamesResponse> response) {
                Gson gson = new Gson();
                try {
                    if (response.code() >= 200 && response.code() < 400) {
                        // The response object goes to the listener as converted; no fields are
                        // read here.
                        listener.onResponse(new BaseResponse<>(true, response.body()));
                    } else {
                        if (response.code() == 401 && ApiGenerator.getListener() != null) {
                            ApiGenerator.getListener().onUnauthorized();
                        } else {
                            // Failures such as a server-side lookup error come back with that
                            // message and status.
                            ErrorResponse errorResponse = response.errorBody() != null ? gson.fromJson(response.errorBody().string(), ErrorResponse.class) : null;
                            listener.onResponse(new BaseResponse<>(false, errorResponse != null ? errorResponse.getMessage() : "", Constant.ERROR_RESPONSE_CODE, response.code()));
                        }
                    }
                } catch (Exception e) {
                    listener.onResponse(new BaseResponse<>(false, null, Constant.ERROR_JSON_VALIDATION));
                }
            }

            @Override
            public void onFailure(Call<GetAddressNamesResponse> call, Throwable t) {
                listener.onResponse(new BaseResponse<>(false, null, Constant.ERROR_NETWORK_ERROR));
            }
        };

        // No range check is made, so out-of-range values such as a latitude of 200 are still sent.
        KargomoApplication.getApi().getAddressNames(lat, lng).enqueue(callback);
    }
}
