/*
 * Wraps a list of ExternalCargoTrackingRequest_Tracking entries under the field name barcodes; the
 * list reference is stored and returned as given, so later changes to that list show here.
 */
package com.app.kargomo.ExternalCargoTracking.RequestCargo;

import java.util.ArrayList;

public class ExternalCargoTrackingRequest {
    private ArrayList<ExternalCargoTrackingRequest_Tracking> barcodes;

    public ExternalCargoTrackingRequest(ArrayList<ExternalCargoTrackingRequest_Tracking> barcodes) {
        this.barcodes = barcodes;
    }

    public ArrayList<ExternalCargoTrackingRequest_Tracking> getBarcodes() {
        return barcodes;
    }

    public void setBarcodes(ArrayList<ExternalCargoTrackingRequest_Tracking> barcodes) {
        this.barcodes = barcodes;
    }
}
