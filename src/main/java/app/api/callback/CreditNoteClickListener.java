/*
 * Handles a dialog button by sending a credit-note payment request for the activity's current
 * cart. Both kinds first show progress, then build the URL from the session's API base URL and the
 * cart id, attach the module's provider id and send the request. The two kinds differ only in the
 * method code and in which callback receives the response.
 */
package app.api.callback;

import android.content.DialogInterface;

import api.ApiRequestData;
import network.AsyncCallback;
import app.dispatch.LottieCacheHolder;
import app.session.AppSession;
import com.albelix.legend.LegendCartListActivity;

public final class CreditNoteClickListener implements DialogInterface.OnClickListener {
    public final int kind;

    public final LegendCartListActivity activity;

    public CreditNoteClickListener(LegendCartListActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // Kind 0 sends method code 1 with a CartCallback of kind 0. Any other kind sends method
        // code 3 with a LottieCacheHolder of kind 15.
        switch (this.kind) {
            case 0: {
                int i2 = LegendCartListActivity.defaultFlag;
                activity.showProgress();
                String baseUrl = AppSession.getInstance().getApiBaseUrl();
                // activity.cart must be set when the button is clicked, or reading its id throws
                // NullPointerException.
                String orderId = activity.cart.id;
                ApiRequestData request = new ApiRequestData(null, new CartCallback(activity, 0));
                // Example: base URL B and cart id 42 give B/orders/42/payments/creditnote.
                request.url = baseUrl + "/orders/" + orderId + "/payments/creditnote";
                // No body is sent, so the order id in the path identifies the target.
                request.body = null;
                request.method = 1;
                request.providerId = activity.getModule().getProviderIdAsString();
                request.send();
                return;
            }
            default: {
                int i3 = LegendCartListActivity.defaultFlag;
                activity.showProgress();
                String baseUrl = AppSession.getInstance().getApiBaseUrl();
                String orderId = activity.cart.id;
                ApiRequestData request = new ApiRequestData(null, (AsyncCallback) new LottieCacheHolder(activity, 15));
                request.url = baseUrl + "/orders/" + orderId + "/payments/creditnote";
                request.body = null;
                request.method = 3;
                request.providerId = activity.getModule().getProviderIdAsString();
                request.send();
                return;
            }
        }
    }
}
