package requests;

import api.RequestListener;

import payment.PaymentStatusResponse;

/**
 * Reports a finished payment (the caller's bodyJson, with its "result") and reads back the
 * payment status; the listener gets the request itself.
 */
public class PaymentRequest extends PaymentStatusResponse implements ApiResponse {

    public PaymentRequest(RequestListener listener) {
        super(listener);
    }

    @Override
    public String getPath() {
        return "payments/status";
    }
}
