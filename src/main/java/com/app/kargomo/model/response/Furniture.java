/*
 * Describes a catalogue furniture item by id, name, description, weight and size. weight has a
 * setter but no getter in this class, while width, length and depth have both. No unit is fixed by
 * the code.
 */
package com.app.kargomo.model.response;

/**
 * A predefined furniture item with its weight and its width, length and depth.
 */
public class Furniture {

    private int id;

    private String name;

    private String desc;

    private double weight;

    /**
     * width, length and depth are plain doubles with no range check, so zero or negative values
     * pass through unchanged.
     */
    private double width;

    private double length;

    private double depth;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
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
}
