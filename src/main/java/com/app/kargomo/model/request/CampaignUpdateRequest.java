/*
 * Serializable holder for two opt-in flags, campaign messages by email and by SMS, each with a
 * getter and setter; both are false until set.
 */
package com.app.kargomo.model.request;

import java.io.Serializable;

public class CampaignUpdateRequest implements Serializable {

    private boolean campaignsEmail;

    private boolean campaignsSMS;

    public boolean isCampaignsEmail() {
        return campaignsEmail;
    }

    public void setCampaignsEmail(boolean campaignsEmail) {
        this.campaignsEmail = campaignsEmail;
    }

    public boolean isCampaignsSMS() {
        return campaignsSMS;
    }

    public void setCampaignsSMS(boolean campaignsSMS) {
        this.campaignsSMS = campaignsSMS;
    }
}
