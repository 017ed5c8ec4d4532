/*
 * Handles a failed details load for the schedule details screen after ScheduleListResultHandler
 * posts it through runOnUiThread. It hides progress. If no item is loaded yet it shows an empty
 * state; otherwise it shows an error message over the existing item. It then logs the API error
 * with the request URL and records a single-class failure event with the error attributes.
 */
package app.fentelor;

import com.albelix.bettergll.R;
import com.albelix.gsClass.GSActivityScheduleDetails;
import com.albelix.gsClass.modal.GSSessionManager;
import com.albelix.module.Module;
import com.albelix.myfitapplib.App;
import com.albelix.utils.ApiResultCode;
import com.albelix.utils.EventRecorder;
import com.albelix.utils.EventType;

import network.ApiError;
import network.RequestInfo;
import app.ralrilix.GSBaseRequest;

public final class ScheduleListErrorTask implements Runnable {
    public final ScheduleListResultHandler handler;
    public final ApiError response;
    public final RequestInfo request;

    public ScheduleListErrorTask(ScheduleListResultHandler handler, ApiError response, RequestInfo request) {
        this.handler = handler;
        this.response = response;
        this.request = request;
    }

    @Override
    public final void run() {
        // The screen is reached through the handler that created this task.
        GSActivityScheduleDetails details = handler.details;
        details.hideProgress();
        if (details.scheduleItem == null) {
            // Error code 1005 gets a dedicated message only when the session lacks single-class
            // API support and the module is not GS_LIST. That empty state passes false. The other
            // empty state uses the API's own title and message and passes true.
            if( !GSSessionManager.getInstance().supportsSingleClassApi() && details.getModule().getType() != Module.ModuleType.GS_LIST && response.getErrorCode() == 1005 ){
                GSActivityScheduleDetails.showEmptyState(details,null, App.instance.getString(R.string.api_not_supporting_single_class_api), false);
            }else{
                GSActivityScheduleDetails.showEmptyState(details,response.getTitle(), response.getMessage(), true);
            }
        } else
            GSActivityScheduleDetails.showErrorMessage(details, response);

        GSActivityScheduleDetails.logApiError(details, ApiResultCode.LIST_ERROR, response.getMessage(), request.url);

        // The request must be a GSBaseRequest. Any other RequestInfo throws here, after the UI
        // update and the error log have already happened.
        EventRecorder eventRecorder = details.createRequestEventRecorder((GSBaseRequest) this.request);
        eventRecorder.putHeadAttribute(EventType.GS_SINGLE_CLASS_FAILURE.getValue(), "eventType");
        eventRecorder.putErrorAttributes(response);
        // Item attributes and sourceId are added only when an item with an id exists, so a
        // first-load failure records the event without them.
        if (details.scheduleItem != null && details.scheduleItem.getId() != null) {
            eventRecorder.putHeadAttribute(details.scheduleItem.getId(), "sourceId");
            details.addScheduleItemAttributes(details.scheduleItem, eventRecorder);
        }
        eventRecorder.recordEvent();
        eventRecorder.flushEvents();

    }
}
