package com.app.kargomo.ExternalCargoTracking.ResponseCargo;

/**
 * Reply of saving, updating or deleting a tracked cargo: status is "success" or "error".
 */
public class CargoCreatedResponse {
    private String status;

    public String getStatus() {
        return status;
    }
}
