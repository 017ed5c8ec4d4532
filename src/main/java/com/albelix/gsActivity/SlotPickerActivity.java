/*
 * Lets the user pick a booking slot across days for one bookable item. onCreate unpacks the
 * schedule item and bookable item, builds an adapter with 24 months of day counts from today in
 * the site's time zone, wires the picker view, and sends the first slot request. loadSlots
 * requests eight days from the range start and is guarded by slotsLoaded, so repeat calls do
 * nothing until loadNextPage advances the range and clears the flag. Responses arrive through
 * responseHandler, and the picker's end-of-page callback drives paging.
 */
package com.albelix.gsActivity;

import android.content.Intent;
import android.os.Bundle;

import com.albelix.bettergll.R;
import com.albelix.gsActivity.views.GSMulitDaySlotPickerView;
import com.albelix.gsClass.GSActivityScheduleDetails;
import com.albelix.gsClass.GSActivityScheduleList;
import com.albelix.gsClass.modal.FenteLorItem;
import com.albelix.utils.RegionResolver;
import com.albelix.utils.SourceInfo;
import com.albelix.gsActivity.entity.BookableItem;

import app.account.MultiCallbackAdapter;
import gsactivity.SlotSelectedListener;
import app.booking.SlotPickerBase;
import callbacks.ResponseCallbackAdapter;
import schedule.SlotAdapter;

import org.parceler.Parcels;

import ranges.DateRange;

import requests.SlotRequest;

import months.MonthInfo;

import app.gsdata.MultiDaySlots;
import app.schedule.DayAdapter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.TimeZone;

public class SlotPickerActivity extends SlotPickerBase {

    public GSMulitDaySlotPickerView slotPicker;
    public DateRange cachedSlots;
    public SlotAdapter slotAdapter;
    public DateRange dateRange;
    public BookableItem bookableItem;
    public static final int INITIAL_INDEX = 0;
    /**
     * Guards loadSlots: it becomes true once a request is sent for the current range, and only
     * loadNextPage resets it.
     */
    public boolean slotsLoaded = false;
    /** The picker view and its adapter under the names the slots callback (ApiResultTask 15/16) reads. */
    public GSMulitDaySlotPickerView slotPickerView;
    public DayAdapter dayAdapter;
    /** All slots loaded so far (set by ApiResultTask 15). */
    public MultiDaySlots multiDaySlots;
    /** Set while a slots request is out. */
    public boolean loading;

    /**
     * Every SlotRequest from this activity is built with this adapter; it is created with the
     * activity, so it exists before onCreate calls loadSlots.
     */
    public final ResponseCallbackAdapter responseHandler =
            new ResponseCallbackAdapter(this, 6);

    /**
     * Starts the picker for a result with request code 5. The module, source info and schedule
     * item go as Parceler-wrapped extras, while the bookable item is put as a plain parcelable,
     * matching how onCreate reads them back.
     */
    public static void start(GSActivityScheduleDetails scheduleActivity,
                      com.albelix.module.Module module,
                      SourceInfo sourceInfo,
                      FenteLorItem gsActivity,
                      BookableItem bookableItem) {

        Intent i = new Intent(scheduleActivity, SlotPickerActivity.class);
        i.putExtra("Module_PARCEL_KEY", Parcels.wrap(com.albelix.module.Module.class, module));
        i.putExtra("SourceInfo_PARCEL_KEY", Parcels.wrap(SourceInfo.class, sourceInfo));
        i.putExtra("FenteLorItem.PARCEL_KEY", Parcels.wrap(FenteLorItem.class, gsActivity));
        i.putExtra("GS_BOOKABLE_ITEM_PARCEL_KEY", bookableItem );
        scheduleActivity.startActivityForResult(i, 5);
    }


    /** The GS activity module this picker was opened for (density display, provider). */
    @Override
    public com.albelix.module.GSActivityModule getModule() {
        // Throws ClassCastException if the base class holds a module that is not a
        // GSActivityModule.
        return (com.albelix.module.GSActivityModule) super.getModule();
    }

    @Override
    public final void reloadData() {
        loadSlots();
    }

    public final void loadSlots() {
        if(this.slotsLoaded) return;

        // Shows the loading state only when no cached slots exist; the request below is sent in
        // either case.
        boolean miss = true;
        if(null != this.cachedSlots && this.cachedSlots.slots.size() != 0){
            miss = false;
        }
        if (miss) {
            refreshSlots();
        }


        SlotRequest request = new SlotRequest(responseHandler);
        request.range = this.dateRange;
        scheduleItem.getId();
        request.providerId = this.getModule().getProviderIdAsString();

        // Milliseconds become seconds, and 691200 is 8 × 86400. For example, a start of
        // 1000000000000 ms sends fromUTC 1000000000 and toUTC 1000691200.
        request.putLong("fromUTC", dateRange.startMillis / 1000L);
        request.putLong("toUTC", (dateRange.startMillis / 1000L) + 691200L); // eight days later

        request.putString("activityId", scheduleItem.getId());
        // The member chosen on the schedule list is read from shared static state; when none is
        // chosen, the LinkedMemberId parameter is left out.
        String linkedMemberId = GSActivityScheduleList.selectedMemberId;
        if (linkedMemberId != null)
            request.putString("LinkedMemberId", linkedMemberId);

        request.send();
        // The flag is set right after sending, so a second call before the answer returns early
        // instead of sending a duplicate request.
        this.slotsLoaded = true;
    }

