package com.albelix.bettergll;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import app.club.Club;
import app.member.MemberProfile;
import app.session.AppSession;
import app.session.ClubManager;
import app.store.UserStore;
import backend.BackendServer;
import com.albelix.appUser.repository.AppUserRepository;
import com.albelix.database.MFADatabase;
import com.albelix.home.MainActivity;
import com.albelix.splash.SplashActivity;
import java.util.concurrent.TimeUnit;
import keystore.AndroidKeyStoreStandIn;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The stored member logins: kept in MFADatabase's app_user, read back by a later start until logout. */
@RunWith(RobolectricTestRunner.class)
public class StoreTest {

    @Before
    public void freshInstall() {
        AndroidKeyStoreStandIn.install();
        AppSession.setSession(null);
    }

    @Test
    public void storedLoginIsReadBackByTheNextStartUntilLogout() throws Exception {
        try (BackendServer backend = BackendServer.start().applySystemProperties()) {
            // the app config asks for a profile sync of the external login on app open
            backend.api.app.addProperty("syncProfileDuration", 1);
            start();
            ClubManager.setAsDefaultClub(Club.fromJson(new JSONObject("{\"id\":101,\"name\":\"Riverside Fitness\"}")));
            start();
            String accountId = AppSession.getAccountId();
            // a provider login stores its member as the GS login path does
            MemberProfile login = new MemberProfile("7", "gs-42").withUserName("anna").withPassword("pw-anna")
                    .withProviderType("gs").withAccountId(accountId).withMfUserId(UserStore.getUserByProviderId("").getMemberId());
            AppUserRepository.getInstance().saveModelAsync(login).get(10, TimeUnit.SECONDS);
            assertEquals("anna", userNameInAppUsers("7"));

            // next start (a new process): the splash finds the external login and syncs its profile
            AppSession.setSession(null);
            SplashActivity later = start();
            assertTrue(later.hasExecutedTask("syncProfileOnAppOpen"));
            assertTrue(AppSession.getInstance().getPreferences().getLong("SHARED_PREFERENCE_LAST_SYNC_PROFILE_AT", 0) > 0);
            assertEquals("pw-anna", UserStore.getFirstExternalUserForCurrentAccount().getPassword());

            // the provider's logout removes it: the next start has no external login to sync
            UserStore.removeUserByProvider("7");
            assertEquals(null, userNameInAppUsers("7"));
            AppSession.setSession(null);
            assertFalse(start().hasExecutedTask("syncProfileOnAppOpen"));
            assertTrue(UserStore.getAllExternalUsersAccounts(accountId).isEmpty());
        }
    }

    private static SplashActivity start() throws InterruptedException {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(MainActivity.class.getName(), StartApp.nextStartedActivity(splash, 20000).getComponent().getClassName());
        return splash;
    }

    private static String userNameInAppUsers(String providerId) {
        try (Cursor row = MFADatabase.getInstance(RuntimeEnvironment.getApplication()).getOpenHelper().getReadableDatabase()
                .query("SELECT userName FROM app_user WHERE providerId = ?", new Object[] {providerId})) {
            return row.moveToFirst() ? row.getString(0) : null;
        }
    }
}
