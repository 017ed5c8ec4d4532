/*
 * Wires GSActivityScheduleList's search, row clicks and session-request results. Search text sets
 * searchQuery and searchActive and then calls reloadSchedule, so those fields must be set before
 * that call. A row click opens GSActivityScheduleDetails for that item. Request results are
 * wrapped in a ResponseRunnable and run on the UI thread.
 */
package app.fentelor;

import app.feed.SectionAdapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import app.ralrilix.GSSessionRequest;

import com.albelix.gsClass.GSActivityScheduleDetails;
import com.albelix.gsClass.GSActivityScheduleList;
import com.albelix.gsClass.modal.FenteLorItem;
import com.albelix.module.Module;
import com.albelix.myfitapplib.model.gs.GSGlobalInfo;
import com.albelix.utils.ItemClickListener;

import network.ApiError;
import network.AsyncCallback;
import network.RequestInfo;

import org.parceler.Parcels;

public final class ScheduleListCallbacks implements ItemClickListener, AsyncCallback {
    public final GSActivityScheduleList list;

    public ScheduleListCallbacks(GSActivityScheduleList list) {
        this.list = list;
    }

    public void b(String query) {
        GSActivityScheduleList self = list;
        self.searchActive = true;
        // TextUtils.isEmpty is true for null and empty text alike; either way the query becomes
        // null, so the reload runs with no query while search stays active.
        if (TextUtils.isEmpty(query)) {
            self.searchQuery = null;
        } else {
            self.searchQuery = query;
        }
        self.reloadSchedule();
    }

    @Override
    public void onItemClick(int index, View view) {
        GSActivityScheduleList self = list;
        SectionAdapter adapter = self.adapter;
        // If the lookup fails (index out of range or the item is not a FenteLorItem), item stays
        // null and the click is dropped.
        FenteLorItem item = null;
        try {
            item = (FenteLorItem) adapter.items.get(index);
        } catch (Exception e) {
            // ignore
        }
        if (item != null) {
            // The details screen gets the item, the module and the global info as Parceler parcels
            // and is started for result with request code 23.
            Intent intent = new Intent(view.getContext(), GSActivityScheduleDetails.class);
            intent.putExtra("gs_single_activity", true);
            intent.putExtra("FenteLorItem.PARCEL_KEY", Parcels.wrap(FenteLorItem.class, item));
            intent.putExtra("Module_PARCEL_KEY", Parcels.wrap(Module.class, self.getModule()));
            intent.putExtra("GSGlobalInfo.PARCEL_KEY", Parcels.wrap(GSGlobalInfo.class, self.globalInfo));
            self.startActivityForResult(intent, 23);
        }
    }

    public void j(String query) {
        GSActivityScheduleList self = list;
        // Unlike b, the query is stored as given even when empty, and the search view loses focus
        // after the reload starts.
        self.searchQuery = query;
        self.searchActive = true;
        self.reloadSchedule();
        self.searchView.clearFocus();
    }

    @Override
    public void postFailure(RequestInfo request, ApiError error) {
        // Both outcomes are posted through runOnUiThread: failure as mode 1 carrying the error,
        // success as mode 0 with the response cast to GSSessionRequest.
        ResponseRunnable runnable = new ResponseRunnable(this, error, request, 1);
        list.runOnUiThread(runnable);
    }

    @Override
    public void postSuccess(RequestInfo request, Object responseBody) {
        GSSessionRequest req = (GSSessionRequest) responseBody;
        ResponseRunnable runnable = new ResponseRunnable(this, req, request, 0);
        list.runOnUiThread(runnable);
    }
}
