/*
 * Adds one level of nesting around a single ExternalCargoSearchResponseItem stored under the key
 * value, so JSON shaped as objects that each contain a value member maps onto it.
 */
package com.app.kargomo.ExternalCargoTracking.ResponseCargo;

public class ExternalCargoSearchResponseItemArraylist {
   private ExternalCargoSearchResponseItem value;

    public ExternalCargoSearchResponseItemArraylist(ExternalCargoSearchResponseItem value) {
        this.value = value;
    }

    public ExternalCargoSearchResponseItemArraylist() {
    }

    public ExternalCargoSearchResponseItem getValue() {
        return value;
    }

    public void setValue(ExternalCargoSearchResponseItem value) {
        this.value = value;
    }
}
