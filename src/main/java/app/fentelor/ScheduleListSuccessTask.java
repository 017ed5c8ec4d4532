/*
 * Applies a refreshed session list to the schedule details screen once the list request succeeds.
 * It remembers the current item's id and stores the response's global info. It then replaces
 * details.scheduleItem with the session that has that id, carrying over the user's loyalty and
 * cashless choices. If no item results, it shows one of two empty states; otherwise it redraws.
 * Either way it then hides progress, logs the success and the request, and calls onDetailsLoaded.
 */
package app.fentelor;

import com.albelix.bettergll.R;
import com.albelix.gsClass.GSActivityScheduleDetails;
import com.albelix.gsClass.modal.FenteLorItem;
import com.albelix.gsClass.modal.GSSessionManager;
import com.albelix.module.Module;
import com.albelix.myfitapplib.App;
import com.albelix.utils.ApiResultCode;

import network.RequestInfo;
import app.ralrilix.GSSessionRequest;

public final class ScheduleListSuccessTask implements Runnable {
    public final ScheduleListResultHandler handler;
    public final GSSessionRequest response;
    public final RequestInfo request;

    public ScheduleListSuccessTask(ScheduleListResultHandler handler, GSSessionRequest response, RequestInfo request) {
        this.handler = handler;
        this.response = response;
        this.request = request;
    }

    @Override
    public final void run() {
        GSActivityScheduleDetails details = this.handler.details;
        if (details.scheduleItem != null) {
            // When there is no current item, selectedItemId keeps its earlier value and is used
            // for matching as is.
            details.selectedItemId = details.scheduleItem.getId();
        }

        details.globalInfo = this.response.globalInfo;
        for (Object session : response.sessions) {
            FenteLorItem scheduleItem = (FenteLorItem) session;

            // A null selectedItemId matches no session, which leaves scheduleItem unchanged.
            if (scheduleItem.getId().equals(details.selectedItemId)) {
                // keep the user's loyalty and cashless selections on the refreshed item
                if (details.scheduleItem != null && (scheduleItem.isShowBook() || scheduleItem.isShowPay())) {
                    scheduleItem.setSelectedLoyalty(details.scheduleItem.getSelectedLoyalty());
                    scheduleItem.setSelectedCashLess(details.scheduleItem.getSelectedCashLess());
                    scheduleItem.setEnableCashlessInInterface(details.scheduleItem.isEnableCashlessInInterface());
                    scheduleItem.setEnableLoyaltyInInterface(details.scheduleItem.isEnableLoyaltyInInterface());
                }

                // If several sessions share the id, the last one in the list wins.
                details.scheduleItem = scheduleItem;
            }
        }
        // scheduleItem can only be null here when there was no item before and no session matched.
        if (details.scheduleItem == null) {
            if( !GSSessionManager.getInstance().supportsSingleClassApi() && details.getModule().getType() != Module.ModuleType.GS_LIST ){
                GSActivityScheduleDetails.showEmptyState(details,null,App.instance.getString(R.string.api_not_supporting_single_class_api), false);

            }else{
            GSActivityScheduleDetails.showEmptyState(details,App.instance.getString(R.string.GS_LIST_MSGTITLE_EMPTY), App.instance.getString(R.string.gs_class_detail_page_item_not_in_class_list), true);
            }
        } else
            details.updateUI();



        // Progress is hidden and the load is logged on both the empty path and the filled path.
        details.hideProgress();
        GSActivityScheduleDetails.logApiSuccess(details, ApiResultCode.LIST_SUCCESS, request.url);
        details.logRequest(this.request);
        details.onDetailsLoaded();


    }
}
