package com.albelix.mfClass.model;

import org.json.JSONObject;
import org.parceler.Parcel;

/**
 * Result of a payment status check: the title and message to show, whether the details must be
 * reloaded, and an app link to open afterwards.
 */
@Parcel
public class MFPaymentStatus {
    public String title;
    public String message;
    public boolean reload;
    public String applink;

    public MFPaymentStatus() {
    }

    public MFPaymentStatus(JSONObject json) {
        this.title = json.has("title") && !json.isNull("title") ? json.optString("title") : null;
        this.message = json.has("message") && !json.isNull("message") ? json.optString("message") : null;
        this.reload = json.optBoolean("reload", false);
        this.applink = json.has("applink") && !json.isNull("applink") ? json.optString("applink") : null;
    }

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }

    public boolean getReload() {
        return reload;
    }

    public String getApplink() {
        return applink;
    }
}
