package com.albelix.bettergll;

import static com.albelix.bettergll.Screens.home;
import static com.albelix.bettergll.Screens.show;
import static com.albelix.bettergll.Screens.texts;
import static com.albelix.bettergll.Screens.tile;
import static com.albelix.bettergll.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.session.AppSession;
import backend.BackendServer;
import bradalor.PlayListFragment;
import android.content.Intent;
import com.albelix.bradaLor.BradaLorTabActivity;
import com.albelix.bradaLor.CompletedWorkoutsActivity;
import com.albelix.bradaLor.FavListActivity;
import com.albelix.bradaLor.PlayListActivityDetail;
import com.albelix.bradaLor.RecentlyViewedActivity;
import com.albelix.bradaLor.TagListActivity;
import bradalor.TagFilterDialog;
import com.albelix.videoPlayer.VideoPlayerActivity;
import content.ContentItem;
import content.ContentPage;
import content.ContentSection;
import org.parceler.Parcels;
import keystore.AndroidKeyStoreStandIn;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The video library (BRADA_LOR module) from the club's home tile "Videos", against the backend's video stand-in. */
@RunWith(RobolectricTestRunner.class)
public class VideosTest {

    @Before
    public void freshInstall() {
        AndroidKeyStoreStandIn.install();
        AppSession.setSession(null);
    }

    private static PlayListFragment landing(BradaLorTabActivity tabs) throws Exception {
        waitFor(() -> tabs.getSupportFragmentManager().findFragmentByTag("PlayListTabFragmentName") != null
                && tabs.getSupportFragmentManager().findFragmentByTag("PlayListTabFragmentName").getChildFragmentManager().findFragmentByTag("PlayListFragment") != null);
        PlayListFragment landing = (PlayListFragment) tabs.getSupportFragmentManager().findFragmentByTag("PlayListTabFragmentName")
                .getChildFragmentManager().findFragmentByTag("PlayListFragment");
        waitFor(() -> landing.adapter.items != null && landing.recyclerView.findViewHolderForAdapterPosition(0) != null);
        return landing;
    }

    @Test
    public void videosTileListsTheShopFrontsWidgets() throws Exception {
        try (BackendServer backend = BackendServer.start().applySystemProperties()) {
            BradaLorTabActivity tabs = (BradaLorTabActivity) tile(home(), "Videos");
            PlayListFragment landing = landing(tabs);
            assertEquals(2, landing.adapter.items.size());
            waitFor(() -> texts(tabs).contains("Morning yoga flow"));
            assertTrue(texts(tabs).toString(), texts(tabs).contains("New this week") || texts(tabs).contains("HIIT blast"));
        }
    }

    /** A screen of the library, opened as the history items' and widget cells' links would open it (with the tab's module). */
    private static android.app.Activity screen(BradaLorTabActivity tabs, Class<?> screen, String extra, String value) throws Exception {
        Intent intent = new Intent(tabs, screen).putExtra("Module_PARCEL_KEY", Parcels.wrap(com.albelix.module.BradaLorModule.class, tabs.getModule()));
        return show(extra == null ? intent : intent.putExtra(extra, value));
    }

    @Test
    public void openingAVideoListsItAsRecentlyViewed() throws Exception {
        try (BackendServer backend = BackendServer.start().applySystemProperties()) {
            BradaLorTabActivity tabs = (BradaLorTabActivity) tile(home(), "Videos");
            ContentItem first = (ContentItem) ((ContentSection) ((ContentPage) landing(tabs).adapter.items.get(0)).sections.get(0)).items.get(0);
            PlayListActivityDetail detail = (PlayListActivityDetail) screen(tabs, PlayListActivityDetail.class, "detail_view_article_id", first.id);
            waitFor(() -> detail.stream != null);
            detail.findViewById(R.id.mf_playbutton).performClick();
            Intent play = StartApp.nextStartedActivity(detail, 5000);
            assertEquals(VideoPlayerActivity.class.getName(), play.getComponent().getClassName());
            assertEquals(first.id, play.getStringExtra("MF_VIDEO_STREAM_ID"));
            RecentlyViewedActivity recent = (RecentlyViewedActivity) screen(tabs, RecentlyViewedActivity.class, null, null);
            waitFor(() -> texts(recent).contains("Morning yoga flow"));
        }
    }

