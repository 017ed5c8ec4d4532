/*
 * Exercises the v2 fitness module and two other screens reached from home tiles, achievements and
 * feedback, against a local BackendServer. Most screens are Compose, read and tapped through the
 * Compose helper by their visible text. Each test waits with Screens.waitFor or StartApp.idleUntil
 * for the backend's answers, and many also check what the backend's FitnessService recorded. Tests
 * that open a fitness or feedback screen finish it in a finally block, so a failed assertion does
 * not leave it open for the next test. openFitness starts a session and sets a member id first, so
 * the challenges shown are that member's.
 */
package com.albelix.bettergll;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import app.store.UserStore;
import com.albelix.achievements.presentation.AchievementsActivity;
import com.albelix.blClass.BLActivityScheduleList;
import com.albelix.home.MainActivity;
import org.robolectric.shadows.ShadowDialog;
import app.session.AppSession;
import backend.BackendServer;
import backend.FitnessService;
import com.google.gson.JsonObject;
import com.albelix.v2.fitness.FitnessActivity;
import keystore.AndroidKeyStoreStandIn;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The v2 fitness module (home tile "Fitness", FitnessActivity): explore, challenges by status, a challenge's detail and join, see-all lists. */
@RunWith(RobolectricTestRunner.class)
public class FitnessTest {

    /**
     * Besides the replacement key store and a cleared session, the current member id is reset,
     * because openFitness sets one.
     */
    @Before
    public void freshInstall() {
        AndroidKeyStoreStandIn.install();
        AppSession.setSession(null);
        AppSession.setCurrentMemberId(null);
    }

    @Test
    public void challengesListByStatusAndOneOpens() throws Exception {
        try (BackendServer backend = BackendServer.start().applySystemProperties()) {
            Activity fitness = openFitness();
            try {
                Compose.click("Challenges");
                // Passing the screen's texts as the message shows what was on screen when the 10 s
                // wait fails.
                assertTrue(Compose.texts().toString(), StartApp.idleUntil(() -> Compose.texts().contains("Swim 5k"), 10000));
                assertTrue(Compose.texts().contains("10k steps a day"));
                // The first challenges tab leaves out an in-progress challenge, so its name must
                // not show.
                assertFalse(Compose.texts().contains("Plank month"));
                Compose.click("In progress");
                Screens.waitFor(() -> Compose.texts().contains("Plank month") && !Compose.texts().contains("Swim 5k"));
                Compose.click("Completed");
                Screens.waitFor(() -> Compose.texts().contains("Spin sprint") && !Compose.texts().contains("Plank month"));
                Compose.click("Spin sprint");
                Screens.waitFor(() -> Compose.texts().contains("Ten spin classes in two weeks."));
                // A completed challenge shows its progress as 100%.
                assertTrue(Compose.texts().contains("Progress 100%"));
                // Back on the challenges: the status tab the detail was opened from.
                ((FitnessActivity) fitness).getOnBackPressedDispatcher().onBackPressed();
                Screens.waitFor(() -> Compose.texts().contains("Spin sprint") && Compose.texts().contains("Participants") && !Compose.texts().contains("10k steps a day"));
            } finally {
                fitness.finish();
            }
        }
    }

    @Test
    public void joiningAChallengeChangesItsStatus() throws Exception {
        try (BackendServer backend = BackendServer.start().applySystemProperties()) {
            Activity fitness = openFitness();
            try {
                Compose.click("Challenges");
                Screens.waitFor(() -> Compose.texts().contains("Swim 5k"));
                Compose.click("Swim 5k");
                Screens.waitFor(() -> Compose.texts().contains("Swim five kilometres in a month."));
                assertTrue(Compose.texts().contains("Upcoming"));
                // Join alone does not enroll; the confirm tap that follows sends the join to the
                // backend.
                Compose.click("Join");
                Compose.click("Confirm");
                // The backend's answer: the challenge is the member's now, in progress at 0%.
                Screens.waitFor(() -> Compose.texts().contains("In progress") && Compose.texts().contains("Progress 0%") && !Compose.texts().contains("Join"));
                ((FitnessActivity) fitness).getOnBackPressedDispatcher().onBackPressed();
                // Back on the challenges: the joined one has left the upcoming ones.
                assertTrue(Compose.texts().toString(), StartApp.idleUntil(() -> Compose.texts().contains("10k steps a day") && !Compose.texts().contains("Swim 5k"), 10000));
                // ... and is listed in progress.
                Compose.click("In progress");
                Screens.waitFor(() -> Compose.texts().contains("Swim 5k") && Compose.texts().contains("Participants"));
            } finally {
                fitness.finish();
            }
        }
    }

