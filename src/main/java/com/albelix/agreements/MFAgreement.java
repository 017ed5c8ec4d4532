package com.albelix.agreements;

import com.albelix.utils.DateHelper;

import java.util.Date;

import org.json.JSONObject;

/**
 * One of the member's MF agreements (memberships, packages) as the agreements request lists them
 * (UserContentRequest, "agreements"): its name, dates, remaining sessions, whether it renews itself
 * and the external id a cancellation is sent with. The JSON keys are the field names, a guess: the
 * tree shows no answer.
 */
public class MFAgreement {
    public String id;
    public String externalAgreementId;
    public String name;
    public Date startDate;
    public Date endDate;
    public Date renewalDate;
    public Integer remainingSessions;
    public boolean autoRenewed;

    public MFAgreement(JSONObject json) {
        id = optString(json, "id");
        externalAgreementId = optString(json, "externalAgreementId");
        name = optString(json, "name");
        startDate = optDate(json, "startDate");
        endDate = optDate(json, "endDate");
        renewalDate = optDate(json, "renewalDate");
        remainingSessions = json.has("remainingSessions") && !json.isNull("remainingSessions")
                ? json.optInt("remainingSessions") : null;
        autoRenewed = json.optBoolean("autoRenewed", false);
    }

    public String getExternalAgreementId() {
        return externalAgreementId;
    }

    public boolean isAutoRenewed() {
        return autoRenewed;
    }

    private static String optString(JSONObject json, String key) {
        return json.has(key) && !json.isNull(key) ? json.optString(key) : null;
    }

    private static Date optDate(JSONObject json, String key) {
        String value = optString(json, key);
        return value != null ? DateHelper.parseUtcMillis(value) : null;
    }
}
