/*
 * Shows one day's bookable slots in a RecyclerView and loads them page by page. slotData, set by
 * SlotPagerAdapter, holds the loaded pages keyed by page number together with the server's
 * reported total. loadSlots asks for the next page while the page sizes fall short of that total
 * and retries remain; once done, it flattens the pages into slots and shows them. onCreate reads
 * the schedule item from the arguments, and onViewCreated wires the adapter, flash message and
 * swipe refresh, then posts an ActionRunnable; requests report back through a LottieCacheHolder
 * built with this fragment.
 */
package app.api.callback;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.compose.runtime.q2_2;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.dispatch.DispatchAdapter;
import app.dispatch.LottieCacheHolder;
import app.feed.ActionRunnable;
import app.legend.ui.BannerAdapter;
import parcel.ParcelHelper;
import app.request.LegendRequest;
import app.session.AppSession;

import com.albelix.legend.LegendSlotPickerActivity;
import com.albelix.legend.modal.LegendScheduleItem;
import com.albelix.legend.modal.SlotSchedule;
import com.albelix.module.LegendModule;
import com.albelix.utils.FlashMessage;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Set;
import java.util.TimeZone;

import org.json.JSONArray;

public class SlotListFragment extends com.albelix.utils.BaseFragment {
    public FlashMessage flashMessage;
    public RecyclerView recyclerView;
    public BannerAdapter adapter;
    public SlotSchedule slotData;
    public LegendScheduleItem scheduleItem;
    public SwipeRefreshLayout swipeRefresh;
    /**
     * Counts the requests made by loadSlots; a request is sent only while this is at most 15,
     * before it is incremented.
     */
    public Integer retryCount = 0;
    /**
     * Flattened copy of every loaded page. showSlots hands this same list to the adapter, so
     * refilling it changes what the adapter holds.
     */
    public final ArrayList slots = new ArrayList<>();

    @Override
    public final void onResume() {
        super.onResume();
    }

    public final void loadSlots(int i) {
        SlotSchedule slotSchedule = this.slotData;
        HashMap hashMap = slotSchedule.pages;
        Integer num = slotSchedule.totalSlots;
        // A null total or no loaded page leaves z false, so those cases always request another
        // page while retries remain.
        boolean z = false;
        // All pages are loaded once their sizes add up to the reported total.
        if (!(num == null || hashMap.size() == 0)) {
            Integer num2 = 0;
            for (ArrayList arrayList : (Collection<ArrayList>) hashMap.values()) {
                num2 = Integer.valueOf(arrayList.size() + num2.intValue());
            }
            if (this.slotData.totalSlots.equals(num2)) {
                z = true;
            }
        }
        // Example: a total of 230 with pages "1" and "2" of 100 each sums to 200, so page 3 is
        // requested and retryCount grows by one.
        if (!z && this.retryCount.intValue() <= 15) {
            this.retryCount = Integer.valueOf(this.retryCount.intValue() + 1);
            this.swipeRefresh.setEnabled(true);
            this.swipeRefresh.setRefreshing(true);
            LegendRequest request = new LegendRequest(AppSession.getInstance().getApiClient(), new LottieCacheHolder(this, 21));
            try {
                JSONArray jSONArray = new JSONArray();
                jSONArray.put(this.scheduleItem.getSite().getId());
                request.putArray("locationIds", jSONArray);
                JSONArray jSONArray2 = new JSONArray();
                jSONArray2.put(this.scheduleItem.getActivity().getIdentifier());
                request.putArray("activityIds", jSONArray2);
                // Times are sent in UTC with a numeric offset, so formatted values end in +0000.
                DateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ");
                simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
                Date date = new Date();
                Calendar instance = Calendar.getInstance();
                instance.setTime(date);
                // Calendar fields 5, 11, 12 and 13 are DAY_OF_MONTH, HOUR_OF_DAY, MINUTE and
                // SECOND, so the range starts i days ahead at 00:00:00.
                instance.add(5, i);
                instance.set(12, 0);
                instance.set(11, 0);
                instance.set(13, 0);
                instance.setTimeZone(TimeZone.getTimeZone("UTC"));
                // Day 0 starts at the current moment instead of midnight, so earlier times today
                // fall outside the request.
                if (i == 0) {
                    request.putString("dateFrom", simpleDateFormat.format(new Date()));
                } else {
                    request.putString("dateFrom", simpleDateFormat.format(instance.getTime()));
                }
                // The same calendar is reused for the end of the range, moved to 23:59:59 of that
                // day.
                instance.set(12, 59);
                instance.set(11, 23);
                instance.set(13, 59);
                request.providerId = ((LegendModule) getModule()).getProviderIdAsString();
                request.putString("dateEnd", simpleDateFormat.format(instance.getTime()));
            } catch (Exception e) {
                e.printStackTrace();
            }
            request.putInt(100, "pageSize");
            int lastPage = 0;
            // The next page is one past the highest numeric key: keys "1" and "2" give pageNo 3,
            // and no pages give 1.
            for (String key : (Set<String>) this.slotData.pages.keySet()) {
                if (Integer.parseInt(key) > lastPage) {
                    lastPage = Integer.parseInt(key);
                }
            }
            request.putInt(lastPage + 1, "pageNo");
            request.execute();
            LegendSlotPickerActivity slotPickerActivity = (LegendSlotPickerActivity) getActivity();
            return;
        }
        // This point is reached when the total is met or retries run out. showSlots is skipped for
        // an empty list because it would call loadSlots again.
        flattenSlots();
        if (this.slots.size() > 0) {
            showSlots();
        }
        this.swipeRefresh.setRefreshing(false);
        this.swipeRefresh.setEnabled(false);
    }

