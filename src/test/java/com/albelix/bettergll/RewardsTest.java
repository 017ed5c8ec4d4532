/*
 * Drives the rewards screens end to end against a BackendServer started for each test, whose
 * RewardsService keeps each member's points. The helper rewards() logs a member in through the BL
 * classes screen and then walks More to Rewards. open() taps a reward's row and returns the intent
 * for its detail screen. redeem() waits for the detail, opens the redeem dialog and slides its
 * control to the end, so each test only checks the dialog's state, the backend's points and the
 * rewards list.
 */
package com.albelix.bettergll;

import static com.albelix.bettergll.Screens.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import app.club.Club;
import app.session.AppSession;
import app.session.ClubManager;
import app.store.UserStore;
import backend.BackendServer;
import backend.RewardsService;
import com.albelix.blClass.BLActivityScheduleList;
import com.albelix.home.MainActivity;
import com.albelix.rewards.IncentivesActivity;
import com.albelix.rewards.RedeemDialog;
import com.albelix.rewards.RedeemState;
import com.albelix.rewards.RewardDetailActivity;
import com.albelix.rewards.RewardsActivity;
import com.albelix.rewards.SlideButton;
import com.albelix.screen.ScreenActivity;
import com.albelix.splash.SplashActivity;
import java.util.ArrayList;
import java.util.List;
import keystore.AndroidKeyStoreStandIn;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The REWARDS module (More -> Rewards): points, rewards, a reward's detail and redeem, history, incentives. */
@RunWith(RobolectricTestRunner.class)
public class RewardsTest {

    /**
     * Runs before every test: the key store is installed first, then the session is cleared so
     * that no session from an earlier test carries into this one.
     */
    @Before
    public void freshInstall() {
        AndroidKeyStoreStandIn.install();
        AppSession.setSession(null);
    }

    @Test
    public void redeemingARewardLowersThePointsAndAddsHistory() throws Exception {
        try (BackendServer backend = BackendServer.start().applySystemProperties()) {
            RewardsActivity rewards = rewards();
            assertTrue(StartApp.idleUntil(() -> StartApp.texts(rewards.recyclerView).containsAll(
                    List.of("Free smoothie", "Personal training session")), 10000));
            // The member starts with 150 points. The smoothie costs 100 and the training session
            // 500, and the two redeem tests rely on these amounts.
            assertEquals("150", rewards.pointText.getText().toString());
            // the reward's detail opens and redeems it
            Intent detailIntent = open(rewards, "Free smoothie");
            // Only the intent was recorded when the row was tapped, so the detail screen is run
            // from it here.
            RewardDetailActivity detail = (RewardDetailActivity) StartApp.run(detailIntent, 1000);
            RedeemDialog dialog = redeem(detail);
            assertTrue(StartApp.idleUntil(() -> dialog.state == RedeemState.Success, 10000));
            String member = UserStore.getMFUserForCurrentAccount().getMemberId();
            // Worked case: 150 points minus the smoothie's 100 leaves 50 in the backend, checked
            // before the app shows it.
            assertEquals(Integer.valueOf(50), RewardsService.of(backend.api).points.get(member));
            // OK goes back to the rewards screen's history tab: the points went down, the redeem is a history row
            dialog.okButton.performClick();
            assertTrue(detail.isFinishing());
            // The detail's result is handed to the rewards screen by hand, with its code and
            // intent, as finishing would do on a device. Without this the rewards screen never
            // refreshes its points or switches tab.
            shadowOf(rewards).receiveResult(detailIntent, shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
            // The history now holds the redeem as -100 next to the welcome bonus of +150.
            assertTrue(StartApp.idleUntil(() -> "50".equals(rewards.pointText.getText().toString())
                    && StartApp.texts(rewards.recyclerView).containsAll(List.of("Free smoothie", "-100", "Welcome bonus", "+150")), 10000));
            // Index 1 is the second tab, which must be the selected one after the result arrives.
            assertEquals(1, rewards.tabs.getSelectedTabPosition());
        }
    }

    @Test
    public void redeemingBeyondThePointsShowsTheRefusal() throws Exception {
        try (BackendServer backend = BackendServer.start().applySystemProperties()) {
            RewardsActivity rewards = rewards();
            assertTrue(StartApp.idleUntil(() -> StartApp.texts(rewards.recyclerView).contains("Personal training session"), 10000));
            RewardDetailActivity detail = (RewardDetailActivity) StartApp.run(open(rewards, "Personal training session"), 1000);
            RedeemDialog dialog = redeem(detail);
            assertTrue(StartApp.idleUntil(() -> dialog.state == RedeemState.Fail, 10000));
            // 500 needed against 150 held puts the dialog in Fail, and its note names both
            // numbers.
            assertEquals("Not enough points: Personal training session needs 500, you have 150", dialog.noteView.getText().toString());
            String member = UserStore.getMFUserForCurrentAccount().getMemberId();
            // A refused redeem leaves the backend's points at 150.
            assertEquals(Integer.valueOf(150), RewardsService.of(backend.api).points.get(member));
        }
    }

    @Test
    public void getMoreOpensTheIncentivesWithTheirTasks() throws Exception {
        try (BackendServer backend = BackendServer.start().applySystemProperties()) {
            RewardsActivity rewards = rewards();
            rewards.getMoreButton.performClick();
            // Get more starts the incentives screen, which is run from the intent the rewards
            // screen started.
            IncentivesActivity incentives = (IncentivesActivity) StartApp.run(StartApp.nextStartedActivity(rewards, 5000), 1000);
            // Each task shows its name, its points and how often it counts: check in gives +10
            // daily, a referral gives +200 once.
            assertTrue(StartApp.idleUntil(() -> StartApp.texts(incentives.recyclerView).containsAll(
                    List.of("Check in at the club", "+10", "Daily", "Refer a friend", "+200", "Once")), 10000));
        }
    }

    /** The member logs in at BL (as BlEsLoginTest does), then opens More -> Rewards. */
    private static RewardsActivity rewards() throws Exception {
        // With a default club set, the launch ends on MainActivity (cast below) instead of on the
        // club search.
        ClubManager.setAsDefaultClub(Club.fromJson(new JSONObject().put("id", 101).put("name", "Riverside Fitness")));
        MainActivity main = (MainActivity) StartApp.run(new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class), 20000);
        assertTrue(StartApp.idleUntil(() -> StartApp.texts(main.getWindow().getDecorView()).contains("BL classes"), 10000));
        // withText matches by content description and takes the last matching view.
        withText(main, "BL classes", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION).performClick();
        BLActivityScheduleList list = (BLActivityScheduleList) StartApp.run(StartApp.nextStartedActivity(main, 5000), 1000);
        // Login is a menu item on the BL list. Clicking it through the shadow records the login
        // screen's intent, which is run on the next line.
        shadowOf(list).clickMenuItem(R.id.login);
        Activity login = StartApp.run(StartApp.nextStartedActivity(list, 5000), 500);
        ((EditText) login.findViewById(R.id.gs_login_username)).setText("anna@example.com");
        ((EditText) login.findViewById(R.id.gs_login_password)).setText("bl-pass-1");
        login.findViewById(R.id.gs_login_btn_login).performClick();
        // The form finishing is not enough on its own; the stored user is also waited for, because
        // the tests read the member id from it.
        assertTrue(StartApp.idleUntil(login::isFinishing, 10000));
        assertTrue(StartApp.idleUntil(() -> UserStore.getMFUserForCurrentAccount() != null, 5000));
        // Main is still alive under the finished login, so its More tile can be tapped directly.
        withText(main, "More", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION).performClick();
        ScreenActivity screen = (ScreenActivity) StartApp.run(StartApp.nextStartedActivity(main, 5000), 1000);
        assertTrue(StartApp.idleUntil(() -> StartApp.texts(screen.getWindow().getDecorView()).contains("Rewards"), 5000));
        withText(screen, "Rewards", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION).performClick();
        return (RewardsActivity) StartApp.run(StartApp.nextStartedActivity(screen, 5000), 1000);
    }

