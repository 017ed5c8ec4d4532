package payment;

import com.albelix.mfClass.model.MFPaymentTemplate;

import org.json.JSONObject;

import api.RequestListener;

/**
 * Runs a schedule button's action (its url, method and JSON body) and holds the answer: paymentData
 * to start a payment, or a paymentTemplate, or only title and message on success; code and
 * requestId come with a failed answer.
 */
public class PaymentFlowResponse extends PaymentFlowRequest {

    public String title;
    public String message;
    public String code;
    public String requestId;
    public JSONObject paymentData;
    public boolean isRetry;
    public MFPaymentTemplate paymentTemplate;

    public PaymentFlowResponse(String url, String method, String body, RequestListener listener) {
        super(listener);
        this.url = url;
        this.method = method;
        this.body = body;
    }

    @Override
    protected void readResponse(JSONObject json) {
        super.readResponse(json);
        title = json.has("title") ? json.optString("title") : null;
        message = json.has("message") ? json.optString("message") : null;
        code = json.has("code") ? json.optString("code") : null;
        requestId = json.has("requestId") ? json.optString("requestId") : null;
        paymentData = json.optJSONObject("paymentData");
        isRetry = json.optBoolean("isRetry");
        JSONObject template = json.optJSONObject("paymentTemplate");
        paymentTemplate = template != null ? new MFPaymentTemplate(template) : null;
    }
}
