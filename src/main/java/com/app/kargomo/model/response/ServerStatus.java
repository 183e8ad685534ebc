package com.app.kargomo.model.response;

/**
 * Server status reply; maintenance is true while the service is down for maintenance.
 */
public class ServerStatus {

    private boolean maintenance;

    public boolean isMaintenance() {
        return maintenance;
    }
}
