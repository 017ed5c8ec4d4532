/*
 * Checks the staff login reached from the main screen's drawer, against a BackendServer started
 * for each test. openStaffLogin() sets club 101 with an account id, runs the app to MainActivity,
 * keeps it in main, taps the drawer's staff login item and builds TrainerLoginActivity from the
 * started intent. submit() fills the form and taps login without waiting. Outcomes are read from
 * the latest dialog through dialogTexts(), from the latest toast, and from the trainer kept in the
 * local store.
 */
package com.albelix.bettergll;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import androidx.appcompat.app.AlertDialog;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;
import com.albelix.personalComm.ConversationListFragment;
import com.albelix.trainer.CockpitWebViewActivity;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import android.widget.EditText;
import app.club.Club;
import app.session.AppSession;
import app.session.ClubManager;
import backend.BackendServer;
import com.albelix.home.MainActivity;
import com.albelix.splash.SplashActivity;
import com.albelix.trainer.TrainerLoginActivity;
import com.albelix.trainer.model.Trainer;
import keystore.AndroidKeyStoreStandIn;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The drawer's staff login: the form comes from the club's staff-login config and the backend checks the staff account. */
@RunWith(RobolectricTestRunner.class)
public class StaffLoginTest {

    /**
     * Runs before every test: the key store is installed and the session cleared, so no trainer
     * login carries over from an earlier test.
     */
    @Before
    public void freshInstall() {
        AndroidKeyStoreStandIn.install();
        AppSession.setSession(null);
    }

    @Test
    public void goodCredentialsLogTheTrainerIn() throws Exception {
        try (BackendServer backend = BackendServer.start().applySystemProperties()) {
            TrainerLoginActivity login = openStaffLogin();
            submit(login, "coach", "whistle");
            // Success is detected by the success title appearing in the latest dialog.
            assertTrue(StartApp.idleUntil(() -> dialogTexts().contains(login.getString(R.string.mf_trainer_login_success_title)), 5000));
            // The stored trainer gives back the typed username and password.
            assertEquals("coach", Trainer.getFromLocalStore().getUsername());
            // the password is kept for the cockpit's login, but not as plain text
            assertEquals("whistle", Trainer.getFromLocalStore().getPassword());
            assertFalse(AppSession.getInstance().getPreferences().getAll().toString().contains("whistle"));
        }
    }

    @Test
    public void staffLoginOpensTheCockpitWithItsLoginFormPosted() throws Exception {
        try (BackendServer backend = BackendServer.start().applySystemProperties()) {
            TrainerLoginActivity login = openStaffLogin();
            submit(login, "coach", "whistle");
            assertTrue(StartApp.idleUntil(() -> dialogTexts().contains(login.getString(R.string.mf_trainer_login_success_title)), 5000));
            // the success dialog's OK reports the login (result 5) and closes the form
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            ShadowLooper.idleMainLooper();
            assertEquals(5, shadowOf(login).getResultCode());
            assertTrue(login.isFinishing());
            // the staff config turned the conversations' compose item on: it opens the cockpit
            main.navigationView.getMenu().performIdentifierAction(R.id.conversation, 0);
            ShadowLooper.idleMainLooper();
            assertTrue(((ConversationListFragment) main.getSupportFragmentManager().findFragmentById(R.id.fragment_container)).maOnTheGoEnabled);
            // tapMenuItem waits until a shown toolbar has the compose item visible, then performs
            // that item.
            Screens.tapMenuItem(main, R.id.compose_icon);
            Intent open = StartApp.nextStartedActivity(main, 5000);
            // posted[0] receives the URL and posted[1] the body of the web view's postUrl call;
            // the wait below polls posted[0].
            String[] posted = new String[2];
            synchronized (backend.api) { // the cockpit's re-login waits until its web view is watched
                // Setup and the provider swap both happen while the backend's lock is held, so the
                // recording proxy is in place before any post can arrive.
                CockpitWebViewActivity cockpit = Robolectric.buildActivity(CockpitWebViewActivity.class, open).setup().get();
                // WebView's private mProvider is read through reflection and replaced with a proxy
                // that has the same interfaces.
                Field provider = WebView.class.getDeclaredField("mProvider");
                provider.setAccessible(true);
                Object real = provider.get(cockpit.webView);
                // The proxy records postUrl's URL and its body bytes as a string, then forwards
                // every call, postUrl included, to the real provider.
                provider.set(cockpit.webView, Proxy.newProxyInstance(WebView.class.getClassLoader(), real.getClass().getInterfaces(), (proxy, m, args) -> {
                    if (m.getName().equals("postUrl")) { posted[0] = (String) args[0]; posted[1] = new String((byte[]) args[1]); }
                    return m.invoke(real, args);
                }));
            }
            // the staff account logs in again, then the cockpit posts its login form to the compose page
            assertTrue(StartApp.idleUntil(() -> posted[0] != null, 5000));
            assertEquals("https://frontdesk.backend.example/api/v1/cockpit/compose", posted[0]);
            // The form body carries the staff username and password as j_username and j_password.
            assertEquals("j_username=coach&j_password=whistle", posted[1]);
        }
    }

