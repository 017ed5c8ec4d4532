/*
 * Builds the screen's 14-day slot picker, starting with the current moment, and reads its schedule
 * item from the launching Intent. onCreate makes one LegendDay and one SlotSchedule for each day
 * in a single loop, so the two lists have the same order and length. The days list is handed to
 * the horizontal tab adapter, and the pager adapter gets the activity itself. The pager's
 * page-change listener gets the activity too, so the strip and the pager share its fields.
 */
package com.albelix.legend;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.api.callback.SlotPagerAdapter;
import app.api.callback.SlotPagerListener;
import app.feed.MultiViewAdapter;

import com.albelix.bettergll.R;
import com.albelix.legend.modal.LegendDay;
import com.albelix.legend.modal.LegendScheduleItem;
import com.albelix.legend.modal.SlotSchedule;

import org.parceler.Parcels;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

/**
 * Picks a slot of a Legend activity: a strip of days (MultiViewAdapter mode 2, LegendDay) over a
 * pager with one SlotListFragment per day (SlotPagerAdapter, SlotSchedule); tapping a day
 * (ItemClickHandler 4) or swiping (SlotPagerListener 0) keeps both in step.
 */
public class LegendSlotPickerActivity extends LegendScheduleBaseActivity {
    /** Placeholder of the Kotlin companion the slot runnables read (no state). */
    public static final int Companion = 0;
    /** Days offered, today included. */
    public static final int DAYS = 14;

    /**
     * Index i holds SlotSchedule(i), which is the pager page for days.get(i).
     */
    public final ArrayList<SlotSchedule> slotSchedules = new ArrayList<>();
    /**
     * Same list object the tab adapter shows; it is not copied.
     */
    public final ArrayList<LegendDay> days = new ArrayList<>();
    public MultiViewAdapter tabAdapter;
    public RecyclerView tabRecyclerView;
    public ViewPager viewPager;
    public SlotPagerAdapter pagerAdapter;
    public int selectedIndex;
    public int selectedPage;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.legend_slot_picker_activity);
        // The extra is unwrapped with Parceler; when it yields null, the title is left as the
        // layout set it.
        scheduleItem = (LegendScheduleItem) Parcels.unwrap(getIntent().getParcelableExtra("LegendScheduleItem.PARCEL_KEY"));
        if (scheduleItem != null) {
            setTitle(scheduleItem.getTitle());
        }

        // All three formats use the device's default locale, so month and weekday names follow the
        // device language.
        SimpleDateFormat monthFormat = new SimpleDateFormat("MMMM", Locale.getDefault());
        SimpleDateFormat dayNameFormat = new SimpleDateFormat("EEE", Locale.getDefault());
        SimpleDateFormat dayNumberFormat = new SimpleDateFormat("d", Locale.getDefault());
        // Day 0 is the current moment, time of day included, not midnight.
        Calendar calendar = Calendar.getInstance();
        for (int i = 0; i < DAYS; i++) {
            LegendDay day = new LegendDay();
            // getTime returns a new Date on each call, so later calendar.add calls do not change
            // earlier days.
            day.date = calendar.getTime();
            day.monthTitle = monthFormat.format(day.date);
            day.dayName = dayNameFormat.format(day.date);
            day.dayNumber = dayNumberFormat.format(day.date);
            day.isAvailable = true;
            days.add(day);
            // Passing the loop index keeps the invariant that slotSchedules.get(i) and days.get(i)
            // describe the same date.
            slotSchedules.add(new SlotSchedule(i));
            // DAY_OF_YEAR rolls over months and years, so 31 December plus one gives 1 January of
            // the next year; with DAYS 14 the last day is 13 days ahead.
            calendar.add(Calendar.DAY_OF_YEAR, 1);
        }

        tabRecyclerView = (RecyclerView) findViewById(R.id.tab_recycler_view);
        tabRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        tabAdapter = new MultiViewAdapter(2);
        tabAdapter.items = days;
        tabAdapter.host = this;
        // Highlights day 0 to match the pager, which starts on page 0.
        tabAdapter.selectedPosition = 0;
        tabRecyclerView.setAdapter(tabAdapter);

        viewPager = (ViewPager) findViewById(R.id.view_pager);
        pagerAdapter = new SlotPagerAdapter(this, getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new SlotPagerListener(this, 0));
    }
}
