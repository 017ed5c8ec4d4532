package com.albelix.bettergll;

import static com.albelix.bettergll.Screens.home;
import static com.albelix.bettergll.Screens.texts;
import static com.albelix.bettergll.Screens.tile;
import static com.albelix.bettergll.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.session.AppSession;
import backend.BackendServer;
import bradalor.PlayListFragment;
import com.albelix.bradaLor.BradaLorTabActivity;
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
}
