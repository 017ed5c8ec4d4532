package com.albelix.bettergll;

import static com.albelix.bettergll.Screens.home;
import static com.albelix.bettergll.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import app.member.MemberProfile;
import app.session.AppSession;
import app.sso.NativeActionBridge;
import app.store.UserStore;
import backend.BackendServer;
import backend.WebModuleService;
import com.albelix.blClass.BLLoginActivity;
import com.albelix.home.MainActivity;
import com.albelix.module.BLModule;
import com.albelix.myfitapplib.SSOActivityWebView;
import java.util.ArrayList;
import java.util.Arrays;
import keystore.AndroidKeyStoreStandIn;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import parcel.ParcelHelper;

/** The web sign-in: the member portal tile's SSO page against the backend's and the portal's stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class WebSignInTest {

    private static final String USER = "ana.member@example.com";

    @Before
    public void freshInstall() {
        AndroidKeyStoreStandIn.install();
        AppSession.setSession(null);
    }

    @Test
    public void portalTileSignsTheMemberInAndLoadsThePageWithTheTokenAndCredentials() throws Exception {
        try (BackendServer backend = BackendServer.start().applySystemProperties()) {
            SSOActivityWebView portal = openPortal();
            // no member yet: the page's provider settings come from the backend and its login opens for a result
            ShadowActivity.IntentForResult login = nextLogin(portal);
            BLModule provider = ParcelHelper.unwrap(login.intent.getParcelableExtra("Module_PARCEL_KEY"));
            assertEquals("https://bl.backend.example/api", provider.getBaseUrl());
            // the login screen keeps the member it signed in and reports 5: the page signs in with those credentials
            UserStore.save(new MemberProfile("331").withUserName(USER).withPassword("Portal#2024"));
            shadowOf(portal).receiveResult(login.intent, 5, new Intent());
            waitFor(() -> lastUrl(portal).startsWith("https://sso.backend.example/portal/sso?token="));
            MemberProfile member = UserStore.getUserByProviderId("331");
            assertEquals("bl", member.getProviderType());
            assertEquals("https://sso.backend.example/portal/sso?token=" + member.getToken(), lastUrl(portal));
            // the loaded page runs the portal's injection script with the member's credentials filled in
            shadowOf(portal.webView).getWebViewClient().onPageFinished(portal.webView, lastUrl(portal));
            assertTrue(lastUrl(portal), lastUrl(portal).startsWith("javascript:")
                    && lastUrl(portal).contains("f.username.value = '" + USER + "'; f.password.value = 'Portal#2024';"));
            // the page's native bridge closes the web view
            ((NativeActionBridge) shadowOf(portal.webView).getJavascriptInterface("NativeBridge")).handleNativeAction("{\"type\":\"close_view\"}");
            waitFor(portal::isFinishing);
        }
    }

    @Test
    public void wrongStoredPasswordShowsThePortalsErrorAndACancelledLoginAsksToLogIn() throws Exception {
        try (BackendServer backend = BackendServer.start().applySystemProperties()) {
            MainActivity main = home();
            UserStore.save(new MemberProfile("331").withUserName(USER).withPassword("Portal#2023"));
            SSOActivityWebView portal = openPortal(main);
            waitFor(() -> StartApp.texts(portal.flashMessage).contains("Invalid username or password"));
            assertNull(UserStore.getUserByProviderId("331"));
            // retry opens the provider's login; when it is left without a login the page asks for one
            portal.flashMessage.retryLayout.performClick();
            ShadowActivity.IntentForResult login = nextLogin(portal);
            shadowOf(portal).receiveResult(login.intent, Activity.RESULT_CANCELED, null);
            assertTrue(StartApp.texts(portal.flashMessage).containsAll(Arrays.asList(portal.getString(R.string.sso_web_login_request_title),
                    portal.getString(R.string.sso_web_login_request_message), portal.getString(R.string.login))));
            portal.flashMessage.retryLayout.performClick();
            nextLogin(portal);
        }
    }

    @Test
    public void clubSignInTileLoadsItsSignInPageWithTheTokenItsSettingsGive() throws Exception {
        try (BackendServer backend = BackendServer.start().applySystemProperties()) {
            com.albelix.screen.ScreenActivity more = (com.albelix.screen.ScreenActivity) Screens.tile(home(), "More");
            waitFor(() -> Screens.texts(more).contains("Club sign-in"));
            SSOActivityWebView page = (SSOActivityWebView) Screens.tile(more, "Club sign-in");
            // the template's settings (901) give the token, which the sign-in page gets
            waitFor(() -> lastUrl(page).startsWith("https://sso.backend.example/club/sso?token="));
            String token = lastUrl(page).substring("https://sso.backend.example/club/sso?token=".length());
            assertEquals("332", WebModuleService.of(backend.api).tokens.get(token));
        }
    }

    private static SSOActivityWebView openPortal() throws Exception {
        return openPortal(home());
    }

    /** Taps the member portal tile of the home and starts the screen it opens. */
    private static SSOActivityWebView openPortal(MainActivity main) throws Exception {
        ArrayList<View> found = new ArrayList<>();
        main.getWindow().getDecorView().findViewsWithText(found, "Member portal", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        found.get(found.size() - 1).performClick();
        Intent open = StartApp.nextStartedActivity(main, 5000);
        assertEquals(SSOActivityWebView.class.getName(), open.getComponent().getClassName());
        return Robolectric.buildActivity(SSOActivityWebView.class, open).setup().get();
    }

    /** Waits for the page to open the provider's login for request 112 (BL for the portal's provider). */
    private static ShadowActivity.IntentForResult nextLogin(SSOActivityWebView portal) throws InterruptedException {
        ShadowActivity.IntentForResult[] login = new ShadowActivity.IntentForResult[1];
        // (the recorded starts are the app's: the home's start of the portal comes first)
        waitFor(() -> (login[0] = shadowOf(portal).getNextStartedActivityForResult()) != null
                && login[0].intent.getComponent().getClassName().equals(BLLoginActivity.class.getName()));
        assertEquals(112, login[0].requestCode);
        return login[0];
    }

    private static String lastUrl(SSOActivityWebView portal) {
        String url = shadowOf(portal.webView).getLastLoadedUrl();
        return url == null ? "" : url;
    }
}