    @Test
    public void aVideoMadeFavouriteOnItsPageIsListedWithTheFavouritesBesideTheCompletedOnes() throws Exception {
        try (BackendServer backend = BackendServer.start().applySystemProperties()) {
            BradaLorTabActivity tabs = (BradaLorTabActivity) tile(home(), "Videos");
            ContentItem second = (ContentItem) ((ContentSection) ((ContentPage) landing(tabs).adapter.items.get(0)).sections.get(0)).items.get(1);
            PlayListActivityDetail detail = (PlayListActivityDetail) screen(tabs, PlayListActivityDetail.class, "detail_view_article_id", second.id);
            waitFor(() -> detail.stream != null && detail.playButton != null);
            assertTrue(!detail.stream.getFavorite());
            detail.playButton.performClick();
            waitFor(() -> detail.stream.getFavorite() && detail.progressWheel.getVisibility() != android.view.View.VISIBLE);
            FavListActivity favourites = (FavListActivity) screen(tabs, FavListActivity.class, null, null);
            waitFor(() -> texts(favourites).contains("HIIT blast") && texts(favourites).contains("Evening stretch"));
            CompletedWorkoutsActivity completed = (CompletedWorkoutsActivity) screen(tabs, CompletedWorkoutsActivity.class, null, null);
            waitFor(() -> texts(completed).contains("HIIT blast"));
        }
    }

    @Test
    public void aTagListsItsVideosAndItsFilterNarrowsThem() throws Exception {
        try (BackendServer backend = BackendServer.start().applySystemProperties()) {
            BradaLorTabActivity tabs = (BradaLorTabActivity) tile(home(), "Videos");
            ContentItem yoga = (ContentItem) ((ContentSection) ((ContentPage) landing(tabs).adapter.items.get(1)).sections.get(0)).items.get(0);
            Intent intent = new Intent(tabs, TagListActivity.class).putExtra("bradaLorId", "vl-riverside")
                    .putExtra("Module_PARCEL_KEY", Parcels.wrap(com.albelix.module.BradaLorModule.class, tabs.getModule()));
            TagListActivity tag = (TagListActivity) show(intent.putExtra("detail_view_article_id", yoga.id));
            waitFor(() -> texts(tag).contains("Morning yoga flow") && texts(tag).contains("Evening stretch"));
            assertTrue(!texts(tag).contains("HIIT blast"));
            tag.findViewById(R.id.filter).performClick();
            waitFor(() -> tag.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof TagFilterDialog));
            TagFilterDialog dialog = (TagFilterDialog) tag.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof TagFilterDialog).findFirst().get();
            android.view.View sheet = dialog.getDialog().getWindow().getDecorView();
            waitFor(() -> StartApp.texts(sheet).contains("Level"));
            found(sheet, "Level").performClick();
            waitFor(() -> StartApp.texts(sheet).contains("Beginner"));
            found(sheet, "Beginner").performClick();
            waitFor(() -> "1".equals(dialog.countView.getText().toString()));
            sheet.findViewById(R.id.close_button).performClick();
            waitFor(() -> !texts(tag).contains("Evening stretch"));
            assertTrue(texts(tag).contains("Morning yoga flow"));
        }
    }

    private static android.view.View found(android.view.View root, String text) {
        java.util.ArrayList<android.view.View> views = new java.util.ArrayList<>();
        root.findViewsWithText(views, text, android.view.View.FIND_VIEWS_WITH_TEXT);
        assertTrue(text, !views.isEmpty());
        return views.get(0);
    }
}
