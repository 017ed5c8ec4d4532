/*
 * Relays request outcomes and a flash-message button click back to the schedule details screen.
 * With actionType 0, a success is expected to be a DeepLinkInfo, and both success and error go to
 * deep-link tasks. Any other value expects an ActivityInfoResult and uses ApiResultTask with codes
 * 24 and 25. Every request outcome is posted through details.runOnUiThread.
 */
package app.fentelor;

import com.albelix.gsClass.DeepLinkErrorTask;
import com.albelix.gsClass.DeepLinkResultTask;
import com.albelix.gsClass.GSActivityScheduleDetails;
import com.albelix.splash.DeepLinkInfo;
import com.albelix.utils.FlashMessage;
import com.albelix.utils.FlashMessageListener;

import app.agreement.ui.ApiResultTask;
import network.ApiError;
import network.AsyncCallback;
import network.RequestInfo;
import app.results.ActivityInfoResult;

public final class PostActionFlashListener implements AsyncCallback, FlashMessageListener {
    public final int actionType;
    public final GSActivityScheduleDetails details;

    public PostActionFlashListener(GSActivityScheduleDetails details, int actionType) {
        this.actionType = actionType;
        this.details = details;
    }

    @Override
    public void onButtonClick(FlashMessage message) {
        GSActivityScheduleDetails gsActivityScheduleDetails = this.details;
        // Hides the flash message, passing true, and redraws the screen. The clicked message
        // argument is not used.
        gsActivityScheduleDetails.flashMessage.hide(true);
        gsActivityScheduleDetails.updateUI();
    }

    @Override
    public void onSuccess(RequestInfo requestInfo, Object result) {
        switch (actionType) {
            case 0:
                // A listener with actionType 0 attached to a request that returns another type
                // fails here with ClassCastException.
                DeepLinkInfo deepLinkInfo = (DeepLinkInfo) result;
                DeepLinkResultTask resultTask = new DeepLinkResultTask(this, deepLinkInfo);
                details.runOnUiThread(resultTask);
                return;
            default:
                // The variable name aside, the result is cast to ActivityInfoResult and handed to
                // ApiResultTask unchanged.
                ActivityInfoResult priceResponse = (ActivityInfoResult) result;
                ApiResultTask formResultTask = new ApiResultTask(this, priceResponse, requestInfo, 24);
                details.runOnUiThread(formResultTask);
                return;
        }
    }

    @Override
    public void onError(RequestInfo requestInfo, ApiError errorInfo) {
        switch (actionType) {
            case 0:
                DeepLinkErrorTask errorTask = new DeepLinkErrorTask(this, errorInfo);
                details.runOnUiThread(errorTask);
                return;
            default:
                ApiResultTask formResultTask = new ApiResultTask(this, errorInfo, requestInfo, 25);
                details.runOnUiThread(formResultTask);
                return;
        }
    }
}
