package com.albelix.mfClass.model;

import com.albelix.module.WebModule;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.parceler.Parcel;

/**
 * How a booking's payment runs in the web view: the web module to open, the URL expressions that
 * end it, the optional confirm/cancel button texts, the next URL, and the SSO template and
 * payment meta (kept as JSON text) handed to the payment screen.
 */
@Parcel
public class MFPaymentTemplate {
    public WebModule webModule;
    public ArrayList<MFPaymentTemplateResult> paymentExpressions = new ArrayList<>();
    public String proceedButton;
    public String cancelButton;
    public String nextUrl;
    public String ssoTemplateString;
    public String paymentMetaString;
    public boolean shouldCallUpdateTransactionAPI;

    public MFPaymentTemplate() {
    }

    public MFPaymentTemplate(JSONObject json) {
        JSONObject module = json.optJSONObject("webModule");
        this.webModule = module != null ? new WebModule(module) : null;
        JSONArray expressions = json.optJSONArray("paymentExpressions");
        if (expressions != null) {
            for (int i = 0; i < expressions.length(); i++) {
                JSONObject expression = expressions.optJSONObject(i);
                if (expression != null) {
                    paymentExpressions.add(new MFPaymentTemplateResult(expression));
                }
            }
        }
        this.proceedButton = MFPaymentTemplateResult.opt(json, "proceedButton");
        this.cancelButton = MFPaymentTemplateResult.opt(json, "cancelButton");
        this.nextUrl = MFPaymentTemplateResult.opt(json, "nextUrl");
        this.ssoTemplateString = MFPaymentTemplateResult.opt(json, "ssoTemplate");
        this.paymentMetaString = MFPaymentTemplateResult.opt(json, "paymentMeta");
        this.shouldCallUpdateTransactionAPI = json.optBoolean("shouldCallUpdateTransactionAPI", false);
    }

    public WebModule getWebModule() {
        return webModule;
    }

    public String getProceedButton() {
        return proceedButton;
    }
}
