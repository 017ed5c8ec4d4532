/*
 * Drives the Legend login through the app's real screens under Robolectric. Each test starts a
 * BackendServer, reaches the Legend class schedule from the club's home, and opens the login from
 * the schedule's options menu. It then either types credentials or goes through the web sign-in
 * page. Results reach the calling screen only because the test passes the login's result code and
 * intent to it with receiveResult. Success means UserStore holds the member under provider id
 * "71", linked to the current app user; a refused login must leave that entry empty.
 */
package com.albelix.bettergll;

import static com.albelix.bettergll.Screens.waitFor;
import static com.albelix.bettergll.Screens.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.Menu;
import androidx.appcompat.widget.Toolbar;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.TextView;
import app.feed.LegendListAdapter;
import app.home.ClubHomeFragment;
import app.member.MemberProfile;
import app.session.AppSession;
import app.session.ClubManager;
import app.store.UserStore;
import backend.BackendServer;
import com.albelix.home.MainActivity;
import com.albelix.myfitapplib.App;
import com.albelix.splash.SplashActivity;
import com.albelix.legend.LegendActivityScheduleList;
import com.albelix.legend.LegendAzureLoginActivity;
import com.albelix.legend.LegendLoginActivity;
import app.club.Club;
import java.util.Arrays;
import java.util.List;
import keystore.AndroidKeyStoreStandIn;
import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The Legend login from the Legend module's screen: password login and the external (OAuth) login, against the stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class LegendLoginTest {

    @Before
    public void freshInstall() {
        // Each test starts as a fresh install. The key store replacement is installed before
        // anything reads keys, and the session is cleared so no member counts as logged in.
        // openLogin relies on that, because the login menu item must be visible.
        AndroidKeyStoreStandIn.install();
        AppSession.setSession(null);
    }

    @Test
    public void passwordLoginStoresTheMemberAndReturnsToTheLegendScreen() throws Exception {
        // The server is opened before legendScreen starts the app. try-with-resources closes it
        // even when an assertion fails.
        try (BackendServer backend = BackendServer.start().applySystemProperties()) {
            LegendActivityScheduleList list = legendScreen();
            LegendLoginActivity login = openLogin(list);
            fill(login, "ann.lee@example.com", "legend-pass");
            // The login completes asynchronously, so the test waits for the activity to finish
            // instead of asserting right after the click.
            login.findViewById(R.id.gs_login_btn_login).performClick();
            waitFor(login::isFinishing);
            // The result code is checked as a bare number; the schedule screen reacts to it once
            // it is forwarded below.
            assertEquals(5, shadowOf(login).getResultCode());
            // the member of the token's claims, linked to the app user that the backend gave
            MemberProfile member = UserStore.getUserByProviderId("71");
            assertEquals("LGD-1001", member.getMemberId());
            // For the password login the typed password is what gets stored on the member. The
            // external login test instead expects the page's Code there.
            assertEquals("legend-pass", member.getPassword());
            assertEquals(UserStore.getMFUserForCurrentAccount().getMemberId(), member.getMfUserId());
            // The result is forwarded by hand to the schedule screen, whose result handler shows
            // the success toast checked next.
            shadowOf(list).receiveResult(login.getIntent(), shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
            assertEquals(list.getString(R.string.legend_login_success_in_list), ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void theListedClassesAreListedAgainAfterTheMenuLogin() throws Exception {
        try (BackendServer backend = BackendServer.start().applySystemProperties()) {
            LegendActivityScheduleList list = legendScreen();
            // A session row must already show before the login, so this test covers reloading
            // classes that were already listed rather than a first load.
            waitFor(() -> list.listView.findViewHolderForAdapterPosition(0) instanceof LegendListAdapter.SessionHolder);
            // with the classes listed, the menu's login empties the pages and loads them again
            LegendLoginActivity login = openLogin(list);
            fill(login, "ann.lee@example.com", "legend-pass");
            login.findViewById(R.id.gs_login_btn_login).performClick();
            waitFor(login::isFinishing);
            shadowOf(list).receiveResult(login.getIntent(), shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
            // The spinner being off does not prove the reload ran, since it is also off before the
            // reload starts. The first row being a session row must also hold.
            waitFor(() -> !list.refreshLayout.isRefreshing()
                    && list.listView.findViewHolderForAdapterPosition(0) instanceof LegendListAdapter.SessionHolder);
        }
    }

    @Test
    public void loginRefusesEmptyFieldsAndAWrongPassword() throws Exception {
        try (BackendServer backend = BackendServer.start().applySystemProperties()) {
            LegendLoginActivity login = openLogin(legendScreen());
            // With both fields empty, the username check comes first, so only its error toast
            // shows.
            login.findViewById(R.id.gs_login_btn_login).performClick();
            assertEquals(login.getString(R.string.gs_activity_login_username_mandatory_error), toastText());
            fill(login, "ann.lee@example.com", "");
            login.findViewById(R.id.gs_login_btn_login).performClick();
            assertEquals(login.getString(R.string.gs_activity_login_password_mandatory_error), toastText());
            // the sign-in service refuses the wrong password; its error shows and nothing is stored
            fill(login, "ann.lee@example.com", "wrong");
            // The previous dialog is kept so the wait below notices a new dialog rather than one
            // left over from an earlier step.
            Dialog before = ShadowDialog.getLatestDialog();
            login.findViewById(R.id.gs_login_btn_login).performClick();
            waitFor(() -> ShadowDialog.getLatestDialog() != before);
            // Only the first two texts, title then message, are compared; the later texts belong
            // to the dialog's buttons.
            assertEquals(Arrays.asList("Not authorised", "Invalid username or password"), dialogTexts().subList(0, 2));
            assertFalse(login.isFinishing());
            // A null entry proves the refused login stored nothing.
            assertNull(UserStore.getUserByProviderId("71"));
        }
    }

    @Test
    public void externalLoginHandsTheSignInPagesResultBackToTheLogin() throws Exception {
        try (BackendServer backend = BackendServer.start().applySystemProperties()) {
            LegendLoginActivity login = openLogin(legendScreen());
            // The external login button is found by its visible text.
            withText(login, "Sign in with Legend ID", View.FIND_VIEWS_WITH_TEXT).performClick();
            // The external sign-in starts a separate activity. Its intent is built into a set-up
            // page activity by hand, and the same intent is later passed as the request when the
            // page's result is forwarded.
            Intent external = StartApp.nextStartedActivity(login, 5000);
            LegendAzureLoginActivity page = Robolectric.buildActivity(LegendAzureLoginActivity.class, external).setup().get();
            WebViewClient client = shadowOf(page.webView).getWebViewClient();
            // the sign-in page refuses a wrong password: its ErrorMessage shows and the page stays
            assertTrue(client.shouldOverrideUrlLoading(page.webView, signIn(page.url, "wrong")));
            assertEquals(Arrays.asList(page.getString(R.string.legend_login_invalid_credentials_title), "Invalid username or password"),
                    dialogTexts().subList(0, 2));
            assertFalse(page.isFinishing());
            // its redirect with AuthToken and Code is the result that the login takes
            assertTrue(client.shouldOverrideUrlLoading(page.webView, signIn(page.url, "legend-pass")));
            assertTrue(page.isFinishing());
            Intent result = shadowOf(page).getResultIntent();
            shadowOf(login).receiveResult(external, shadowOf(page).getResultCode(), result);
            waitFor(login::isFinishing);
            assertEquals(5, shadowOf(login).getResultCode());
            MemberProfile member = UserStore.getUserByProviderId("71");
            assertEquals("LGD-1001", member.getMemberId());
            // With the external login, the stored password is the Code extra of the page's result,
            // not anything the member typed.
            assertEquals(result.getStringExtra("Code"), member.getPassword());
            assertEquals(UserStore.getMFUserForCurrentAccount().getMemberId(), member.getMfUserId());
        }
    }

    /**
     * Club 101 is set as the default before the app runs from the splash screen. The wait needs
     * both the home fragment and its tiles, because the Legend tile is then found by its content
     * description.
     */
    private static LegendActivityScheduleList legendScreen() throws Exception {
        ClubManager.setAsDefaultClub(Club.fromJson(new JSONObject().put("id", 101).put("name", "Riverside Fitness")));
        MainActivity main = (MainActivity) StartApp.run(new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class), 8000);
        waitFor(() -> main.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof ClubHomeFragment
                && ((ClubHomeFragment) main.getSupportFragmentManager().findFragmentById(R.id.fragment_container)).tiles != null);
        withText(main, "Legend classes", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION).performClick();
        return (LegendActivityScheduleList) StartApp.run(StartApp.nextStartedActivity(main, 5000), 1000);
    }

    private static LegendLoginActivity openLogin(LegendActivityScheduleList list) throws Exception {
        // the login item of the screen's options menu (shown while no member is logged in)
        Menu menu = ((Toolbar) list.findViewById(R.id.action_bar)).getMenu();
        // Asserting visibility first makes a leftover logged-in session fail here, not later at
        // the click.
        assertTrue(menu.findItem(R.id.login).isVisible());
        menu.performIdentifierAction(R.id.login, 0);
        // The menu action only records the started intent, so the test builds and sets up the
        // login activity from it.
        Intent intent = StartApp.nextStartedActivity(list, 5000);
        return (LegendLoginActivity) Robolectric.buildActivity(LegendLoginActivity.class, intent).setup().get();
    }

    /** What the sign-in page's form answers for Ann with that password: the url the page redirects to. */
    private static String signIn(String pageUrl, String password) throws Exception {
        RequestBody form = new FormBody.Builder().add("username", "ann.lee@example.com").add("password", password).build();
        // The form is posted with the app's own HTTP client, and try-with-resources closes the
        // response. The body is parsed as JSON, and its location field is the redirect url.
        try (Response response = App.instance.getHttpClient().newCall(new Request.Builder().url(pageUrl).post(form).build()).execute()) {
            return new JSONObject(response.body().string()).getString("location");
        }
    }

    private static String toastText() {
        // These error toasts carry a custom view, so their text is read from its error_message
        // TextView.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.error_message)).getText().toString();
    }

    /** The texts of the dialog showing (title, message, buttons). */
    private static List<String> dialogTexts() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The assertion makes callers fail on a closed dialog instead of reading the texts of one
        // that is gone.
        assertTrue(dialog.isShowing());
        return StartApp.texts(dialog.getWindow().getDecorView());
    }

    /**
     * Both fields are always overwritten, so a later call replaces earlier input, and an empty
     * string clears a field.
     */
    private static void fill(Activity login, String username, String password) {
        ((EditText) login.findViewById(R.id.gs_login_username)).setText(username);
        ((EditText) login.findViewById(R.id.gs_login_password)).setText(password);
    }
}
