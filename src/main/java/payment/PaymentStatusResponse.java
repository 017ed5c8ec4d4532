package payment;

import com.albelix.mfClass.model.MFPaymentStatus;

import org.json.JSONObject;

import api.RequestListener;

/** Payment status check: the answer's "paymentStatus" (title, message, reload, applink) after a payment flow. */
public class PaymentStatusResponse extends PaymentFlowRequest {

    public MFPaymentStatus paymentStatus;

    public PaymentStatusResponse(RequestListener listener) {
        super(listener);
        method = "POST";
    }

    @Override
    protected void readResponse(JSONObject json) {
        super.readResponse(json);
        JSONObject status = json.optJSONObject("paymentStatus");
        paymentStatus = status != null ? new MFPaymentStatus(status) : null;
    }
}