    @Test
    public void seeAllListsMoreThanExplore() throws Exception {
        try (BackendServer backend = BackendServer.start().applySystemProperties()) {
            Activity fitness = openFitness();
            try {
                // The explore screen shows only part of the challenges; this one appears only on
                // the see-all list.
                assertFalse(Compose.texts().contains("Swim 5k"));
                Compose.click("See all >");
                Screens.waitFor(() -> Compose.texts().contains("Swim 5k"));
                assertTrue(Compose.texts().contains("10k steps a day") && Compose.texts().contains("Plank month"));
            } finally {
                fitness.finish();
            }
        }
    }

    @Test
    public void achievementsListTheBadgesByCategoryAndABadgeOpensItsDetail() throws Exception {
        try (BackendServer backend = BackendServer.start().applySystemProperties()) {
            MainActivity main = Screens.home();
            // The member logs in at BL (as RewardsTest does): the badges are the member's.
            Activity list = Screens.tile(main, "BL classes");
            shadowOf(list).clickMenuItem(R.id.login);
            Activity login = StartApp.run(StartApp.nextStartedActivity(list, 5000), 500);
            ((EditText) login.findViewById(R.id.gs_login_username)).setText("anna@example.com");
            ((EditText) login.findViewById(R.id.gs_login_password)).setText("bl-pass-1");
            login.findViewById(R.id.gs_login_btn_login).performClick();
            // The wait ends once UserStore holds a user for the current account, that is after the
            // login is done, so the badges requested next are the member's.
            Screens.waitFor(() -> UserStore.getMFUserForCurrentAccount() != null);
            AchievementsActivity achievements = (AchievementsActivity) Screens.tile(main, "Achievements");
            Screens.waitFor(() -> StartApp.texts(achievements.recyclerView).containsAll(List.of("Attendance", "First visit", "Ten visits", "Challenges", "Team player")));
            View badge = Screens.withText(achievements, "Ten visits", View.FIND_VIEWS_WITH_TEXT);
            // The badge's row is found from its text view, and its achievementTouchView is what
            // takes the click.
            achievements.recyclerView.findContainingItemView(badge).findViewById(R.id.achievementTouchView).performClick();
            Screens.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
            AlertDialog detail = (AlertDialog) ShadowDialog.getLatestDialog();
            // The detail dialog's message is the badge description, a line break, then the
            // progress as a percentage.
            assertEquals("Check in ten times.\n40%", ((TextView) detail.findViewById(android.R.id.message)).getText().toString());
            achievements.finish();
        }
    }

    @Test
    public void anNpsAnswerIsSentAndAnAnswerWithoutScoreIsRefused() throws Exception {
        try (BackendServer backend = BackendServer.start().applySystemProperties()) {
            // A session is started before the feedback tile opens.
            AppSession.getInstance().startNewSession();
            Activity nps = Screens.tile(Screens.home(), "Feedback");
            try {
                Screens.waitFor(() -> Compose.texts().contains("How likely are you to recommend Riverside Fitness to a friend?"));
                List<JsonObject> answers = FitnessService.of(backend.api).npsAnswers;
                // No score chosen: the backend refuses, the screen shows why.
                Compose.click("Send");
                Screens.waitFor(() -> Compose.texts().contains("Please choose a score"));
                assertTrue(answers.isEmpty());
                Compose.click("9");
                Compose.type("Comment", "Great coaches");
                Compose.click("Send");
                Screens.waitFor(() -> Compose.texts().contains("Thank you for your feedback!"));
                // After a score and comment, exactly one answer is recorded, holding both.
                assertEquals(1, answers.size());
                assertEquals(9, answers.get(0).get("score").getAsInt());
                assertEquals("Great coaches", answers.get(0).get("comment").getAsString());
                Compose.click("Done");
                // Done closes the feedback screen.
                assertTrue(nps.isFinishing());
            } finally {
                nps.finish();
            }
        }
    }

    /** The club's home, its "Fitness" tile: the explore screen with the trending widget. */
    private static Activity openFitness() throws Exception {
        // A session and member id fit-1 are set before the tile opens, so the screen's requests
        // are made for that member.
        AppSession.getInstance().startNewSession();
        AppSession.setCurrentMemberId("fit-1");
        Activity fitness = Screens.tile(Screens.home(), "Fitness");
        assertEquals(FitnessActivity.class, fitness.getClass());
        // The explore screen is ready only once the trending widget shows, which can take up to 10
        // s.
        assertTrue(Compose.texts().toString(), StartApp.idleUntil(() -> Compose.texts().contains("Trending challenges"), 10000));
        assertTrue(Compose.texts().contains("10k steps a day"));
        return fitness;
    }
}
