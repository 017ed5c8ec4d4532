package com.albelix.mfClass;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.albelix.bettergll.R;
import com.albelix.info.DispatchCallback;
import com.albelix.mfClass.model.MFScheduleItem;
import com.albelix.mfClass.model.ScheduleGroup;
import com.albelix.module.MFBookingModule;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.TimeZone;

import app.feed.MultiViewAdapter;
import app.listeners.ClickHandler2;
import org.parceler.Parcels;

/**
 * The MF class schedule of a booking module: a row of day tabs over a pager with one
 * ScheduleListFragment per day (INDEX = days from today), a search field, and the filter state the
 * pages share (selected filter groups, cached groups and answers per page).
 */
public class MFActivityScheduleList extends MFScheduleBaseActivity implements MFClassMarker {

    /** Days offered as tabs: a week from today. */
    public static final int DAYS = 7;

    /** The pages of the day pager; previousIndex is the page shown before the last tab tap. */
    public final class SchedulePagerAdapter extends FragmentStatePagerAdapter {
        public int previousIndex;

        public SchedulePagerAdapter() {
            super(getSupportFragmentManager(), BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        }

        @Override
        public int getCount() {
            return layoutStyle == 2 ? 1 : DAYS;
        }

        @Override
        public Fragment getItem(int position) {
            ScheduleListFragment fragment = new ScheduleListFragment();
            Bundle args = new Bundle();
            args.putInt("INDEX", position);
            // the page's module (MFBaseFragment.getModule): its filters, time zone and id go with the schedule request
            args.putParcelable("Module_PARCEL_KEY", getIntent().getParcelableExtra("Module_PARCEL_KEY"));
            args.putInt("LAYOUT_STYLE", layoutStyle);
            args.putString("EVENT_TYPE_URL", getIntent().getStringExtra("eventTypeUrl"));
            args.putString("timezone", timezone);
            args.putBoolean("IS_FROM_EVENT_TYPE", getIntent().getBooleanExtra("isFromEventTypeDetail", false));
            args.putBoolean("isShowFavourite", getIntent().getBooleanExtra("isShowFavourite", false));
            fragment.setArguments(args);
            return fragment;
        }
    }

    public ViewPager viewPager;
    /** The day pager as the filter code drives it (disabled and pinned to page 0 while filtered). */
    public ViewPager filterButton;
    public SchedulePagerAdapter pagerAdapter;
    public View filterBar;
    public View tabLayout;
    public View tabDivider;
    public RecyclerView tabRecyclerView;
    public MultiViewAdapter tabAdapter;
    public SearchView searchField;

    public int layoutStyle;
    /** The day page shown (SlotPagerListener sets it on each page change). */
    public int selectedPage;
    public String timezone;
    public int selectedIndex;
    public Date selectedDate;
    public int currentPage;

    public String searchText = "";
    /** Set when the search text changed, so the pages filter again. */
    public boolean dirty;

    public boolean filterActive;
    /** Whether any filter of scheduleGroups is selected. */
    public boolean hasMatchingItems;
    public ArrayList<ScheduleGroup> scheduleGroups = new ArrayList<>();
    public ArrayList<ScheduleGroup> cachedGroups = new ArrayList<>();
    public boolean useCachedGroups;
    /** The schedule answer of each page, by INDEX. */
    public final HashMap<Integer, ArrayList> scheduleCache = new HashMap<>();
    public Boolean loginEnabled = false;
    public boolean scheduleLoaded;
    public boolean refreshRequested;
    public boolean clubreadyEnabled;
    public boolean clubreadyHidden;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mf_activity_schedule_list);

        MFBookingModule module = (MFBookingModule) getModule();
        timezone = getIntent().getStringExtra("timezone");
        if (timezone == null && module != null) {
            timezone = module.timezone;
        }
        if (module != null && module.classType == MFBookingModule.ClassType.SERVICES) {
            layoutStyle = 1;
        }
        if (getIntent().getBooleanExtra("isFromEventTypeDetail", false)) {
            layoutStyle = 2;
        }

