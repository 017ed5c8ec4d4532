package app.api.callback;

import app.activity.ActivityListFragment;
import app.home.HomeBannerView;

import com.albelix.agreements.MFAgreementsListActivity;
import com.albelix.blClass.BLMyBookingsViewActivity;
import com.albelix.legend.LegendActivityListActivity;
import com.albelix.mfClass.MFBookingsListViewActivity;

import com.google.android.material.tabs.TabLayout;

/**
 * Tab listener of several list screens; `kind` names the screen: 0 Legend activity list and 5 GS activity list
 * (tab 0 groups by site, tab 1 by activity type), 3 MF bookings (upcoming/past), 4 agreements (auto-renewed/other),
 * 9 BL bookings (all/history), 10 the home banner dots. A newly selected tab switches the mode and reloads.
 */
public final class SectionTabSelectedListener implements TabLayout.OnTabSelectedListener {

    public final Object target;
    public final int kind;

    public SectionTabSelectedListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        int position = tab.getPosition();
        switch (kind) {
            case 0: {
                LegendActivityListActivity activity = (LegendActivityListActivity) target;
                activity.groupingMode = position == 0 ? 1 : 0;
                LegendActivityListActivity.rebuildSections(activity);
                break;
            }
            case 3: {
                MFBookingsListViewActivity activity = (MFBookingsListViewActivity) target;
                activity.showPast = position;
                activity.loadBookings(true);
                break;
            }
            case 4: {
                MFAgreementsListActivity activity = (MFAgreementsListActivity) target;
                activity.selectedIndex = position;
                activity.loadAgreements(true);
                break;
            }
            case 5: {
                ActivityListFragment fragment = (ActivityListFragment) target;
                fragment.grouping = position == 0 ? 1 : 0;
                ActivityListFragment.rebuildGroups(fragment);
                break;
            }
            case 9: {
                BLMyBookingsViewActivity activity = (BLMyBookingsViewActivity) target;
                activity.myBookingsFilterMode = position;
                activity.loadBookings(true);
                break;
            }
            default:
                // The banner dots: a page picked by hand restarts the auto-advance timer.
                ((HomeBannerView) target).startAutoScroll();
                break;
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
