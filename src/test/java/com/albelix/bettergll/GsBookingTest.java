package com.albelix.bettergll;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;
import com.albelix.gsClass.GSActivityScheduleDetails;
import org.robolectric.Robolectric;
import app.activity.ActivityListFragment;
import app.club.Club;
import app.session.AppSession;
import app.session.ClubManager;
import backend.BackendServer;
import com.albelix.gsActivity.TabActivity;
import com.albelix.gsActivity.entity.ActivityGroup;
import com.albelix.gsClass.modal.FenteLorItem;
import com.albelix.home.MainActivity;
import com.albelix.splash.SplashActivity;
import java.util.ArrayList;
import java.util.List;
import keystore.AndroidKeyStoreStandIn;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The GS activities module (tile "GS activities"): its activity list, slots, bookings, top-up and favourites against the GS service's stand-in. */
@RunWith(RobolectricTestRunner.class)
public class GsBookingTest {

    @Before
    public void freshInstall() {
        AndroidKeyStoreStandIn.install();
        AppSession.setSession(null);
    }

    @Test
    public void listsTheActivitiesBySiteAndByType() throws Exception {
        try (BackendServer backend = BackendServer.start().applySystemProperties()) {
            ActivityListFragment list = openList();
            assertEquals(List.of("Hillside Pool", "Riverside Centre"), groupNames(list));
            assertEquals(List.of("Lane swim", "Squash court"), titles(list, "site-2"));
            // the type tab groups the same activities by their activity type
            list.sectionTabs.getTabAt(1).select();
            assertTrue(StartApp.idleUntil(() -> list.grouping == 0, 3000));
            assertEquals(List.of("Courts", "Swimming"), groupNames(list));
            assertEquals(List.of("Badminton court", "Squash court"), titles(list, "type-c"));
        }
    }

    @Test
    public void aTappedActivityOpensItsDetails() throws Exception {
        try (BackendServer backend = BackendServer.start().applySystemProperties()) {
            ActivityListFragment list = openList();
            // Riverside Centre's only activity, tapped in the expanded site group
            list.expandableList.expandGroup(1);
            StartApp.idleUntil(() -> false, 300);
            list.expandableList.performItemClick(list.expandableList, list.expandableList.getFlatListPosition(ExpandableListView.getPackedPositionForChild(1, 0)), 0);
            Intent intent = StartApp.nextStartedActivity(list.getActivity(), 3000);
            assertEquals(GSActivityScheduleDetails.class.getName(), intent.getComponent().getClassName());
            GSActivityScheduleDetails details = Robolectric.buildActivity(GSActivityScheduleDetails.class, intent).setup().get();
            assertEquals("Badminton court", ((TextView) details.findViewById(R.id.title)).getText().toString());
            assertEquals("Riverside Centre", details.scheduleItem.getSite().name);
            assertTrue(details.globalInfo.isLinkedMemberBookingsEnabled());
        }
    }

    /** Starts the app on Riverside Fitness's home, opens its GS activities tile and waits for the discover tab's list. */
    static ActivityListFragment openList() throws Exception {
        ClubManager.setAsDefaultClub(Club.fromJson(new JSONObject().put("id", 101).put("name", "Riverside Fitness")));
        MainActivity main = (MainActivity) StartApp.run(new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class), 8000);
        assertTrue(StartApp.idleUntil(() -> tile(main) != null, 10000));
        tile(main).performClick();
        TabActivity tabs = (TabActivity) StartApp.run(StartApp.nextStartedActivity(main, 5000), 1000);
        assertTrue(StartApp.idleUntil(() -> discover(tabs) != null && !discover(tabs).groups.isEmpty(), 15000));
        return discover(tabs);
    }

    static ActivityListFragment discover(TabActivity tabs) {
        for (androidx.fragment.app.Fragment f : tabs.getSupportFragmentManager().getFragments())
            for (androidx.fragment.app.Fragment page : f.getChildFragmentManager().getFragments())
                if (page instanceof ActivityListFragment) return (ActivityListFragment) page;
        return null;
    }

    private static View tile(MainActivity main) {
        ArrayList<View> found = new ArrayList<>();
        main.getWindow().getDecorView().findViewsWithText(found, "GS activities", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        return found.isEmpty() ? null : found.get(found.size() - 1);
    }

    private static List<String> groupNames(ActivityListFragment list) {
        List<String> names = new ArrayList<>();
        for (Object g : list.groups) names.add(((ActivityGroup) g).name);
        return names;
    }

    private static List<String> titles(ActivityListFragment list, String groupId) {
        List<String> titles = new ArrayList<>();
        for (Object i : (List<?>) list.itemsByGroup.get(groupId)) titles.add(((FenteLorItem) i).getTitle());
        return titles;
    }
}
