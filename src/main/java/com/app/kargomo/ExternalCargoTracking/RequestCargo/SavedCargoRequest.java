/*
 * Pairs a cargo code with a company slug, both mapped by Gson to JSON keys that match the field
 * names.
 */
package com.app.kargomo.ExternalCargoTracking.RequestCargo;

import com.google.gson.annotations.SerializedName;

public class SavedCargoRequest {
    @SerializedName("code")
    private String code;
    @SerializedName("companySlug")
    private String companySlug;

    /**
     * The only constructor requires both values; unlike CreateCargo, there is no empty
     * constructor.
     */
    public SavedCargoRequest(String code, String companySlug) {
        this.code = code;
        this.companySlug = companySlug;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getCompanySlug() {
        return companySlug;
    }

    public void setCompanySlug(String companySlug) {
        this.companySlug = companySlug;
    }
}