    /** Taps the reward's cell; answers the detail screen's intent. */
    private static Intent open(RewardsActivity rewards, String name) throws Exception {
        ArrayList<View> found = new ArrayList<>();
        // Matching is on visible text, and the first match is used below.
        rewards.recyclerView.findViewsWithText(found, name, View.FIND_VIEWS_WITH_TEXT);
        // The reward's name is the failure message, so a missing reward is named in the report.
        assertFalse(name, found.isEmpty());
        // The click goes to the row that contains the matched label, not just to the label itself.
        rewards.recyclerView.findContainingItemView(found.get(0)).performClick();
        Intent intent = StartApp.nextStartedActivity(rewards, 5000);
        // Guards that the tap opened the detail screen and not some other screen.
        assertEquals(RewardDetailActivity.class.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Waits for the reward's details, taps Redeem and slides the dialog's slider to its end. */
    private static RedeemDialog redeem(RewardDetailActivity detail) throws Exception {
        // The button is waited for until it is visible, and its label must read Redeem before it
        // is tapped.
        assertTrue(StartApp.idleUntil(() -> detail.submitButton.getVisibility() == View.VISIBLE, 10000));
        assertEquals("Redeem", detail.submitButton.getText().toString());
        detail.submitButton.performClick();
        RedeemDialog dialog = detail.redeemDialog;
        // The condition never holds, so this idles for the full 300 ms and lets the dialog settle
        // before its state is checked.
        StartApp.idleUntil(() -> false, 300);
        assertEquals(RedeemState.ToRedeem, dialog.state);
        SlideButton slide = dialog.findViewById(R.id.unlockButton);
        Rect thumb = slide.getThumb().getBounds();
        // The thumb's bounds are offset by the slider's padding to get the touch point at the
        // thumb's centre. end is the slider's full width, its right edge.
        float x = slide.getPaddingLeft() + thumb.exactCenterX(), y = slide.getPaddingTop() + thumb.exactCenterY(), end = slide.getWidth();
        // One gesture with down time t: press at the thumb, move to the right edge 50 ms later,
        // release there at 100 ms.
        long t = SystemClock.uptimeMillis();
        slide.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        slide.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, end, y, 0));
        slide.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, end, y, 0));
        return dialog;
    }
}
