/*
 * Holds the fields used to change a cargo's status: its id, a user id, a status slug and a
 * delivered date. None of the fields carries a Gson annotation, so field-based serializers take
 * the keys from the Java field names.
 */
package com.app.kargomo.ExternalCargoTracking.RequestCargo;

public class updateCargo {
    private String id;
    private String userId;
    private String statusSlug;
    private String deliveredDate;

    public updateCargo(String id, String user_id, String statusSlug, String deliveredDate) {
        this.id = id;
        this.userId = user_id;
        this.statusSlug = statusSlug;
        this.deliveredDate = deliveredDate;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * The accessors use the user_id spelling, while a field-based serializer such as Gson writes
     * the key userId.
     */
    public String getUser_id() {
        return userId;
    }

    public void setUser_id(String user_id) {
        this.userId = user_id;
    }

    public String getStatusSlug() {
        return statusSlug;
    }

    public void setStatusSlug(String statusSlug) {
        this.statusSlug = statusSlug;
    }

    public String getDeliveredDate() {
        return deliveredDate;
    }

    public void setDeliveredDate(String deliveredDate) {
        this.deliveredDate = deliveredDate;
    }
}
