/*
 * Robolectric tests that drive the video library, opened from the home's "Videos" tile, against a
 * BackendServer. Each test runs inside try-with-resources, so the backend is closed when the test
 * ends. The helpers chain together: landing finds the playlist fragment nested in the tab fragment
 * and waits for its first row. shown and viewAll scroll its RecyclerView, cell and found tap views
 * by their text, and history works the toolbar's popup menu. viewAll, cell and history each return
 * what Screens.open gives for the screen they tapped on.
 */
package com.albelix.bettergll;

import static com.albelix.bettergll.Screens.home;
import static com.albelix.bettergll.Screens.texts;
import static com.albelix.bettergll.Screens.tile;
import static com.albelix.bettergll.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.session.AppSession;
import backend.BackendServer;
import bradalor.BradaLorTabFragment;
import bradalor.PlayListFragment;
import android.content.Intent;
import com.albelix.bradaLor.BradaLorTabActivity;
import com.albelix.bradaLor.CompletedWorkoutsActivity;
import com.albelix.bradaLor.FavListActivity;
import com.albelix.bradaLor.FilterSearchResultsActivity;
import com.albelix.bradaLor.LiveStreamViewAllActivity;
import com.albelix.bradaLor.PlayListActivityDetail;
import com.albelix.bradaLor.PlayListViewAllActivity;
import com.albelix.bradaLor.RecentlyViewedActivity;
import com.albelix.bradaLor.TagListActivity;
import bradalor.TagFilterDialog;
import com.albelix.videoPlayer.VideoPlayerActivity;
import keystore.AndroidKeyStoreStandIn;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPopupMenu;

/** The video library (BRADA_LOR module) from the club's home tile "Videos", against the backend's video stand-in. */
@RunWith(RobolectricTestRunner.class)
public class VideosTest {

    /**
     * Runs before each test: installs AndroidKeyStoreStandIn and clears the session, so every test
     * starts as a fresh, signed-out install and sees no other test's state.
     */
    @Before
    public void freshInstall() {
        AndroidKeyStoreStandIn.install();
        AppSession.setSession(null);
    }

    /**
     * The playlist fragment lives in the child fragment manager of the tab fragment tagged
     * PlayListTabFragmentName, so both lookups must succeed before the cast. It then waits until
     * the adapter has items and row 0 has a bound holder, so callers can scroll and read rows at
     * once.
     */
    static PlayListFragment landing(BradaLorTabActivity tabs) throws Exception {
        waitFor(() -> tabs.getSupportFragmentManager().findFragmentByTag("PlayListTabFragmentName") != null
                && tabs.getSupportFragmentManager().findFragmentByTag("PlayListTabFragmentName").getChildFragmentManager().findFragmentByTag("PlayListFragment") != null);
        PlayListFragment landing = (PlayListFragment) tabs.getSupportFragmentManager().findFragmentByTag("PlayListTabFragmentName")
                .getChildFragmentManager().findFragmentByTag("PlayListFragment");
        waitFor(() -> landing.adapter.items != null && landing.recyclerView.findViewHolderForAdapterPosition(0) != null);
        return landing;
    }

    /** The texts of the landing's rows, each row scrolled to in turn (each row shows some). */
    private static java.util.List<String> shown(PlayListFragment landing) throws Exception {
        java.util.List<String> shown = new java.util.ArrayList<>();
        // One pass per adapter item: a RecyclerView binds only rows near the visible area, so each
        // row is scrolled to before its holder is read.
        for (int row = 0; row < landing.adapter.items.size(); row++) {
            landing.recyclerView.scrollToPosition(row);
            // The lambda needs an effectively final copy of the loop counter.
            int at = row;
            // Waits for text inside the holder as well as for the holder, since a bound row may
            // still be empty.
            waitFor(() -> landing.recyclerView.findViewHolderForAdapterPosition(at) != null
                    && !StartApp.texts(landing.recyclerView.findViewHolderForAdapterPosition(at).itemView).isEmpty());
            shown.addAll(StartApp.texts(landing.recyclerView.findViewHolderForAdapterPosition(at).itemView));
        }
        return shown;
    }

