package com.app.kargomo.ExternalCargoTracking.ResponseCargo;

/**
 * One step of a tracked cargo; date reads "yyyy-MM-ddTHH:mm:ss".
 */
public class ExternalCargoMovementItem {
    private String date;

    public String getDate() {
        return date;
    }
}