    @Test
    public void badCredentialsAreRefusedWithTheCodesMessage() throws Exception {
        try (BackendServer backend = BackendServer.start().applySystemProperties()) {
            TrainerLoginActivity login = openStaffLogin();
            // an empty password is refused before anything is sent
            submit(login, "coach", "");
            // An empty password shows a toast with the mandatory-password message in its
            // error_message view, checked right after the click with no wait.
            assertEquals(login.getString(R.string.gs_activity_login_password_mandatory_error),
                    ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.error_message)).getText().toString());
            submit(login, "coach", "wrong");
            // A wrong password gets a dialog with the invalid-credentials message.
            assertTrue(StartApp.idleUntil(() -> dialogTexts().contains(login.getString(R.string.bl_login_invalid_credentials_message)), 5000));
            // After a refused login no trainer is in the local store.
            assertNull(Trainer.getFromLocalStore());
        }
    }

    /**
     * Set by openStaffLogin and read by the cockpit test, which uses main's drawer again after the
     * login form has closed.
     */
    private MainActivity main;

    /** Starts the app for club 101, opens the drawer's staff login and waits for its form. */
    private TrainerLoginActivity openStaffLogin() throws Exception {
        // This club, unlike the other tests' clubs, carries an accountId.
        ClubManager.setAsDefaultClub(Club.fromJson(new JSONObject().put("id", 101).put("name", "Riverside Fitness").put("accountId", "acc-riverside")));
        main = (MainActivity) StartApp.run(new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class), 8000);
        main.navigationView.getMenu().performIdentifierAction(R.id.staff_login, 0);
        Intent next = StartApp.nextStartedActivity(main, 5000);
        assertEquals(TrainerLoginActivity.class.getName(), next.getComponent().getClassName());
        // The staff login's intent is only recorded, so the activity is built and set up from it.
        TrainerLoginActivity login = Robolectric.buildActivity(TrainerLoginActivity.class, next).setup().get();
        // The view is null-checked before isShown, because the form may not be in the layout yet.
        assertTrue(StartApp.idleUntil(() -> login.findViewById(R.id.gs_login_username) != null
                && login.findViewById(R.id.gs_login_username).isShown(), 5000));
        return login;
    }

    /**
     * Sets both fields and taps login without waiting; each caller waits for its own outcome.
     */
    private static void submit(TrainerLoginActivity login, String user, String password) {
        ((EditText) login.findViewById(R.id.gs_login_username)).setText(user);
        ((EditText) login.findViewById(R.id.gs_login_password)).setText(password);
        login.findViewById(R.id.gs_login_btn_login).performClick();
    }

    private static java.util.List<String> dialogTexts() {
        // Returns an empty list while no dialog has been shown, so wait conditions can poll this
        // before the dialog appears.
        return ShadowDialog.getLatestDialog() == null ? java.util.List.of() : StartApp.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
    }
}
