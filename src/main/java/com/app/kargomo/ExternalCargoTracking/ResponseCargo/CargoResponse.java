/*
 * Wraps a list of CargoResponseItem in a field named Cargos with a capital C, the key that a
 * field-based JSON mapper reads and writes.
 */
package com.app.kargomo.ExternalCargoTracking.ResponseCargo;

import java.util.ArrayList;

public class CargoResponse {
    private ArrayList<CargoResponseItem> Cargos;

    public CargoResponse(ArrayList<CargoResponseItem> cargos) {
        Cargos = cargos;
    }

    public ArrayList<CargoResponseItem> getCargos() {
        return Cargos;
    }

    public void setCargos(ArrayList<CargoResponseItem> cargos) {
        Cargos = cargos;
    }
}
