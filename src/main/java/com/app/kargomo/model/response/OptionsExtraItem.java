package com.app.kargomo.model.response;

import java.io.Serializable;

/**
 * Price of one extra service (type is its option code) or of a delivery type.
 */
public class OptionsExtraItem implements Serializable {

    private int type;

    private double price;

    public int getType() {
        return type;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }
}
