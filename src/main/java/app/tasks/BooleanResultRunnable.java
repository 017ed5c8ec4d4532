package app.tasks;

import android.app.Activity;
import android.content.Intent;

import app.sso.ExerpPaymentBridge;

/**
 * A yes/no result handed to the UI thread. Kind 1 (the only kind built): the Exerp payment page's
 * result in the SSO web view; a successful payment closes it with the "EXERP_PAYMENT_SUCCESS"
 * result its opener (MFActivityScheduleDetail, request 44) completes the booking on; after a
 * failed one the page stays open, showing its own error.
 */
public final class BooleanResultRunnable implements Runnable {
    public final int kind;
    public final boolean value;
    public final Object owner;

    public BooleanResultRunnable(int kind, boolean value, Object owner) {
        this.kind = kind;
        this.value = value;
        this.owner = owner;
    }

    @Override
    public void run() {
        ExerpPaymentBridge bridge = (ExerpPaymentBridge) owner;
        if (value) {
            Intent result = new Intent();
            result.putExtra("type", "EXERP_PAYMENT_SUCCESS");
            bridge.webView.setResult(Activity.RESULT_OK, result);
            bridge.webView.finish();
        }
    }
}
