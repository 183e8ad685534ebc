package com.app.kargomo.ExternalCargoTracking.RequestCargo;

/**
 * One code to look up at a carrier. Besides the code and the carrier slug it names the app that
 * asks (source, channel, customer, note), a per-request id (the caller passes the current time in
 * milliseconds) and whether the lookup should notify on changes.
 */
public class ExternalCargoTrackingRequest_Tracking {
    private String code;
    private String companySlug;
    private String source;
    private String requestId;
    private String channel;
    private String customer;
    private String note;
    private boolean notify;

    public ExternalCargoTrackingRequest_Tracking(String code, String companySlug, String source, String requestId, String channel, String customer, String note, boolean notify) {
        this.code = code;
        this.companySlug = companySlug;
        this.source = source;
        this.requestId = requestId;
        this.channel = channel;
        this.customer = customer;
        this.note = note;
        this.notify = notify;
    }
}
