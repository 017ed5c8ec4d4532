/*
 * Opens content modules from the home's "More" tile screen and checks what they show against a
 * BackendServer. moreTile opens the home, then the More screen, waits until the wanted tile's
 * title appears and opens that tile's activity. The agreement tests wait until the list's first
 * row has a bound view holder before reading texts or clicking inside it. Switching tabs changes
 * which agreements are listed, and cancelling an agreement reloads the list.
 */
package com.albelix.bettergll;

import static com.albelix.bettergll.Screens.home;
import static com.albelix.bettergll.Screens.texts;
import static com.albelix.bettergll.Screens.tile;
import static com.albelix.bettergll.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import app.session.AppSession;
import backend.BackendServer;
import com.albelix.agreements.MFAgreementsListActivity;
import com.albelix.customerClever.CustomerCleverWebViewActivity;
import com.albelix.screen.ScreenActivity;
import keystore.AndroidKeyStoreStandIn;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The content modules of the "More" tile screen: agreements in their tabs, courses, the web modules. */
@RunWith(RobolectricTestRunner.class)
public class ContentModulesTest {

    /**
     * Resets key material and the session before each test so every test starts logged out.
     */
    @Before
    public void freshInstall() {
        AndroidKeyStoreStandIn.install();
        AppSession.setSession(null);
    }

    @Test
    public void agreementsListInTheirTabs() throws Exception {
        try (BackendServer backend = BackendServer.start().applySystemProperties()) {
            MFAgreementsListActivity list = (MFAgreementsListActivity) moreTile("Agreements");
            // Waiting for the view holder as well as the count makes sure the row is laid out
            // before its texts are read.
            waitFor(() -> list.adapter.getItemCount() == 1 && list.recyclerView.findViewHolderForAdapterPosition(0) != null);
            // The first tab lists Premium membership and the second lists 10 sauna visits, and
            // each tab shows only its own agreements.
            assertEquals(2, list.tabLayout.getTabCount());
            assertTrue(texts(list).contains("Premium membership"));
            list.tabLayout.getTabAt(1).select();
            waitFor(() -> texts(list).contains("10 sauna visits"));
            assertFalse(texts(list).contains("Premium membership"));
        }
    }

    @Test
    public void cancellingAnAgreementShowsItCancelled() throws Exception {
        try (BackendServer backend = BackendServer.start().applySystemProperties()) {
            MFAgreementsListActivity list = (MFAgreementsListActivity) moreTile("Agreements");
            waitFor(() -> list.adapter.getItemCount() == 1 && list.recyclerView.findViewHolderForAdapterPosition(0) != null);
            // The cancel button sits inside the first row's item view.
            list.recyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.cancel_button).performClick();
            ((androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
            // the list loads again: the cancelled membership no longer renews, it ends at its renewal date
            waitFor(() -> list.agreementsChanged && list.adapter.getItemCount() == 0);
            list.tabLayout.getTabAt(1).select();
            // The cancelled membership moves to the second tab.
            waitFor(() -> texts(list).contains("Premium membership"));
        }
    }

    @Test
    public void customerCleverModuleLoadsItsPage() throws Exception {
        try (BackendServer backend = BackendServer.start().applySystemProperties()) {
            CustomerCleverWebViewActivity page = (CustomerCleverWebViewActivity) moreTile("Customer Clever");
            // The page URL carries the current club's id, here 101.
            assertEquals("https://frontdesk.backend.example/club/101/customer-clever", shadowOf(page.webView).getLastLoadedUrl());
            // The loading view is checked right after the load starts, while it is still showing.
            assertEquals(View.VISIBLE, page.loadingView.getVisibility());
        }
    }

    /** The screen that a tile of the home's "More" tile screen opens. */
    private static Activity moreTile(String title) throws Exception {
        // Each call starts the app from its home, so every test gets its own chain of screens.
        ScreenActivity more = (ScreenActivity) tile(home(), "More");
        // The tile screen fills its tiles after it opens, so the title is awaited before clicking.
        waitFor(() -> texts(more).contains(title));
        return tile(more, title);
    }
}
