package com.albelix.splash;

import android.net.Uri;

import org.json.JSONObject;

/**
 * A deep link the app was asked to open, with the values its query carries: the app URL to open,
 * the module parameters and the licence eligibility (both JSON text).
 */
public class DeepLinkInfo {

    public static final String PARCEL_KEY = "DeepLinkInfo_PARCEL_KEY";

    public String deepLinkUrl;
    public String appUrl;
    public String params;
    public String eligibility;
    public String referenceUrl;
    public boolean isLicenceCheck;
    public boolean clearTop;

    public DeepLinkInfo() {
    }

    public DeepLinkInfo(String deepLinkUrl) {
        this.deepLinkUrl = deepLinkUrl;
        this.referenceUrl = deepLinkUrl;
        if (deepLinkUrl != null) {
            try {
                Uri uri = Uri.parse(deepLinkUrl);
                if (uri.isHierarchical()) {
                    this.appUrl = uri.getQueryParameter("appUrl");
                    this.params = uri.getQueryParameter("params");
                    this.eligibility = uri.getQueryParameter("eligibility");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public String getDeepLinkUrl() {
        return deepLinkUrl;
    }

    public String getAppUrl() {
        return appUrl;
    }

    public String getParams() {
        return params;
    }

    public String getEligibility() {
        return eligibility;
    }

    public String getReferenceUrl() {
        return referenceUrl;
    }

    public void setReferenceUrl(String referenceUrl) {
        this.referenceUrl = referenceUrl;
    }

    /** The link whose query is read for options such as clearTop: the app URL, else the deep link. */
    public String getAppLinkToParse() {
        return appUrl != null ? appUrl : (deepLinkUrl != null ? deepLinkUrl : "");
    }

    /** The link as JSON, handed to the auth flow so that it can open the link afterwards. */
    public String getReferenceJSON() {
        JSONObject json = new JSONObject();
        try {
            json.put("deepLinkUrl", deepLinkUrl);
            json.put("appUrl", appUrl);
            json.put("params", params);
            json.put("eligibility", eligibility);
            json.put("referenceUrl", referenceUrl);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json.toString();
    }
}
