/*
 * Tag object for a map marker. It records the marker kind (current, pickup or destination), its
 * location ID, two ints for the default and selected states, a position, and whether it is
 * selected. It holds mutable state only; callers read isSelected to choose between markerDefault
 * and markerSelected.
 */
package com.app.kargomo.util;

public class MarkerTag {
    /**
     * Values for markerType; nothing here checks that markerType is one of them.
     */
    public static final int CURRENT = 0, PICKUP = 1, DEST = 2;

    private int markerType, markerDefault, markerSelected, markerPosition;

    private String locationID;
    private boolean isSelected = false;

    // Constructors for marker types
    public MarkerTag(int markerType) {
        // Only the type is set here. locationID stays null, the three ints stay 0, and isSelected
        // stays false.
        this.markerType = markerType;
    }

    public MarkerTag(int markerType, String locationID, int markerDefault, int markerSelected) {
        this.markerType = markerType;
        this.locationID = locationID;
        this.markerDefault = markerDefault;
        this.markerSelected = markerSelected;
    }

    /**
     * Same as the four-argument form, plus markerPosition, which otherwise stays 0.
     */
    public MarkerTag(int markerType, String locationID, int markerDefault, int markerSelected, int markerPosition) {
        this.markerType = markerType;
        this.locationID = locationID;
        this.markerDefault = markerDefault;
        this.markerSelected = markerSelected;
        this.markerPosition = markerPosition;
    }

    public int getMarkerType() {
        return markerType;
    }

    public void setMarkerType(int markerType) {
        this.markerType = markerType;
    }

    public String getLocationID() {
        return locationID;
    }

    public void setLocationID(String locationID) {
        this.locationID = locationID;
    }

    public int getMarkerDefault() {
        return markerDefault;
    }

    public void setMarkerDefault(int markerDefault) {
        this.markerDefault = markerDefault;
    }

    public int getMarkerSelected() {
        return markerSelected;
    }

    public void setMarkerSelected(int markerSelected) {
        this.markerSelected = markerSelected;
    }

    public int getMarkerPosition() {
        return markerPosition;
    }

    public void setMarkerPosition(int markerPosition) {
        this.markerPosition = markerPosition;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
