/*
 * Carries the nine string fields of one cargo record, each mapped by Gson's @SerializedName to a
 * JSON key spelled exactly like the field, so renaming a Java field does not change the JSON keys.
 * An instance can be built complete through the nine-argument constructor, or built empty through
 * the no-argument constructor and filled through setters.
 */
package com.app.kargomo.ExternalCargoTracking.RequestCargo;

import com.google.gson.annotations.SerializedName;

public class CreateCargo {
    @SerializedName("userId")
    private String userId;
    @SerializedName("code")
    private String code;
    @SerializedName("companySlug")
    private String companySlug;
    @SerializedName("statusSlug")
    private String statusSlug;
    @SerializedName("receiver")
    private String receiver;
    @SerializedName("sender")
    private String sender;
    /**
     * Both dates are kept as plain strings; nothing here parses or checks their format, so callers
     * must pass whatever form the receiving side expects.
     */
    @SerializedName("deliveredDate")
    private String deliveredDate;
    @SerializedName("sendDate")
    private String sendDate;
    /**
     * The annotation value, not the field name, decides the JSON key; changing the value changes
     * what is written and what is read back.
     */
    @SerializedName("kargomNeredeId")
    private String kargomNeredeId;

    /**
     * Arguments are assigned in declaration order, and all nine are Strings, so two swapped
     * arguments at a call site still compile and end up in the wrong keys.
     */
    public CreateCargo(String userId, String code, String companySlug, String statusSlug, String receiver, String sender, String deliveredDate, String sendDate, String kargomNeredeId) {
        this.userId = userId;
        this.code = code;
        this.companySlug = companySlug;
        this.statusSlug = statusSlug;
        this.receiver = receiver;
        this.sender = sender;
        this.deliveredDate = deliveredDate;
        this.sendDate = sendDate;
        this.kargomNeredeId = kargomNeredeId;
    }

    /**
     * Leaves every field null; Gson's default settings leave null fields out of the JSON it
     * writes.
     */
    public CreateCargo() {
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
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

    public String getStatusSlug() {
        return statusSlug;
    }

    public void setStatusSlug(String statusSlug) {
        this.statusSlug = statusSlug;
    }

    public String getReceiver() {
        return receiver;
    }

    public void setReceiver(String receiver) {
        this.receiver = receiver;
    }

    public String getSender() {
        return sender;
    }

    public void setSender(String sender) {
        this.sender = sender;
    }

    public String getDeliveredDate() {
        return deliveredDate;
    }

    public void setDeliveredDate(String deliveredDate) {
        this.deliveredDate = deliveredDate;
    }

    public String getSendDate() {
        return sendDate;
    }

    public void setSendDate(String sendDate) {
        this.sendDate = sendDate;
    }

    public String getKargomNeredeId() {
        return kargomNeredeId;
    }

    public void setKargomNeredeId(String kargomNeredeId) {
        this.kargomNeredeId = kargomNeredeId;
    }
}
