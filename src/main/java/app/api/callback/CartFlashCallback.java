/*
 * Handles the retry button on the cart screen's flash message and the result of a cart summary
 * request. Success and failure are each wrapped in a ResponseTask with its own selector and run on
 * the activity's UI thread.
 */
package app.api.callback;

import network.ApiError;
import network.AsyncCallback;
import network.RequestInfo;
import com.albelix.legend.LegendCartListActivity;
import com.albelix.legend.modal.CartSummary;
import com.albelix.utils.FlashMessage;
import com.albelix.utils.FlashMessageListener;

public final class CartFlashCallback implements FlashMessageListener, AsyncCallback {
    public final LegendCartListActivity activity;

    public CartFlashCallback(LegendCartListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onButtonClick(FlashMessage flashMessage) {
        LegendCartListActivity legendCartListActivity = this.activity;
        // An exception from retryLoading is caught and ignored, so the flash message is hidden
        // whether or not the retry started.
        try {
            legendCartListActivity.retryLoading();
        } catch (Exception unused) {
        }
        legendCartListActivity.flashMessage.hide(true);
    }

    @Override
    public void onFailure(RequestInfo requestInfo, ApiError error) {
        activity.runOnUiThread(new ResponseTask(this, error, requestInfo, 3));
    }

    @Override
    public void onSuccess(RequestInfo requestInfo, Object obj) {
        // The result must be a CartSummary, or the cast throws before anything is posted.
        activity.runOnUiThread(new ResponseTask(this, (CartSummary) obj, requestInfo, 2));
    }
}
