/*
 * Holds an app version and an update priority as plain strings, set through the constructor or
 * setters and read through getters. Neither value is parsed, checked or defaulted, so a null
 * passed in stays null.
 */
package com.app.kargomo.Update;

public class responseAppVersion {

    public responseAppVersion(String appVersion, String updatePriority) {
        this.appVersion = appVersion;
        this.updatePriority = updatePriority;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public String getUpdatePriority() {
        return updatePriority;
    }

    public void setUpdatePriority(String updatePriority) {
        this.updatePriority = updatePriority;
    }

    private String appVersion;
    private String updatePriority;

}
