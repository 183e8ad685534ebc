package com.app.kargomo.model.response;

/**
 * Result handed to a ServiceListener. A success carries the payload in data; a failure carries the
 * server message (null when there is none), an error code (Constant.ERROR_*) and, for HTTP errors,
 * the HTTP status in responseCode.
 */
public class BaseResponse<T> {

    private boolean successful;

    private T data;

    private String message;

    private int errorCode;

    /**
     * HTTP status of a rejected reply; 0 when the failure did not come from the server.
     */
    private int responseCode;

    public BaseResponse(boolean successful, T data) {
        this.successful = successful;
        this.data = data;
    }

    /**
     * The only three-argument constructor, so a call with a null message is not ambiguous.
     */
    public BaseResponse(boolean successful, String message, int errorCode) {
        this.successful = successful;
        this.message = message;
        this.errorCode = errorCode;
    }

    public BaseResponse(boolean successful, String message, int errorCode, int responseCode) {
        this.successful = successful;
        this.message = message;
        this.errorCode = errorCode;
        this.responseCode = responseCode;
    }

    public boolean isSuccessful() {
        return successful;
    }

    public T getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public int getResponseCode() {
        return responseCode;
    }
}
