package com.app.kargomo.api;

/**
 * Error body of a rejected request: {"message": "..."}.
 */
public class ErrorResponse {

    private String message;

    public String getMessage() {
        return message;
    }
}
