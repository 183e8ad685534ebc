package com.app.kargomo.ExternalCargoTracking.RequestCargo;

/**
 * Id of the saved tracked cargo to delete.
 */
public class ExternalCargoDelete {
    private String id;

    public ExternalCargoDelete(String id) {
        this.id = id;
    }
}
