/*
 * Relays an order request's outcome to the cart screen, along with the voucher it was built with.
 * The kind picks the selector. Failures become a ResponseTask with 0, 1 or 4, and successes become
 * f1_2 with 12, 13 or 14. Each runs on the activity's UI thread.
 */
package app.api.callback;

import androidx.core.view.f1_2;

import network.ApiError;
import network.AsyncCallback;
import network.RequestInfo;
import com.albelix.legend.LegendCartListActivity;
import com.albelix.legend.modal.LegendVoucher;

public final class OrderCallback implements AsyncCallback {
    public final int kind;

    public final LegendCartListActivity activity;
    public final LegendVoucher voucher;

    public OrderCallback(LegendCartListActivity activity, LegendVoucher legendVoucher, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.voucher = legendVoucher;
    }

    @Override
    public final void onFailure(RequestInfo requestInfo, ApiError error) {
        // Kinds 0 and 1 map to selectors 0 and 1; every other kind uses 4 here and 14 on success.
        switch (this.kind) {
            case 0:
                activity.runOnUiThread(new ResponseTask(this, error, requestInfo, 0));
                return;
            case 1:
                activity.runOnUiThread(new ResponseTask(this, error, requestInfo, 1));
                return;
            default:
                activity.runOnUiThread(new ResponseTask(this, error, requestInfo, 4));
                return;
        }
    }

    @Override
    public final void onSuccess(RequestInfo requestInfo, Object obj) {
        switch (this.kind) {
            case 0:
                // Only the request info is passed on; the success result object is not handed to
                // f1_2.
                activity.runOnUiThread(new f1_2(12, this, requestInfo, false));
                return;
            case 1:
                activity.runOnUiThread(new f1_2(13, this, requestInfo, false));
                return;
            default:
                activity.runOnUiThread(new f1_2(14, this, requestInfo, false));
                return;
        }
    }
}
