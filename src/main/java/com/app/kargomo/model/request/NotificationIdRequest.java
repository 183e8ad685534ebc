/*
 * Serializable holder for a notification id and a platform string, each with a plain getter and
 * setter; both stay null until set.
 */
package com.app.kargomo.model.request;

import java.io.Serializable;

public class NotificationIdRequest implements Serializable {

    private String notificationID;
    private String platform;

    public String getNotificationID() {
        return notificationID;
    }

    public void setNotificationID(String notificationID) {
        this.notificationID = notificationID;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }
}