    /** No slots shown yet: the loading state until the first answer. */
    public final void refreshSlots() {
        this.loading = true;
        showProgress();
        if (slotPicker != null) {
            slotPicker.loading = true;
        }
    }

    /** The picker was paged past the loaded days: ask for the next eight days. */
    public final void loadNextPage() {
        // The 8 matches the eight-day request window; clearing slotsLoaded is what lets loadSlots
        // send again instead of returning at once.
        this.dateRange.advance(8);
        this.slotsLoaded = false;
        this.loading = true;
        loadSlots();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getIntent().getExtras();
        // The schedule item was Parceler-wrapped and must be unwrapped, while the bookable item
        // was stored as a plain parcelable, as start() puts them.
        scheduleItem = (FenteLorItem) Parcels.unwrap(getIntent().getParcelableExtra("FenteLorItem.PARCEL_KEY"));
        bookableItem = args.getParcelable("GS_BOOKABLE_ITEM_PARCEL_KEY");


        // Any exception while setting the title is swallowed and leaves the default title.
        try {
            this.setTitle(bookableItem.title);
        } catch (Exception ex){
            // keep the default title
        }

        TimeZone tz = scheduleItem.getSite().timeZone;
        com.albelix.module.Module module = getModule();



        slotAdapter = new SlotAdapter();
        // The adapter's maps and lists start empty here; only months is filled in this method.
        slotAdapter.slotsByDay = new HashMap();
        slotAdapter.slotsByTime = new HashMap();
        slotAdapter.capacityByDay = new HashMap();
        slotAdapter.months = new ArrayList();
        slotAdapter.weeks = new ArrayList();

        slotAdapter.module = module;

        GregorianCalendar cal = new GregorianCalendar();
        slotAdapter.calendar = cal;
        // The time zone is set before hour through millisecond are cleared, so the calendar marks
        // midnight today at the site rather than on the device.
        cal.setTimeZone(tz);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);

        int dayIndex = 0;

        Calendar tmp = (Calendar)cal.clone();
        MonthInfo last = null;

        // Each of the 24 months is cloned from today's midnight and shifted by i months, then
        // linked to its neighbours in both directions.
        for(int i = 0; i < 24; i++) {
            tmp = (Calendar) slotAdapter.calendar.clone();
            tmp.add(Calendar.MONTH, i);

            MonthInfo month = new MonthInfo();
            month.dayCount = tmp.getActualMaximum(Calendar.DAY_OF_MONTH);
            month.displayName = tmp.getDisplayName(Calendar.MONTH, Calendar.SHORT, Locale.getDefault());

            // the first month only counts the days from today on
            if(i == SlotPickerActivity.INITIAL_INDEX){
                // On the 10th of a 31-day month, the first month counts 31 - 10 + 1 = 22 days, so
                // the next month's firstSlotIndex is 22.
                month.dayCount = month.dayCount - tmp.get(Calendar.DATE) + 1;
            }

            // firstSlotIndex is the running total of earlier day counts, which gives every day one
            // index across all months.
            month.firstSlotIndex = dayIndex;
            dayIndex += month.dayCount;

            if(null != last){
                last.next = month;
                month.previous = last;
            }

            slotAdapter.months.add(month);
            last = month;
        }
        // loadSlots reads dateRange.startMillis, so the range must be built before the first load
        // at the end of this method.
        this.dateRange = new DateRange(bookableItem.activityId, scheduleItem.getSite().timeZone);
        setContentView(R.layout.gs_slot_picker);
        RegionResolver.applyRegion(this, true);
        setupToolbar();

        slotPicker = (GSMulitDaySlotPickerView) findViewById(R.id.slot_picker);
        slotPicker.setSlotPickerAdapter(slotAdapter);
        slotPickerView = slotPicker;
        dayAdapter = slotAdapter;

        // Reaching the end of the loaded days calls loadNextPage, which advances the range and
        // requests the next eight days.
        slotPicker.setDidReachedEndOfPageListener(this::loadNextPage);

        slotPicker.setDidSelectSlotListener(new SlotSelectedListener(this));

        // slotsLoaded is still false here, so this call sends the first request.
        loadSlots();
    }


}
