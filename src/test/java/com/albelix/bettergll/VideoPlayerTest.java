package com.albelix.bettergll;

import static com.albelix.bettergll.Screens.home;
import static com.albelix.bettergll.Screens.show;
import static com.albelix.bettergll.Screens.texts;
import static com.albelix.bettergll.Screens.tile;
import static com.albelix.bettergll.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import app.session.AppSession;
import backend.BackendServer;
import backend.StreamChatService;
import com.albelix.IAP.IapWebviewController;
import com.albelix.bradaLor.BradaLorTabActivity;
import com.albelix.bradaLor.PlayListActivityDetail;
import com.albelix.module.WebModule;
import com.albelix.utils.AuthFlowHandler;
import com.albelix.utils.LoginFlowListener;
import com.albelix.utils.NotificationPayload;
import com.albelix.videoPlayer.CastShareBottomSheet;
import com.albelix.videoPlayer.PermissionState;
import com.albelix.videoPlayer.VideoPlayerActivity;
import keystore.AndroidKeyStoreStandIn;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import parcel.ParcelHelper;

/**
 * The video player, started from a video's page of the "Videos" tile (BRADA_LOR module): the stream's licence check
 * (refused by the backend's stand-in) opens the paywall; behind the licence the live stream's comments, hearts and
 * stream updates run through the AppSync stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoPlayerTest {

    /**
     * Set only by player(): the intent the player starts within 10 s, or null if it starts none.
     */
    private Intent paywall;

    @Before
    public void freshInstall() {
        AndroidKeyStoreStandIn.install();
        AppSession.setSession(null);
    }

    /** The page of the video that the landing's row (scrolled to) shows under the title, opened by its cell's tap. */
    private static PlayListActivityDetail page(String title, int row) throws Exception {
        // Opens the home and its "Videos" tile; the cast holds only if that tile starts a
        // BradaLorTabActivity.
        BradaLorTabActivity tabs = (BradaLorTabActivity) tile(home(), "Videos");
        // The landing's recycler only binds rows near the screen, so it is scrolled first, to row
        // 15 for the live stream and row 1 for the on-demand video.
        VideosTest.landing(tabs).recyclerView.scrollToPosition(row);
        waitFor(() -> texts(tabs).contains(title));
        PlayListActivityDetail detail = (PlayListActivityDetail) VideosTest.cell(tabs, title);
        // The page is returned only once its stream is set, so the play button has a stream to
        // start.
        waitFor(() -> detail.stream != null);
        return detail;
    }

    /** The live stream's page (the landing's live widget), whose play button starts the player, shown until its licence refusal starts the next screen. */
    private VideoPlayerActivity player() throws Exception {
        PlayListActivityDetail detail = page("Live spin class", 15);
        // Pressing play starts the player; the intent the page starts within 5 s is handed to show
        // and the result cast.
        detail.findViewById(R.id.mf_playbutton).performClick();
        VideoPlayerActivity player = (VideoPlayerActivity) show(StartApp.nextStartedActivity(detail, 5000));
        // The player is left running until it starts its next screen, which the paywall test
        // inspects.
        paywall = StartApp.nextStartedActivity(player, 10000);
        return player;
    }

    /** What a granted licence check hands the player (the stand-in refuses every licence). */
    private static void granted(VideoPlayerActivity player) throws Exception {
        ((LoginFlowListener) AuthFlowHandler.getInstance().callback).handleAction(new NotificationPayload(new JSONObject().put("granted", true).put("token", "stream-token")));
        // Waits until the comments panel exists and shows the stream's welcome comment.
        waitFor(() -> player.commentsPanel != null && texts(player).contains("Welcome, warm up first!"));
    }

    @Test
    public void theStreamsLicenceRefusalOpensThePaywallInsteadOfTheStream() throws Exception {
        try (BackendServer backend = BackendServer.start().applySystemProperties()) {
            VideoPlayerActivity player = player();
            // The paywall goes to IapWebviewController with the paywall URL for stream watching as
            // its url extra.
            assertEquals(IapWebviewController.class.getName(), paywall.getComponent().getClassName());
            assertEquals("https://frontdesk.backend.example/paywall/stream.watch", paywall.getStringExtra("url"));
            // The started-for-result record carries request code 23.
            assertEquals(23, org.robolectric.Shadows.shadowOf(player).getNextStartedActivityForResult().requestCode);
            // The permission state stays short of GRANTED and the stream's title never shows.
            assertTrue(player.requestState != PermissionState.GRANTED && !texts(player).contains("Live spin class"));
        }
    }

    @Test
    public void aStreamThatFailsToLoadShowsTheRetryMessage() throws Exception {
        try (BackendServer backend = BackendServer.start().applySystemProperties()) {
            PlayListActivityDetail detail = page("Morning yoga flow", 1);
            // The page loaded while the server ran; closing it now makes the player's load fail.
            backend.close();
            detail.findViewById(R.id.mf_playbutton).performClick();
            VideoPlayerActivity player = (VideoPlayerActivity) show(StartApp.nextStartedActivity(detail, 5000));
            waitFor(() -> texts(player).contains(player.getString(R.string.re_try)));
        }
    }

    @Test
    public void anOnDemandVideoReachesItsLicenceCheck() throws Exception {
        try (BackendServer backend = BackendServer.start().applySystemProperties()) {
            PlayListActivityDetail detail = page("Morning yoga flow", 1);
            detail.findViewById(R.id.mf_playbutton).performClick();
            VideoPlayerActivity player = (VideoPlayerActivity) show(StartApp.nextStartedActivity(detail, 5000));
            // The on-demand check's refusal appears in a dialog, so the texts of the latest
            // dialog's decor view are read.
            waitFor(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null
                    && StartApp.texts(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Licence refused"));
            assertTrue(player.requestState != PermissionState.GRANTED);
        }
    }

    @Test
    public void aPostedCommentAppearsOnTheStreamBesideAnotherMembersComment() throws Exception {
        try (BackendServer backend = BackendServer.start().applySystemProperties()) {
            VideoPlayerActivity player = player();
            granted(player);
            assertTrue(texts(player).contains("Live spin class"));
            // The comment is typed into the panel's input and sent with the send button.
            player.commentsPanel.commentInput.setText("Great pace today");
            player.findViewById(R.id.send).performClick();
            StreamChatService chat = StreamChatService.of(backend.api);
            // chat.comments can throw a checked exception, which the lambda turns into an
            // AssertionError.
            waitFor(() -> {
                try {
                    return chat.comments("v-live").contains("Great pace today");
                } catch (Exception e) {
                    throw new AssertionError(e);
                }
            });
            waitFor(() -> texts(player).contains("Great pace today"));
            // Waits for the player's DidAddItemComment subscription, so the other member's comment
            // posted next is one the player receives.
            waitFor(() -> backend.api.appSync.subscribed("v-live", "DidAddItemComment"));
            chat.comment("v-live", "m-kim", "Kim Lee", "Loving the climb");
            waitFor(() -> texts(player).contains("Loving the climb"));
        }
    }

    @Test
    public void aHeartRaisesTheStreamsReactionCount() throws Exception {
        try (BackendServer backend = BackendServer.start().applySystemProperties()) {
            VideoPlayerActivity player = player();
            granted(player);
            // The first reaction's icon must be loaded before the heart is tapped.
            waitFor(() -> player.stream.reactions.get(0).icon != null);
            // The child at index 2 of the comments layout is tapped as the heart.
            player.commentsPanel.commentsLayout.getChildAt(2).performClick();
            StreamChatService chat = StreamChatService.of(backend.api);
            waitFor(() -> {
                try {
                    return chat.count("v-live", "heart") == 4;
                } catch (Exception e) {
                    throw new AssertionError(e);
                }
            });
        }
    }

    @Test
    public void aStreamUpdateShowsTheStreamPaused() throws Exception {
        try (BackendServer backend = BackendServer.start().applySystemProperties()) {
            VideoPlayerActivity player = player();
            granted(player);
            // The player must be subscribed to OnUpdateStream before the update below is sent, or
            // the update would not reach it.
            waitFor(() -> backend.api.appSync.subscribed("v-live", "OnUpdateStream"));
            StreamChatService.of(backend.api).update("v-live", "PAUSED", 20);
            waitFor(() -> texts(player).contains(player.getString(R.string.live_stream_has_been_paused)));
        }
    }

    @Test
    public void theShareSheetWithNoCastDeviceAroundLinksToTheConfiguredHosts() throws Exception {
        try (BackendServer backend = BackendServer.start().applySystemProperties()) {
            VideoPlayerActivity player = player();
            granted(player);
            CastShareBottomSheet sheet = shareSheet(player);
            // With no cast device, the list shows exactly two labels, the laptop one then the TV
            // one.
            waitFor(() -> StartApp.texts(sheet.shareListView).equals(java.util.List.of(player.getString(R.string.LIVE_STREAM_SHARE_SHARE_TO_LAP_LABEL),
                    player.getString(R.string.LIVE_STREAM_SHARE_SHARE_TO_TV_LABEL))));
            // TV help, then its cable page's link: the app config's adapter list
            sheet.shareListView.getChildAt(2).performClick();
            sheet.getView().findViewById(R.id.shareToViaCable).performClick();
            // The WebModule comes parcelled in the Module_PARCEL_KEY extra of the activity the
            // player starts within 1 s.
            WebModule adapters = ParcelHelper.unwrap(StartApp.nextStartedActivity(player, 1000).getParcelableExtra("Module_PARCEL_KEY"));
            assertEquals("https://frontdesk.backend.example/cast/adapters", adapters.getWebViewUrl());
            // a laptop, then its share link: the stream on the app config's at-home host with the player's token
            CastShareBottomSheet laptop = shareSheet(player);
            laptop.shareListView.getChildAt(0).performClick();
            laptop.getView().findViewById(R.id.shareToDesktop).performClick();
            // The started intent wraps the share intent in its EXTRA_INTENT extra.
            Intent share = org.robolectric.Shadows.shadowOf(player).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
            // The shared text ends with the stream's link on the at-home host, with the player's
            // authToken as its token.
            assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("https://athome.backend.example/player/v-live?token=" + player.authToken));
        }
    }

    /** The share sheet that the player's share button opens. */
    private static CastShareBottomSheet shareSheet(VideoPlayerActivity player) throws Exception {
        // Tapping share opens the sheet through the player's fragment manager.
        player.titleShareButton.performClick();
        // Waits until a CastShareBottomSheet is visible and has a view, so the caller can reach
        // its list and buttons.
        waitFor(() -> player.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof CastShareBottomSheet && f.getView() != null && f.isVisible()));
        return (CastShareBottomSheet) player.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof CastShareBottomSheet && f.isVisible()).findFirst().get();
    }
}
