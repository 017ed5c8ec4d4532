/*
 * Drives the e-mail and one-time-code login end to end under Robolectric. Each test starts a
 * BackendServer and applies its system properties, makes club 101 the default, launches
 * SplashActivity until MainActivity is up, and taps the Classes tile. The login activity that tap
 * starts is then built by hand from the recorded intent. The e-mail and code fields are filled
 * through the Compose helpers, and the code is read back from the server's emailCodes record for
 * that address. The try-with-resources block closes the server at the end of each test.
 */
package com.albelix.bettergll;

import static com.albelix.bettergll.Compose.click;
import static com.albelix.bettergll.Compose.texts;
import static com.albelix.bettergll.Compose.type;
import static com.albelix.bettergll.Compose.withDescription;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import app.club.Club;
import app.member.MemberProfile;
import app.session.AppSession;
import app.session.ClubManager;
import app.store.UserStore;
import backend.BackendServer;
import com.albelix.home.MainActivity;
import com.albelix.splash.SplashActivity;
import com.albelix.v2.login.ui.MagicLineLoginActivity;
import keystore.AndroidKeyStoreStandIn;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The v2 e-mail/OTP login (MAGICLINEV2), opened by the login link of a licence-gated tile, against the backend's stand-in. */
@RunWith(RobolectricTestRunner.class)
public class OtpLoginTest {

    private static final String EMAIL = "member@club.example";

    @Before
    public void freshInstall() {
        // Resets the key store and then the session, so each test begins as a first launch with
        // nothing left from an earlier login.
        AndroidKeyStoreStandIn.install();
        AppSession.setSession(null);
    }

    @Test
    public void tileLoginLinkOpensEmailLoginWhereAWrongCodeIsRefusedAndTheRightOneLogsIn() throws Exception {
        try (BackendServer backend = BackendServer.start().applySystemProperties()) {
            // the analytics session that App.onCreate starts (the fresh session above has none yet)
            AppSession.getInstance().startNewSession();
            ClubManager.setAsDefaultClub(Club.fromJson(new JSONObject().put("id", 101).put("name", "Riverside Fitness")));
            // 8000 is the wait budget passed to StartApp.run; the cast only succeeds if the splash
            // hands over to MainActivity.
            MainActivity main = (MainActivity) StartApp.run(new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class), 8000);
            assertTrue(StartApp.idleUntil(() -> withDescription(main, "Classes") != null, 5000));
            // the tile's licence check is refused with the login link, which opens the e-mail login
            withDescription(main, "Classes").performClick();
            // The tile's click only records a started intent; the login screen is created from
            // that intent below rather than launched by the framework.
            Intent next = StartApp.nextStartedActivity(main, 5000);
            assertEquals(MagicLineLoginActivity.class.getName(), next.getComponent().getClassName());
            // setup() runs the activity through creation so its fields exist before type() looks
            // for them.
            MagicLineLoginActivity login = Robolectric.buildActivity(MagicLineLoginActivity.class, next).setup().get();
            type("E-mail", EMAIL);
            click("Send code");
            StartApp.idleUntil(() -> texts().contains("Enter the code sent to " + EMAIL), 5000);
            assertTrue(texts().toString(), texts().contains("Enter the code sent to " + EMAIL));
            String code = backend.api.emailCodes.lastCode(EMAIL);
            // Changes only the first digit so the wrong code keeps its length, for example 123456
            // becomes 223456 and 987654 becomes 187654, so the typed value can never equal the
            // recorded one.
            type("Code", code.startsWith("1") ? "2" + code.substring(1) : "1" + code.substring(1));
            click("Log in");
            // The wait's result is ignored here; the next line repeats the check and prints every
            // visible text if it fails.
            StartApp.idleUntil(() -> texts().contains("The code is not valid"), 5000);
            assertTrue(texts().toString(), texts().contains("The code is not valid"));
            // The same Code field is typed over with the recorded code, so the refusal has to
            // leave the code screen in place.
            type("Code", code);
            click("Log in");
            assertTrue(StartApp.idleUntil(login::isFinishing, 5000));
            // 5 is the result code this test requires the login to set as it finishes.
            assertEquals(5, shadowOf(login).getResultCode());
            // The member is looked up by the MAGICLINEV2 provider id, so the login must have
            // stored it under that id with the typed e-mail as its user name.
            MemberProfile member = UserStore.getUserByProviderId("MAGICLINEV2");
            assertNotNull(member);
            assertEquals(EMAIL, member.getUserName());
        }
    }

    @Test
    public void anEmailWithAPlusSignReachesTheCodeScreenUnchangedAndLogsIn() throws Exception {
        // The plus sign is the case under test: the prompt must show the address exactly as typed,
        // and the code is looked up under that same unaltered address.
        String email = "member+gym@club.example";
        try (BackendServer backend = BackendServer.start().applySystemProperties()) {
            AppSession.getInstance().startNewSession();
            ClubManager.setAsDefaultClub(Club.fromJson(new JSONObject().put("id", 101).put("name", "Riverside Fitness")));
            MainActivity main = (MainActivity) StartApp.run(new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class), 8000);
            assertTrue(StartApp.idleUntil(() -> withDescription(main, "Classes") != null, 5000));
            withDescription(main, "Classes").performClick();
            MagicLineLoginActivity login = Robolectric.buildActivity(MagicLineLoginActivity.class, StartApp.nextStartedActivity(main, 5000)).setup().get();
            type("E-mail", email);
            click("Send code");
            StartApp.idleUntil(() -> texts().contains("Enter the code sent to " + email), 5000);
            assertTrue(texts().toString(), texts().contains("Enter the code sent to " + email));
            type("Code", backend.api.emailCodes.lastCode(email));
            click("Log in");
            // Success here is only the login screen finishing; no result code or stored member is
            // checked.
            assertTrue(StartApp.idleUntil(login::isFinishing, 5000));
        }
    }
}