        filterBar = findViewById(R.id.mf_schedule_filter_bar);
        tabLayout = findViewById(R.id.mf_schedule_day_tabs);
        tabDivider = findViewById(R.id.mf_schedule_tab_divider);
        tabRecyclerView = findViewById(R.id.mf_schedule_day_list);
        viewPager = findViewById(R.id.mf_schedule_pager);
        filterButton = viewPager;
        searchField = findViewById(R.id.mf_schedule_search);

        tabAdapter = new MultiViewAdapter(4);
        tabAdapter.host = this;
        tabAdapter.items = buildDays();
        tabRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        tabRecyclerView.setAdapter(tabAdapter);

        pagerAdapter = new SchedulePagerAdapter();
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                currentPage = position;
                selectedIndex = position;
                tabAdapter.selectedPosition = position;
                tabAdapter.notifyDataSetChanged();
                tabRecyclerView.scrollToPosition(position);
            }
        });
        if (layoutStyle == 2) {
            tabLayout.setVisibility(View.GONE);
            tabDivider.setVisibility(View.GONE);
        }

        final DispatchCallback searchCallback = new DispatchCallback(this, 0);
        searchField.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                searchCallback.submitSearch(query);
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                searchCallback.updateSearchText(newText);
                return true;
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // A page (ClickHandler2 12) asked for a fresh schedule while another screen was open.
        if (refreshRequested) {
            refreshRequested = false;
            reload();
        }
    }

    /** The class detail's result (24 after a booking) and the cart's (29) go to the shown day's page, which reloads. */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ((Fragment) pagerAdapter.instantiateItem(viewPager, viewPager.getCurrentItem())).onActivityResult(requestCode, resultCode, data);
    }

    /** The toolbar: the cart with its badge (MFScheduleBaseActivity), the filter, the member's bookings and favourites. */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.mf_schedule_list, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_filter) {
            // the shown day's filters, as its filter button offers them (ClickHandler2 14)
            Fragment page = (Fragment) pagerAdapter.instantiateItem(viewPager, viewPager.getCurrentItem());
            new ClickHandler2(page, 14).onClick(null);
            return true;
        }
        if (item.getItemId() == R.id.mf_my_bookings || item.getItemId() == R.id.mf_favourites) {
            Intent intent = new Intent(this, item.getItemId() == R.id.mf_my_bookings
                    ? MFBookingsListViewActivity.class : MFActivityScheduleFavouriteList.class);
            intent.putExtra("Module_PARCEL_KEY", Parcels.wrap(MFBookingModule.class, (MFBookingModule) getModule()));
            startActivity(intent);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /** The day tabs: one item per day with its weekday, day number and month (MultiViewAdapter mode 4). */
    private ArrayList<MFScheduleItem> buildDays() {
        ArrayList<MFScheduleItem> days = new ArrayList<>();
        Calendar calendar = Calendar.getInstance(timezone != null ? TimeZone.getTimeZone(timezone) : TimeZone.getDefault());
        SimpleDateFormat dayName = new SimpleDateFormat("EEE", Locale.getDefault());
        SimpleDateFormat dayNumber = new SimpleDateFormat("d", Locale.getDefault());
        SimpleDateFormat month = new SimpleDateFormat("MMMM", Locale.getDefault());
        dayName.setTimeZone(calendar.getTimeZone());
        dayNumber.setTimeZone(calendar.getTimeZone());
        month.setTimeZone(calendar.getTimeZone());
        for (int i = 0; i < DAYS; i++) {
            MFScheduleItem day = new MFScheduleItem();
            day.date = calendar.getTime();
            day.dayName = dayName.format(day.date);
            day.dayNumber = dayNumber.format(day.date);
            day.monthTitle = month.format(day.date);
            days.add(day);
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        selectedDate = days.get(0).date;
        return days;
    }

    /** Drops the cached answers and rebuilds the pages, so each loads its day again. */
    public void reload() {
        scheduleCache.clear();
        scheduleLoaded = false;
        pagerAdapter.notifyDataSetChanged();
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(currentPage, false);
    }

    /** The same as reload, named as the pages call it. */
    public void reloadSchedules() {
        reload();
    }
}
