/*
 * Checks the developer unlock flow against a local BackendServer. Each test sets a default club
 * and starts the app from its splash screen. It taps the drawer's version item four times, types a
 * password into the framework dialog fragment that opens, and presses its positive button. A right
 * password makes the developer settings item visible, and choosing a server in that fragment
 * changes the API base URL kept in Preferences. A wrong one brings up a "Wrong password" dialog
 * and leaves the item hidden. Every wait polls with StartApp.idleUntil for up to 5000 ms.
 */
package com.albelix.bettergll;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.Menu;
import androidx.preference.ListPreference;
import app.club.Club;
import app.session.AppSession;
import app.session.ClubManager;
import backend.BackendServer;
import com.albelix.home.MainActivity;
import com.albelix.myfitapplib.App;
import com.albelix.myfitapplib.Preferences;
import com.albelix.splash.SplashActivity;
import keystore.AndroidKeyStoreStandIn;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import settings.ui.DeveloperSettingsFragment;

/** The drawer's version item tapped four times asks for the developer password, which the backend checks. */
@RunWith(RobolectricTestRunner.class)
public class DeveloperSettingsTest {

    /**
     * Gives each test the replacement key store and no session left from another test.
     */
    @Before
    public void freshInstall() {
        AndroidKeyStoreStandIn.install();
        AppSession.setSession(null);
    }

    @Test
    public void rightPasswordUnlocksDeveloperSettingsWhoseServerChangesTheApiBase() throws Exception {
        try (BackendServer backend = BackendServer.start().applySystemProperties()) {
            MainActivity main = home();
            Menu menu = main.navigationView.getMenu();
            enterPassword(main, "4711");
            // The item turns visible only after the backend accepts the password, so the test
            // polls for it instead of asserting at once.
            assertTrue(StartApp.idleUntil(() -> menu.findItem(R.id.developer_settings).isVisible(), 5000));
            menu.performIdentifierAction(R.id.developer_settings, 0);
            assertTrue(StartApp.idleUntil(() -> main.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof DeveloperSettingsFragment, 5000));
            DeveloperSettingsFragment settings = (DeveloperSettingsFragment) main.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
            ((ListPreference) settings.findPreference("settings_server_url")).setValue("https://qa3-frontdesk.backend.example");
            // The API base is the chosen server with /api/v1 added.
            assertEquals("https://qa3-frontdesk.backend.example/api/v1", Preferences.getApiBaseUrl(App.instance));
        }
    }

    @Test
    public void wrongPasswordIsRefused() throws Exception {
        try (BackendServer backend = BackendServer.start().applySystemProperties()) {
            MainActivity main = home();
            enterPassword(main, "1234");
            assertTrue(StartApp.idleUntil(() -> ShadowDialog.getLatestDialog() != null
                    && StartApp.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Wrong password"), 5000));
            // A refused password must leave the developer item hidden as well as show the dialog.
            assertFalse(main.navigationView.getMenu().findItem(R.id.developer_settings).isVisible());
        }
    }

    /** Taps the drawer's version item four times and sends the password from the dialog that opens. */
    private static void enterPassword(MainActivity main, String password) throws InterruptedException {
        // Four taps on the version item are what raise the password dialog; fewer would leave the
        // wait below to time out.
        for (int i = 0; i < 4; i++) {
            main.navigationView.getMenu().performIdentifierAction(R.id.version, 0);
        }
        // The password dialog is a framework fragment, not a support one, so it is found through
        // getFragmentManager under the tag "password".
        assertTrue(StartApp.idleUntil(() -> main.getFragmentManager().findFragmentByTag("password") != null, 5000));
        MainActivity.PasswordDialogFragment dialog = (MainActivity.PasswordDialogFragment) main.getFragmentManager().findFragmentByTag("password");
        dialog.passwordField.setText(password);
        ((AlertDialog) dialog.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    private static MainActivity home() throws Exception {
        // The default club, id 101, is saved before the splash screen starts. StartApp.run then
        // waits up to 8000 ms for the screen the splash leads to, which these tests expect to be
        // MainActivity.
        ClubManager.setAsDefaultClub(Club.fromJson(new JSONObject().put("id", 101).put("name", "Riverside Fitness")));
        return (MainActivity) StartApp.run(new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class), 8000);
    }
}
