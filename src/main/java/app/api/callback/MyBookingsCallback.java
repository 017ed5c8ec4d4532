/*
 * Relays a bookings list request result and the retry button of the bookings screen's flash
 * message to the activity. A successful result is posted to the UI thread as
 * MyBookingsLoadSuccess, and a failure as MyBookingsLoadFailureTask.
 */
package app.api.callback;

import network.ApiError;
import network.AsyncCallback;
import network.RequestInfo;
import com.albelix.legend.MyBookingsListViewActivity;
import com.albelix.legend.MyBookingsLoadFailureTask;
import com.albelix.legend.MyBookingsLoadSuccess;
import com.albelix.utils.FlashMessage;
import com.albelix.utils.FlashMessageListener;

import java.util.ArrayList;

public final class MyBookingsCallback implements AsyncCallback, FlashMessageListener {
    public final MyBookingsListViewActivity activity;

    public MyBookingsCallback(MyBookingsListViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onButtonClick(FlashMessage flashMessage) {
        MyBookingsListViewActivity myBookingsListViewActivity = this.activity;
        // If the retry throws, the flash message stays visible so the user can retry again.
        try {
            myBookingsListViewActivity.retryLoading();
        } catch (Exception unused) {
            return;
        }
        // Reached only when retryLoading returned normally.
        myBookingsListViewActivity.flashMessage.hide(true);
    }

    @Override
    public void onFailure(RequestInfo requestInfo, ApiError error) {
        activity.runOnUiThread(new MyBookingsLoadFailureTask(this, error, requestInfo));
    }

    @Override
    public void onSuccess(RequestInfo requestInfo, Object obj) {
        // The result must be an ArrayList, or the cast throws before anything reaches the UI
        // thread.
        activity.runOnUiThread(new MyBookingsLoadSuccess(this, (ArrayList) obj, requestInfo));
    }
}
