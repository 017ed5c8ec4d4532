/*
 * Acts for the schedule list screen both as its item click listener and as the callback for
 * loading schedules. A click opens the details screen for the tapped item and waits for a result.
 * A load success is cast to BLScheduleResponse and wrapped with code 11, and a failure is wrapped
 * with code 12; both run on the list's UI thread.
 */
package app.activity.callbacks;

import android.content.Intent;
import android.view.View;

import network.ApiError;
import network.AsyncCallback;
import network.RequestInfo;

import app.fentelor.ResponseRunnable;
import settings.ui.ScheduleAdapter;

import blapi.BLScheduleResponse;

import com.albelix.blClass.BLActivityScheduleDetails;
import com.albelix.blClass.BLActivityScheduleList;
import com.albelix.blClass.model.BLScheduleItem;
import com.albelix.module.BLModule;
import com.albelix.utils.ItemClickListener;

import parcel.ParcelHelper;

public final class ScheduleItemListener implements ItemClickListener, AsyncCallback {
    public final BLActivityScheduleList list;

    public ScheduleItemListener(BLActivityScheduleList list) {
        this.list = list;
    }

    @Override
    public final void onItemClick(int position, View view) {
        BLActivityScheduleList list = this.list;
        ScheduleAdapter adapter = list.adapter;
        BLScheduleItem item = null;
        // Any exception, such as a position out of range or an entry of another type, leaves the
        // item null, and the click is then ignored.
        try {
            item = (BLScheduleItem) adapter.items.get(position);
        } catch (Exception ignored) {
        }
        if (item != null) {
            Intent intent = new Intent(view.getContext(), BLActivityScheduleDetails.class);
            // The module and the item are wrapped as parcel extras under the keys the details
            // screen reads them from.
            intent.putExtra("Module_PARCEL_KEY", ParcelHelper.wrap(BLModule.class, list.getModule()));
            intent.putExtra("BLScheduleItem_PARCEL_KEY", ParcelHelper.wrap(BLScheduleItem.class, item));
            // Request code 23 tags the details screen's result when it comes back to the list.
            list.startActivityForResult(intent, 23);
        }
    }

    @Override
    public final void onFailure(RequestInfo requestInfo, ApiError apiError) {
        this.list.runOnUiThread(new ResponseRunnable(this, apiError, requestInfo, 12));
    }

    @Override
    public final void onSuccess(RequestInfo requestInfo, Object obj) {
        this.list.runOnUiThread(new ResponseRunnable(this, (BLScheduleResponse) obj, requestInfo, 11));
    }
}
