package callbacks;

import app.agreement.ui.ApiResultTask;
import app.flash.ActivityFlashListener;
import app.gsdata.MultiDaySlots;
import app.results.SingleDaySlotsResult;

import com.albelix.gsActivity.SlotPickerActivity;

import network.ApiError;
import network.AsyncCallback;
import network.RequestInfo;

import ranges.DateRange;

import requests.SlotRequest;

/**
 * The GS multi-day slot picker's slots callback (kind 6, host = SlotPickerActivity), the same
 * callback as app.flash.ActivityFlashListener under the name SlotPickerActivity uses: each
 * answer's slots are added to the requested DateRange, and the picker gets them all on the UI
 * thread (ApiResultTask 15; errors ApiResultTask 16).
 */
public class ResponseCallbackAdapter extends ActivityFlashListener implements AsyncCallback {

    public ResponseCallbackAdapter(Object host, int kind) {
        super(host, kind);
    }

    @Override
    public void onSuccess(RequestInfo request, Object result) {
        SlotPickerActivity activity = (SlotPickerActivity) host;
        SlotRequest slotRequest = (SlotRequest) request;
        DateRange range = (DateRange) slotRequest.range;
        range.slots.addAll(slotRequest.slots);
        activity.cachedSlots = range;
        MultiDaySlots slots = new MultiDaySlots();
        slots.slots.addAll(range.slots);
        // An answer with slots may be followed by more days; an empty page ends the paging.
        slots.extended = !slotRequest.slots.isEmpty();
        SingleDaySlotsResult slotsResult = new SingleDaySlotsResult();
        slotsResult.multiDaySlots = slots;
        activity.runOnUiThread(new ApiResultTask(this, slotsResult, request, 15));
    }

    @Override
    public void onError(RequestInfo request, ApiError error) {
        ((SlotPickerActivity) host).runOnUiThread(new ApiResultTask(this, error, request, 16));
    }
}
