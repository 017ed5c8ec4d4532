package com.albelix.courses;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;


import com.albelix.bettergll.R;
import com.albelix.legend.LegendScheduleBaseActivity;
import com.albelix.legend.modal.LegendScheduleItem;
import com.albelix.utils.FlashMessage;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;


/**
 * The Legend courses of the module, one day at a time: the page is the day (days from today,
 * chosen through the pager's SlotPagerListener kind 1), pull to refresh reloads, and a failed load
 * offers a retry in the flash message (DispatchAdapter 24 does the same). The course request is
 * not in the tree, so the screen shows the courses (LegendScheduleItem) it holds.
 */
public class CoursesListActivity extends LegendScheduleBaseActivity {
    public SwipeRefreshLayout swipeRefresh;
    public FlashMessage flashMessage;
    public ListView listView;
    /** All loaded courses (LegendScheduleItem). */
    public ArrayList courses = new ArrayList();
    /** The shown day, in days from today. */
    public int selectedPage;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.legend_courses_activity);
        if (getModule() != null) {
            setTitle(getModule().getName());
        }
        flashMessage = (FlashMessage) findViewById(R.id.flash_message);
        listView = (ListView) findViewById(R.id.list_view);
        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipe_container);
        swipeRefresh.setOnRefreshListener(this::refreshCourses);
        loadData();
    }

    /** First load: shows the refresh indicator while the courses load. */
    public void loadData() {
        swipeRefresh.setRefreshing(true);
        loadCourses();
    }

    /** Pull to refresh: hides an earlier error and loads again. */
    public void refreshCourses() {
        flashMessage.hide(true);
        loadCourses();
    }

    /**
     * Shows the courses the screen holds. The tree shows no course request, so nothing is fetched:
     * the list stays as loaded (empty until a caller fills courses) and an empty day shows the
     * empty state.
     */
    public void loadCourses() {
        swipeRefresh.setRefreshing(false);
        showCourses(courses);
    }

    /** Shows the courses of the selected day (title and start time), or the empty message. */
    public void showCourses(ArrayList all) {
        ArrayList<String> rows = new ArrayList<>();
        DateFormat timeFormat = DateFormat.getTimeInstance(DateFormat.SHORT);
        for (Object item : all) {
            LegendScheduleItem course = (LegendScheduleItem) item;
            if (isOnSelectedDay(course.getStartTime())) {
                rows.add(course.getStartTime() != null
                        ? timeFormat.format(course.getStartTime()) + "  " + course.getTitle()
                        : course.getTitle());
            }
        }
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
        if (rows.isEmpty()) {
            flashMessage.setTitleText("");
            flashMessage.setSubTitleText(getString(R.string.search_no_results_title_label));
            flashMessage.hideRetryButton();
            flashMessage.show();
        } else {
            flashMessage.hide(false);
        }
    }

    /** The pager moved to day page (days from today). */
    public void selectPage(int page) {
        selectedPage = page;
        showCourses(courses);
    }

    private boolean isOnSelectedDay(Date start) {
        if (start == null) {
            return selectedPage == 0;
        }
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_YEAR, selectedPage);
        Calendar startDay = Calendar.getInstance();
        startDay.setTime(start);
        return day.get(Calendar.YEAR) == startDay.get(Calendar.YEAR)
                && day.get(Calendar.DAY_OF_YEAR) == startDay.get(Calendar.DAY_OF_YEAR);
    }
}
