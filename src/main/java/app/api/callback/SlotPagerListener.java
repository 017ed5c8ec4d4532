/*
 * Page-change listener shared by three screens, with kind picking the host: 0 is the slot picker,
 * 1 the courses list and any other value MFActivityScheduleList. Only page selection does
 * anything, since scroll and scroll-state events fall through empty switches. On selection the
 * slot picker and the schedule list highlight the matching tab, scroll the tab strip to it and
 * record selectedPage, while the courses list hands the position to its own selectPage.
 */
package app.api.callback;

import app.feed.MultiViewAdapter;
import androidx.viewpager.widget.ViewPager;
import app.session.AppSession;

import com.albelix.courses.CoursesListActivity;
import com.albelix.legend.LegendSlotPickerActivity;
import com.albelix.mfClass.MFActivityScheduleList;
import com.albelix.utils.BaseActivity;

public final class SlotPagerListener implements ViewPager.OnPageChangeListener {
    public final int kind;
    public final BaseActivity host;

    public SlotPagerListener(BaseActivity bsActivity, int kind) {
        this.kind = kind;
        this.host = bsActivity;
    }

    private final void onPageIdle(int i) {
    }

    private final void onPageChanged(int i) {
    }

    @Override
    public final void onPageScrolled(int i, float f, int i3) {
        switch (this.kind) {
        }
    }

    private final void onScrollStep(float f, int i, int i3) {
    }

    @Override
    public final void onPageScrollStateChanged(int i) {
        switch (this.kind) {
        }
    }

    @Override
    public final void onPageSelected(int i) {
        switch (this.kind) {
            case 0: {
                LegendSlotPickerActivity legendSlotPickerActivity = (LegendSlotPickerActivity) this.host;
                MultiViewAdapter multiViewAdapter = legendSlotPickerActivity.tabAdapter;
                // Setting selectedPosition before notifyDataSetChanged lets the tab strip redraw
                // its highlight, and scrollToPosition then brings that tab into view.
                multiViewAdapter.selectedPosition = i;
                multiViewAdapter.notifyDataSetChanged();
                legendSlotPickerActivity.tabRecyclerView.scrollToPosition(i);
                legendSlotPickerActivity.selectedPage = i;
                return;
            }
            case 1: {
                ((CoursesListActivity) this.host).selectPage(i);
                return;
            }
            default: {
                MFActivityScheduleList mFActivityScheduleList = (MFActivityScheduleList) this.host;
                // A non-empty search text is pushed again to searchQueries with onNext before the
                // tab update; an empty one is not.
                if (mFActivityScheduleList.searchText.length() > 0) {
                    AppSession.getInstance().searchQueries.onNext(mFActivityScheduleList.searchText);
                }
                MultiViewAdapter multiViewAdapter2 = mFActivityScheduleList.tabAdapter;
                multiViewAdapter2.selectedPosition = i;
                multiViewAdapter2.notifyDataSetChanged();
                mFActivityScheduleList.tabRecyclerView.scrollToPosition(i);
                mFActivityScheduleList.selectedPage = i;
                return;
            }
        }
    }

    private final void onScrollSettle(float f, int i, int i3) {
    }

    private final void onScrollMove(float f, int i, int i3) {
    }
}
