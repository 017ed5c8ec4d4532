/*
 * Drives the content screens end to end under Robolectric, each test against its own
 * BackendServer. A test opens the club home through the shared Screens helpers and follows a tile,
 * either directly or through the "More" screen, to a list or a single page. List tests wait for
 * the adapter and its first row, click that row and open the activity it started. They then check
 * the title, the HTML handed to the web view, and the intent the share menu item starts. Before
 * every test the key store is replaced and the session cleared, so no login carries over between
 * tests.
 */
package com.albelix.bettergll;

import static com.albelix.bettergll.Screens.home;
import static com.albelix.bettergll.Screens.open;
import static com.albelix.bettergll.Screens.texts;
import static com.albelix.bettergll.Screens.tile;
import static com.albelix.bettergll.Screens.waitFor;
import static com.albelix.bettergll.Screens.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import app.session.AppSession;
import backend.BackendServer;
import com.albelix.eventTypeList.EventTypeDetailActivity;
import com.albelix.eventTypeList.EventTypeListActivity;
import com.albelix.info.InfoDetailActivity;
import com.albelix.info.InfoListViewActivity;
import com.albelix.news.NewsDetailActivity;
import com.albelix.myfitapplib.ActivityWebView;
import com.albelix.news.NewsListViewActivity;
import com.albelix.screen.ScreenActivity;
import keystore.AndroidKeyStoreStandIn;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The content modules from the club's home tiles (news, info) and the "More" tile screen (event types, a web page, an external app), against the backend's content stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ContentTest {

    /**
     * Runs before each test, so every test begins with AndroidKeyStoreStandIn in place and no
     * session left over from an earlier test.
     */
    @Before
    public void freshInstall() {
        AndroidKeyStoreStandIn.install();
        AppSession.setSession(null);
    }

    @Test
    public void newsTileListsTheClubsNewsWhoseArticleOpensAndShares() throws Exception {
        // The try-with-resources shuts the server down when the test ends, even after a failed
        // assertion. The system properties are applied before any screen opens, so every screen
        // the test reaches talks to this server.
        try (BackendServer backend = BackendServer.start().applySystemProperties()) {
            NewsListViewActivity list = (NewsListViewActivity) tile(home(), "News");
            // Waiting for both conditions matters: the count of 2 can be reached before layout,
            // and until a holder is bound at position 0, findViewHolderForAdapterPosition returns
            // null and the click and image check below would fail.
            waitFor(() -> list.adapter.getItemCount() == 2 && list.recyclerView.findViewHolderForAdapterPosition(0) != null);
            assertTrue(texts(list).contains("New spin bikes"));
            // the row's picture is loaded from the article's thumbnail
            assertTrue(String.valueOf(((com.albelix.news.NewsViewHolder) list.recyclerView.findViewHolderForAdapterPosition(0)).imageView
                    .getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag)).contains("https://frontdesk.backend.example/images/news-7001.jpg"));
            // Under Robolectric a click that starts an activity only records the intent;
            // open(list) is what brings the recorded detail screen up so its views can be read.
            list.recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
            NewsDetailActivity article = (NewsDetailActivity) open(list);
            assertEquals("New spin bikes", ((android.widget.TextView) article.findViewById(R.id.title)).getText().toString());
            // The article body is given to the web view with loadDataWithBaseURL rather than to a
            // text view, so its text is looked for in the shadow's last loaded data.
            assertTrue(shadowOf(article.webView).getLastLoadDataWithBaseURL().data.contains("Twenty new bikes in studio 2."));
            // The share item does not send directly: it starts a chooser whose EXTRA_INTENT holds
            // the ACTION_SEND intent, with the title as subject and a text that carries the
            // article's link.
            shadowOf(article).clickMenuItem(R.id.share_button);
            Intent chooser = shadowOf(article).getNextStartedActivity();
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_SEND, share.getAction());
            assertEquals("New spin bikes", share.getStringExtra(Intent.EXTRA_SUBJECT));
            assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("https://frontdesk.backend.example/news/7001"));
        }
    }

    @Test
    public void dynamicTileShowsTheContentOfItsDataSet() throws Exception {
        try (BackendServer backend = BackendServer.start().applySystemProperties()) {
            // The dynamic tile is a web view on the home screen. The wait ends only once the last
            // URL loaded into it is the javascript populate call with the data set's name and
            // value, which shows the data set was fetched and handed to the page.
            android.webkit.WebView tile = home().findViewById(29);
            waitFor(() -> "javascript:populate('visitors', '42 members in the club')".equals(shadowOf(tile).getLastLoadedUrl()));
        }
    }

    @Test
    public void newsArticleTheBackendDoesNotHoldShowsTheNotFoundMessage() throws Exception {
        try (BackendServer backend = BackendServer.start().applySystemProperties()) {
            // The home is opened first so the app has its club and backend set before the detail
            // screen is built straight from an intent, here with an id the backend does not hold.
            home();
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewsDetailActivity.class).putExtra("detail_view_article_id", "7999");
            NewsDetailActivity article = Robolectric.buildActivity(NewsDetailActivity.class, intent).setup().get();
            // the code's not-found title over the backend's message
            waitFor(() -> article.flashMessage != null && texts(article).contains(article.getString(R.string.NEWS_DETAIL_404_ERROR_TITLE)));
            assertTrue(texts(article).contains("No news item 7999"));
            // When the article is not found, no news object is kept, only the flash message.
            assertEquals(null, article.news);
        }
    }

    @Test
    public void clubInfoTileListsTheInfoPagesWhosePageOpens() throws Exception {
        try (BackendServer backend = BackendServer.start().applySystemProperties()) {
            InfoListViewActivity list = (InfoListViewActivity) tile(home(), "Club info");
            // Same readiness check as the news list: two items from the backend and a bound first
            // row before clicking it.
            waitFor(() -> list.adapter.getItemCount() == 2 && list.recyclerView.findViewHolderForAdapterPosition(0) != null);
            list.recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
            InfoDetailActivity page = (InfoDetailActivity) open(list);
            assertEquals("Opening hours", ((android.widget.TextView) page.findViewById(R.id.title)).getText().toString());
            assertTrue(shadowOf(page.webView).getLastLoadDataWithBaseURL().data.contains("Mon-Fri 6-22, Sat-Sun 8-20."));
        }
    }

    @Test
    public void eventTypesTileListsTheClubsEventTypesWhoseDetailOpensAndShares() throws Exception {
        try (BackendServer backend = BackendServer.start().applySystemProperties()) {
            // Event types are not a home tile; moreTile reaches them through the "More" screen.
            EventTypeListActivity list = (EventTypeListActivity) moreTile("Event types");
            waitFor(() -> list.adapter.getItemCount() == 2 && list.recyclerView.findViewHolderForAdapterPosition(0) != null);
            assertTrue(texts(list).contains("Yoga"));
            list.recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
            EventTypeDetailActivity detail = (EventTypeDetailActivity) open(list);
            assertEquals("Yoga", ((android.widget.TextView) detail.findViewById(R.id.title)).getText().toString());
            assertTrue(shadowOf(detail.webView).getLastLoadDataWithBaseURL().data.contains("Slow flows for every level."));
            shadowOf(detail).clickMenuItem(R.id.share_button);
            // Only the inner ACTION_SEND intent is read here. Unlike news, an event type's share
            // text is its short description, not a link.
            Intent share = shadowOf(detail).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_SEND, share.getAction());
            assertEquals("Yoga", share.getStringExtra(Intent.EXTRA_SUBJECT));
            assertEquals("Stretch and breathe", share.getStringExtra(Intent.EXTRA_TEXT));
        }
    }

    @Test
    public void eventTypesDetailShowsItsShareInTheToolbar() throws Exception {
        try (BackendServer backend = BackendServer.start().applySystemProperties()) {
            EventTypeListActivity list = (EventTypeListActivity) moreTile("Event types");
            waitFor(() -> list.adapter.getItemCount() == 2 && list.recyclerView.findViewHolderForAdapterPosition(0) != null);
            list.recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
            EventTypeDetailActivity detail = (EventTypeDetailActivity) open(list);
            // Screens.tapMenuItem goes through the toolbar instead of shadowOf's clickMenuItem, so
            // this passes only if the share item is really placed in the toolbar.
            Screens.tapMenuItem(detail, R.id.share_button);
            assertEquals("Yoga", shadowOf(detail).getNextStartedActivity().<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_SUBJECT));
        }
    }

    @Test
    public void eventTypeOpenedByItsIdShowsIt() throws Exception {
        try (BackendServer backend = BackendServer.start().applySystemProperties()) {
            // The list is opened only to borrow its Module_PARCEL_KEY extra, which the detail
            // intent must carry alongside the event type's id.
            EventTypeListActivity list = (EventTypeListActivity) moreTile("Event types");
            // an app link or push names the event type of the module by its id only
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), EventTypeDetailActivity.class).putExtra("detail_view_article_id", "et-2")
                    .putExtra("Module_PARCEL_KEY", (android.os.Parcelable) list.getIntent().getParcelableExtra("Module_PARCEL_KEY"));
            EventTypeDetailActivity detail = Robolectric.buildActivity(EventTypeDetailActivity.class, intent).setup().get();
            // The detail loads the event type by id, so the test waits for its event field. The id
            // names the second event type, not the first row the other tests open.
            waitFor(() -> detail.event != null);
            assertEquals("Spinning", ((android.widget.TextView) detail.findViewById(R.id.title)).getText().toString());
            assertTrue(shadowOf(detail.webView).getLastLoadDataWithBaseURL().data.contains("Forty-five minutes on the bike."));
        }
    }

    @Test
    public void newsListsLayoutSwitchShowsTheNewsAsAGrid() throws Exception {
        try (BackendServer backend = BackendServer.start().applySystemProperties()) {
            NewsListViewActivity list = (NewsListViewActivity) tile(home(), "News");
            waitFor(() -> list.adapter.getItemCount() == 2);
            // The layout switch swaps the list's layout manager; the wait below casts to
            // GridLayoutManager, so it can only pass once the grid with two columns is in place.
            Screens.tapMenuItem(list, R.id.news_switch);
            waitFor(() -> ((androidx.recyclerview.widget.GridLayoutManager) list.recyclerView.getLayoutManager()).getSpanCount() == 2);
            assertEquals(com.albelix.news.LayoutOption.GRID_VIEW, list.layoutOption);
        }
    }

    @Test
    public void webModuleTileLoadsItsPage() throws Exception {
        try (BackendServer backend = BackendServer.start().applySystemProperties()) {
            ActivityWebView page = (ActivityWebView) moreTile("Club website");
            // The web module loads its configured address with loadUrl as soon as it opens, with
            // no backend wait needed.
            assertEquals("https://frontdesk.backend.example/club/101/website", shadowOf(page.webView).getLastLoadedUrl());
            // a second page of the site (the engine's history holds both): once it has loaded, the bar's back button shows
            shadowOf(page.webView).pushEntryToHistory("https://frontdesk.backend.example/club/101/website");
            shadowOf(page.webView).pushEntryToHistory("https://frontdesk.backend.example/club/101/website/classes");
            // Robolectric's web view neither navigates nor calls its client by itself, so the test
            // fills the history with two pages and calls onPageFinished by hand to let the screen
            // update its bar.
            shadowOf(page.webView).getWebViewClient().onPageFinished(page.webView, "https://frontdesk.backend.example/club/101/website/classes");
            assertEquals(View.VISIBLE, page.findViewById(R.id.bottom_navigation_bar).getVisibility());
            assertEquals(View.VISIBLE, page.findViewById(R.id.titlebar_btn_back).getVisibility());
            // The forward button stays hidden because nothing lies after the current page in the
            // history.
            assertEquals(View.GONE, page.findViewById(R.id.titlebar_btn_forward).getVisibility());
            // the bar's back goes to the page before
            page.findViewById(R.id.titlebar_btn_back).performClick();
            // The back button makes the web view go back one entry in the shadow's history, to the
            // first page.
            assertEquals("https://frontdesk.backend.example/club/101/website", page.webView.getUrl());
        }
    }

    @Test
    public void externalAppThatIsNotInstalledOpensItsStoreLink() throws Exception {
        try (BackendServer backend = BackendServer.start().applySystemProperties()) {
            ScreenActivity more = (ScreenActivity) tile(home(), "More");
            waitFor(() -> texts(more).contains("Partner app"));
            // The partner app's tile is matched by its content description, not by visible text.
            withText(more, "Partner app", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION).performClick();
            android.app.AlertDialog ask = (android.app.AlertDialog) org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
            assertTrue(ask != null && ask.isShowing());
            // The positive button accepts the dialog's offer to open the store link. The main
            // looper is then idled so any posted start runs, and the intent is read from the
            // application, where the start was recorded.
            ask.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
            org.robolectric.shadows.ShadowLooper.idleMainLooper();
            Intent store = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, store.getAction());
            assertEquals("market://details?id=com.example.partnerapp", store.getDataString());
        }
    }

    /** The screen that a tile of the home's "More" tile screen opens. */
    private static Activity moreTile(String tile) throws Exception {
        // The "More" screen's tiles are not there as soon as it opens, so the wait for the named
        // tile's text must come before tile() looks for it.
        ScreenActivity more = (ScreenActivity) tile(home(), "More");
        waitFor(() -> texts(more).contains(tile));
        return tile(more, tile);
    }
}
