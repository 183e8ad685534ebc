/*
 * Serializable pair of ids, one for a cargo and one for a card, for an additional payment; each
 * has a plain getter and setter.
 */
package com.app.kargomo.model.request;

import java.io.Serializable;

public class AdditionalPaymentRequest implements Serializable {
    private int cargoID;

    public int getCargoID() {
        return cargoID;
    }

    public void setCargoID(int cargoID) {
        this.cargoID = cargoID;
    }

    public int getCardID() {
        return cardID;
    }

    public void setCardID(int cardID) {
        this.cardID = cardID;
    }

    private int cardID;
}