    @Test
    public void theLandingShowsEachWidgetsTitleAndItsCellsOfEveryType() throws Exception {
        try (BackendServer backend = BackendServer.start().applySystemProperties()) {
            BradaLorTabActivity tabs = (BradaLorTabActivity) tile(home(), "Videos");
            PlayListFragment landing = landing(tabs);
            // The landing is expected to hold 20 rows.
            assertEquals(20, landing.adapter.items.size());
            java.util.List<String> shown = shown(landing);
            // containsAll checks presence only, not order or count; the list's string is the
            // failure message.
            assertTrue(shown.toString(), shown.containsAll(java.util.List.of("New this week", "View all", "Browse by type", "Featured", "Top picks", "Previews",
                    "Spotlight", "Swipe through", "Live now", "All types", "Trainers", "Morning yoga flow", "Yoga", "Evening stretch", "Live spin class", "Mia Lund")));
            // a video's cell shows its trainer line under its title
            assertEquals("Tom Berg", shown.get(shown.indexOf("Live spin class") + 1));
        }
    }

    /** The screen that the tap of the "View all" of the landing's header row at the position opens. */
    private static android.app.Activity viewAll(BradaLorTabActivity tabs, int row) throws Exception {
        PlayListFragment landing = landing(tabs);
        landing.recyclerView.scrollToPosition(row);
        // Waits for the row's holder after scrolling, since an unbound row has no holder and the
        // lookup below would get null.
        waitFor(() -> landing.recyclerView.findViewHolderForAdapterPosition(row) != null);
        landing.recyclerView.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.view_all).performClick();
        return Screens.open(tabs);
    }

    @Test
    public void aWidgetsViewAllListsItsVideosEachOpeningItsPage() throws Exception {
        try (BackendServer backend = BackendServer.start().applySystemProperties()) {
            BradaLorTabActivity tabs = (BradaLorTabActivity) tile(home(), "Videos");
            // Row 0 is the header of the "New this week" widget, and the view-all screen's action
            // bar must show that title.
            PlayListViewAllActivity all = (PlayListViewAllActivity) viewAll(tabs, 0);
            waitFor(() -> texts(all).contains("Morning yoga flow") && texts(all).contains("HIIT blast"));
            assertEquals("New this week", all.getSupportActionBar().getTitle().toString());
            // Tapping the HIIT blast cell opens its page, whose intent carries the video id under
            // detail_view_article_id.
            assertEquals("v-hiit", cell(all, "HIIT blast").getIntent().getStringExtra("detail_view_article_id"));
        }
    }

    @Test
    public void theLiveWidgetsViewAllListsTheLiveVideo() throws Exception {
        try (BackendServer backend = BackendServer.start().applySystemProperties()) {
            BradaLorTabActivity tabs = (BradaLorTabActivity) tile(home(), "Videos");
            // Row 14 is the live widget's header; its view all opens the live list rather than the
            // generic view-all screen.
            LiveStreamViewAllActivity live = (LiveStreamViewAllActivity) viewAll(tabs, 14);
            waitFor(() -> texts(live).contains("Live spin class"));
        }
    }

    @Test
    public void theLiveWidgetsViewAllListsTheLiveVideoOnADeviceWithArabicDigits() throws Exception {
        try (BackendServer backend = BackendServer.start().applySystemProperties()) {
            BradaLorTabActivity tabs = (BradaLorTabActivity) tile(home(), "Videos");
            // The device's locale is kept so the finally block restores it; otherwise Arabic
            // (Egypt) would stay the default for later tests in the same JVM.
            java.util.Locale device = java.util.Locale.getDefault();
            java.util.Locale.setDefault(new java.util.Locale("ar", "EG"));
            try {
                LiveStreamViewAllActivity live = (LiveStreamViewAllActivity) viewAll(tabs, 14);
                waitFor(() -> texts(live).contains("Live spin class"));
            } finally {
                java.util.Locale.setDefault(device);
            }
        }
    }

    /** The screen that the tap of the screen's cell showing the text (the last cell of just that text) opens. */
    static android.app.Activity cell(android.app.Activity tabs, String text) throws Exception {
        // Collects every view in the window whose text matches, then keeps only exact matches.
        java.util.ArrayList<android.view.View> found = new java.util.ArrayList<>();
        tabs.getWindow().getDecorView().findViewsWithText(found, text, android.view.View.FIND_VIEWS_WITH_TEXT);
        // FIND_VIEWS_WITH_TEXT matches substrings case-insensitively, so "Yoga" would also find
        // "Morning yoga flow"; the cast assumes every match is a TextView.
        found.removeIf(view -> !text.contentEquals(((android.widget.TextView) view).getText()));
        // Takes the last exact match; with no match this throws IndexOutOfBoundsException.
        android.view.View cell = found.get(found.size() - 1);
        while (!cell.hasOnClickListeners()) cell = (android.view.View) cell.getParent();
        cell.performClick();
        return Screens.open(tabs);
    }

    /** The list that the tab screen's history action offers under the title, opened. */
    private static android.app.Activity history(BradaLorTabActivity tabs, int title) throws Exception {
        // The tab fragment owns the toolbar whose history action opens a popup menu.
        BradaLorTabFragment fragment = (BradaLorTabFragment) tabs.getSupportFragmentManager().findFragmentByTag("PlayListTabFragmentName");
        waitFor(() -> fragment.toolbar.getMenu().findItem(R.id.action_history).isVisible());
        fragment.toolbar.getMenu().performIdentifierAction(R.id.action_history, 0);
        // ShadowPopupMenu gives the popup just shown. Each item whose title equals the resolved
        // string resource is invoked, so matching follows the app's resources.
        android.view.Menu menu = ShadowPopupMenu.getLatestPopupMenu().getMenu();
        for (int i = 0; i < menu.size(); i++) {
            if (tabs.getString(title).contentEquals(menu.getItem(i).getTitle())) menu.performIdentifierAction(menu.getItem(i).getItemId(), 0);
        }
        return Screens.open(tabs);
    }

    @Test
    public void openingAVideoListsItAsRecentlyViewed() throws Exception {
        try (BackendServer backend = BackendServer.start().applySystemProperties()) {
            BradaLorTabActivity tabs = (BradaLorTabActivity) tile(home(), "Videos");
            landing(tabs);
            PlayListActivityDetail detail = (PlayListActivityDetail) cell(tabs, "Morning yoga flow");
            // The page's stream must be loaded before the play button acts.
            waitFor(() -> detail.stream != null);
            detail.findViewById(R.id.mf_playbutton).performClick();
            // Takes the next activity the detail started, with 5000 as the limit, and checks that
            // it is the player carrying the video's stream id.
            Intent play = StartApp.nextStartedActivity(detail, 5000);
            assertEquals(VideoPlayerActivity.class.getName(), play.getComponent().getClassName());
            assertEquals("v-yoga", play.getStringExtra("MF_VIDEO_STREAM_ID"));
            // After the video is played, the recently viewed list under the history menu must show
            // it.
            RecentlyViewedActivity recent = (RecentlyViewedActivity) history(tabs, R.string.My_Lib_landing_recently_viewed_menu_title);
            waitFor(() -> texts(recent).contains("Morning yoga flow"));
        }
    }

    @Test
    public void aVideoMadeFavouriteOnItsPageIsListedWithTheFavouritesBesideTheCompletedOnes() throws Exception {
        try (BackendServer backend = BackendServer.start().applySystemProperties()) {
            BradaLorTabActivity tabs = (BradaLorTabActivity) tile(home(), "Videos");
            landing(tabs);
            PlayListActivityDetail detail = (PlayListActivityDetail) cell(tabs, "HIIT blast");
            // Waits for both the stream and playButton; on this page, tapping playButton makes the
            // video a favourite, as the wait below shows.
            waitFor(() -> detail.stream != null && detail.playButton != null);
            // The test starts from a video that is not yet a favourite, so the flip below comes
            // from the tap.
            assertTrue(!detail.stream.getFavorite());
            detail.playButton.performClick();
            // The list is opened only once the favourite flag is set and the page's progress wheel
            // is gone.
            waitFor(() -> detail.stream.getFavorite() && detail.progressWheel.getVisibility() != android.view.View.VISIBLE);
            FavListActivity favourites = (FavListActivity) history(tabs, R.string.My_Lib_landing_fav_menu_title);
            // Evening stretch is expected beside HIIT blast, so the list shows more than the newly
            // added video.
            waitFor(() -> texts(favourites).contains("HIIT blast") && texts(favourites).contains("Evening stretch"));
            CompletedWorkoutsActivity completed = (CompletedWorkoutsActivity) history(tabs, R.string.My_Lib_landing_completed_workouts_menu_title);
            waitFor(() -> texts(completed).contains("HIIT blast"));
        }
    }

    @Test
    public void aTagListsItsVideosAndItsFilterNarrowsThem() throws Exception {
        try (BackendServer backend = BackendServer.start().applySystemProperties()) {
            BradaLorTabActivity tabs = (BradaLorTabActivity) tile(home(), "Videos");
            // Scrolls to row 3 so that row, which is expected to contain the Yoga cell, is bound
            // in the window.
            landing(tabs).recyclerView.scrollToPosition(3);
            waitFor(() -> texts(tabs).contains("Yoga"));
            // cell matches exact text, so the tag cell is chosen rather than video titles that
            // contain "yoga".
            TagListActivity tag = (TagListActivity) cell(tabs, "Yoga");
            waitFor(() -> texts(tag).contains("Morning yoga flow") && texts(tag).contains("Evening stretch"));
            assertTrue(!texts(tag).contains("HIIT blast"));
            tag.findViewById(R.id.filter).performClick();
            // The filter opens a TagFilterDialog in the tag screen's fragment manager; it is found
            // by type because no tag is used.
            waitFor(() -> tag.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof TagFilterDialog));
            TagFilterDialog dialog = (TagFilterDialog) tag.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof TagFilterDialog).findFirst().get();
            // Texts are read from the dialog's own window, which is separate from the activity's.
            android.view.View sheet = dialog.getDialog().getWindow().getDecorView();
            waitFor(() -> StartApp.texts(sheet).contains("Level"));
            found(sheet, "Level").performClick();
            waitFor(() -> StartApp.texts(sheet).contains("Beginner"));
            found(sheet, "Beginner").performClick();
            // countView must show 1 once the single Beginner choice is taken.
            waitFor(() -> "1".equals(dialog.countView.getText().toString()));
            sheet.findViewById(R.id.close_button).performClick();
            // Closing the sheet applies the filter: Evening stretch drops out while Morning yoga
            // flow stays.
            waitFor(() -> !texts(tag).contains("Evening stretch"));
            assertTrue(texts(tag).contains("Morning yoga flow"));
        }
    }

    @Test
    public void theFilterActionsSearchListsTheVideosOfTheChosenTags() throws Exception {
        try (BackendServer backend = BackendServer.start().applySystemProperties()) {
            BradaLorTabActivity tabs = (BradaLorTabActivity) tile(home(), "Videos");
            BradaLorTabFragment fragment = (BradaLorTabFragment) tabs.getSupportFragmentManager().findFragmentByTag("PlayListTabFragmentName");
            waitFor(() -> fragment.toolbar.getMenu().findItem(R.id.action_filter).isVisible());
            fragment.toolbar.getMenu().performIdentifierAction(R.id.action_filter, 0);
            // Here the dialog is a child of the tab fragment, not of an activity.
            waitFor(() -> fragment.getChildFragmentManager().getFragments().stream().anyMatch(f -> f instanceof TagFilterDialog));
            android.view.View sheet = ((TagFilterDialog) fragment.getChildFragmentManager().getFragments().stream().filter(f -> f instanceof TagFilterDialog).findFirst().get()).getDialog().getWindow().getDecorView();
            waitFor(() -> StartApp.texts(sheet).contains("Level"));
            found(sheet, "Level").performClick();
            waitFor(() -> StartApp.texts(sheet).contains("Beginner"));
            found(sheet, "Beginner").performClick();
            // The search button, not the close button, leads to the results screen, which
            // Screens.open then gives.
            sheet.findViewById(R.id.search_button).performClick();
            FilterSearchResultsActivity results = (FilterSearchResultsActivity) Screens.open(tabs);
            waitFor(() -> texts(results).contains("Morning yoga flow"));
            assertTrue(!texts(results).contains("HIIT blast"));
        }
    }

    /**
     * Returns the first view whose text contains the given text, case-insensitively, and fails
     * with that text as the message when none does. Unlike cell, it neither keeps only exact
     * matches nor climbs to a clickable parent.
     */
    private static android.view.View found(android.view.View root, String text) {
        java.util.ArrayList<android.view.View> views = new java.util.ArrayList<>();
        root.findViewsWithText(views, text, android.view.View.FIND_VIEWS_WITH_TEXT);
        assertTrue(text, !views.isEmpty());
        return views.get(0);
    }
}