    public final void flattenSlots() {
        this.slots.clear();
        for (ArrayList arrayList : (Collection<ArrayList>) this.slotData.pages.values()) {
            this.slots.addAll(arrayList);
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.scheduleItem = (LegendScheduleItem) ParcelHelper.unwrap(getArguments().getParcelable("LegendScheduleItem.PARCEL_KEY"));
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return q2_2.f(viewGroup, com.albelix.bettergll.R.layout.legend_slots_list_fragment, viewGroup, false);
    }

    public final void showSlots() {
        ArrayList arrayList = this.slots;
        // An empty list restarts loading for the schedule's dayOffset; a non-empty one is shown
        // and pull-to-refresh is turned off.
        if (arrayList == null || arrayList.size() == 0) {
            loadSlots(this.slotData.dayOffset);
        } else if (arrayList.size() > 0) {
            BannerAdapter bannerAdapter = this.adapter;
            bannerAdapter.items = arrayList;
            bannerAdapter.notifyDataSetChanged();
            this.adapter.notifyDataSetChanged();
            this.flashMessage.hide(false);
            this.swipeRefresh.setEnabled(false);
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        this.recyclerView = (RecyclerView) view.findViewById(com.albelix.bettergll.R.id.recycle_view_scheduler);
        androidx.fragment.app.FragmentActivity hostActivity = getActivity();
        LegendScheduleItem legendScheduleItem = this.scheduleItem;
        LegendModule module = (LegendModule) getModule();
        BannerAdapter bannerAdapter = new BannerAdapter(0);
        bannerAdapter.items = new ArrayList<>();
        bannerAdapter.context = hostActivity;
        bannerAdapter.scheduleItem = legendScheduleItem;
        bannerAdapter.module = module;
        this.adapter = bannerAdapter;
        getActivity();
        this.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), 1, false));
        this.recyclerView.setAdapter(this.adapter);
        this.flashMessage = (FlashMessage) view.findViewById(com.albelix.bettergll.R.id.flash_message);
        this.swipeRefresh = (SwipeRefreshLayout) view.findViewById(com.albelix.bettergll.R.id.swipe_container);
        // Pull-to-refresh goes to DispatchAdapter(this, 16). The ActionRunnable is queued on the
        // refresh view and runs after this method returns.
        this.swipeRefresh.setOnRefreshListener(new DispatchAdapter(this, 16));
        this.swipeRefresh.post(new ActionRunnable(this, 16));
    }
}
