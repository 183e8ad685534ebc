/*
 * Serializable response holding one payment URL string, reachable both as a public field and
 * through its getter and setter.
 */
package com.app.kargomo.model.response;

import java.io.Serializable;

public class SaveCargoResponse implements Serializable {
    public String paymentURL;

    public String getPaymentURL() {
        return paymentURL;
    }

    public void setPaymentURL(String paymentURL) {
        this.paymentURL = paymentURL;
    }
}
