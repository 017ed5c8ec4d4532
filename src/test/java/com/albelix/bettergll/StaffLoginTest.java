package com.albelix.bettergll;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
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
            assertTrue(StartApp.idleUntil(() -> dialogTexts().contains(login.getString(R.string.mf_trainer_login_success_title)), 5000));
            assertEquals("coach", Trainer.getFromLocalStore().getUsername());
        }
    }

    @Test
    public void badCredentialsAreRefusedWithTheCodesMessage() throws Exception {
        try (BackendServer backend = BackendServer.start().applySystemProperties()) {
            TrainerLoginActivity login = openStaffLogin();
            submit(login, "coach", "wrong");
            assertTrue(StartApp.idleUntil(() -> dialogTexts().contains(login.getString(R.string.bl_login_invalid_credentials_message)), 5000));
            assertNull(Trainer.getFromLocalStore());
        }
    }

    /** Starts the app for club 101, opens the drawer's staff login and waits for its form. */
    private static TrainerLoginActivity openStaffLogin() throws Exception {
        ClubManager.setAsDefaultClub(Club.fromJson(new JSONObject().put("id", 101).put("name", "Riverside Fitness").put("accountId", "acc-riverside")));
        MainActivity main = (MainActivity) StartApp.run(new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class), 8000);
        main.navigationView.getMenu().performIdentifierAction(R.id.staff_login, 0);
        Intent next = StartApp.nextStartedActivity(main, 5000);
        assertEquals(TrainerLoginActivity.class.getName(), next.getComponent().getClassName());
        TrainerLoginActivity login = Robolectric.buildActivity(TrainerLoginActivity.class, next).setup().get();
        assertTrue(StartApp.idleUntil(() -> login.findViewById(R.id.gs_login_username) != null
                && login.findViewById(R.id.gs_login_username).isShown(), 5000));
        return login;
    }

    private static void submit(TrainerLoginActivity login, String user, String password) {
        ((EditText) login.findViewById(R.id.gs_login_username)).setText(user);
        ((EditText) login.findViewById(R.id.gs_login_password)).setText(password);
        login.findViewById(R.id.gs_login_btn_login).performClick();
    }

    private static java.util.List<String> dialogTexts() {
        return ShadowDialog.getLatestDialog() == null ? java.util.List.of() : StartApp.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
    }
}
