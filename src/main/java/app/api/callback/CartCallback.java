/*
 * Relays cart request results and pull-to-refresh gestures to the cart list activity. Success and
 * failure are each wrapped in a task and posted with runOnUiThread, so the handling runs on the UI
 * thread whichever thread delivered the result. The kind chooses which task class and selector
 * value handle each outcome.
 */
package app.api.callback;

import androidx.core.view.f1_2;

import network.ApiError;
import network.AsyncCallback;
import network.RequestInfo;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import app.task.ApiResultTask;
import com.albelix.legend.LegendCartListActivity;

public final class CartCallback implements AsyncCallback, SwipeRefreshLayout.OnRefreshListener {
    /**
     * 0 sends failures to ApiResultTask, and any other value sends them to ResponseTask. Success
     * uses f1_2 in both cases, with a different first argument.
     */
    public final int kind;

    public final LegendCartListActivity activity;

    public CartCallback(LegendCartListActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onFailure(RequestInfo requestInfo, ApiError error) {
        switch (this.kind) {
            case 0:
                activity.runOnUiThread(new ApiResultTask(this, error, requestInfo, 28));
                return;
            default:
                activity.runOnUiThread(new ResponseTask(this, error, requestInfo, 5));
                return;
        }
    }

    @Override
    public void onRefresh() {
        int i = LegendCartListActivity.defaultFlag;
        activity.loadCart();
    }

    @Override
    public void onSuccess(RequestInfo requestInfo, Object obj) {
        switch (this.kind) {
            case 0:
                activity.runOnUiThread(new f1_2(10, this, requestInfo, false));
                return;
            default:
                activity.runOnUiThread(new f1_2(15, this, requestInfo, false));
                return;
        }
    }
}
