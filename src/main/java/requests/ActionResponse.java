package requests;

import api.RequestListener;

import payment.PaymentFlowRequest;

/** An app-API request whose answer may carry an app action (payload) for the screen to run. */
public class ActionResponse extends PaymentFlowRequest {

    public ActionResponse(RequestListener listener) {
        super(listener);
    }
}
