package com.app.kargomo.model.response;

import android.content.Context;

import com.app.kargomo.R;

import java.io.Serializable;
import java.text.DecimalFormat;

/**
 * One item of the shipment basket and of a cargo's items. type is 1 document, 2 bag, 3 box,
 * 4 furniture, 5 navlun (palette). weight is in kilograms; width, length and depth are in metres.
 */
public class Post implements Serializable {

    private int index;

    private int type;

    private int quantity;

    /**
     * Quantity before the quote screen changes it, so it can be put back.
     */
    private int originalQuantity;

    private double weight;

    private double width;

    private double length;

    private double depth;

    /**
     * -1 when the item is not on a palette.
     */
    private int paletType = -1;

    private int potCount;

    /**
     * -1 when the item is not a predefined furniture; predefined then holds no name.
     */
    private int predefinedID = -1;

    private String predefined;

    private String predefinedDesc;

    public int getIndex() {
        return index;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public int getOriginalQuantity() {
        return originalQuantity;
    }

    public void setOriginalQuantity(int originalQuantity) {
        this.originalQuantity = originalQuantity;
    }

    public double getWeight() {
        return weight;
    }

    public void setWeight(double weight) {
        this.weight = weight;
    }

    public double getWidth() {
        return width;
    }

    public void setWidth(double width) {
        this.width = width;
    }

    public double getLength() {
        return length;
    }

    public void setLength(double length) {
        this.length = length;
    }

    public double getDepth() {
        return depth;
    }

    public void setDepth(double depth) {
        this.depth = depth;
    }

    public void setPaletType(int paletType) {
        this.paletType = paletType;
    }

    public void setPotCount(int potCount) {
        this.potCount = potCount;
    }

    public int getPredefinedID() {
        return predefinedID;
    }

    public void setPredefinedID(int predefinedID) {
        this.predefinedID = predefinedID;
    }

    public String getPredefined() {
        return predefined;
    }

    public void setPredefined(String predefined) {
        this.predefined = predefined;
    }

    public void setPredefinedDesc(String predefinedDesc) {
        this.predefinedDesc = predefinedDesc;
    }

    /**
     * Weight for display: grams below one kilogram ("500 g"), kilograms otherwise ("3 kg",
     * "2,5 kg").
     */
    public String getWeightText(Context context) {
        if (weight < 1)
            return Math.round(weight * 1000) + " " + context.getString(R.string.unit_g);
        return new DecimalFormat("0.##").format(weight) + " " + context.getString(R.string.unit_kg);
    }

    /**
     * Width x length x depth in whole centimetres, e.g. "10 x 20 x 30 cm".
     */
    public String getDimensText(Context context) {
        return Math.round(width * 100) + " x " + Math.round(length * 100) + " x " + Math.round(depth * 100)
                + " " + context.getString(R.string.unit_cm);
    }
}
