package com.albelix.mfClass.model;

import org.json.JSONObject;
import org.parceler.Parcel;

/**
 * One URL expression of a payment template: when the payment web view reaches a URL matching
 * regex, the flow ends with type (success or cancel, see MFScheduleItem.ResultType) and the
 * dialog texts for that outcome.
 */
@Parcel
public class MFPaymentTemplateResult {
    public String regex;
    public String type;
    public String successTitle;
    public String successMessage;
    public String failureTitle;
    public String failureMessage;

    public MFPaymentTemplateResult() {
    }

    public MFPaymentTemplateResult(JSONObject json) {
        this.regex = opt(json, "regex");
        this.type = opt(json, "type");
        this.successTitle = opt(json, "successTitle");
        this.successMessage = opt(json, "successMessage");
        this.failureTitle = opt(json, "failureTitle");
        this.failureMessage = opt(json, "failureMessage");
    }

    static String opt(JSONObject json, String key) {
        return json.has(key) && !json.isNull(key) ? json.optString(key) : null;
    }

    public String getSuccessTitle() {
        return successTitle;
    }

    public String getSuccessMessage() {
        return successMessage;
    }

    public String getFailureTitle() {
        return failureTitle;
    }

    public String getFailureMessage() {
        return failureMessage;
    }
}
