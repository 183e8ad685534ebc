package com.app.kargomo.ExternalCargoTracking.ResponseCargo;

import java.util.ArrayList;

/**
 * Models a search result as a success flag plus a list of ExternalCargoSearchResponseItemArraylist
 * wrappers, each holding one item.
 */
public class ExternalCargoSearchResponse {

    private ArrayList<ExternalCargoSearchResponseItemArraylist> value;

    /**
     * Boxed Boolean, so the flag is null when it was never set; unboxing a null flag throws
     * NullPointerException.
     */
    private Boolean success;

    public ExternalCargoSearchResponse(ArrayList<ExternalCargoSearchResponseItemArraylist> value, Boolean success) {
        this.value = value;
        this.success = success;
    }

    public Boolean getSuccess() {
        return success;
    }

    public void setSuccess(Boolean success) {
        this.success = success;
    }

    public ExternalCargoSearchResponse() {
    }

    public ArrayList<ExternalCargoSearchResponseItemArraylist> getValue() {

        return value;
    }

    public void setValue(ArrayList<ExternalCargoSearchResponseItemArraylist> value) {
        this.value = value;
    }
}
