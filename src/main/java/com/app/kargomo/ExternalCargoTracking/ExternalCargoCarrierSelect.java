/*
 * Holds one selectable carrier: a drawable resource ID for its logo and the carrier code used as
 * its name, with plain getters and setters. CreateCargoCarrierClass fills it and the logo adapter
 * reads the logo from it.
 */
package com.app.kargomo.ExternalCargoTracking;

public class ExternalCargoCarrierSelect {
    private int carrierLogo;
    private String carrierName;

    public ExternalCargoCarrierSelect(int carrierLogo, String carrierName) {
        this.carrierLogo = carrierLogo;
        this.carrierName = carrierName;
    }

    public int getCarrierLogo() {
        return carrierLogo;
    }

    public void setCarrierLogo(int carrierLogo) {
        this.carrierLogo = carrierLogo;
    }

    public String getCarrierName() {
        return carrierName;
    }

    public void setCarrierName(String carrierName) {
        this.carrierName = carrierName;
    }
}
