package com.albelix.bettergll;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import androidx.compose.ui.node.RootForTest;
import androidx.compose.ui.semantics.AccessibilityAction;
import androidx.compose.ui.semantics.SemanticsActions;
import androidx.compose.ui.semantics.SemanticsNode;
import androidx.compose.ui.semantics.SemanticsOwnerKt;
import androidx.compose.ui.semantics.SemanticsProperties;
import androidx.compose.ui.semantics.SemanticsPropertyKey;
import androidx.compose.ui.text.AnnotatedString;
import app.club.Club;
import app.member.MemberProfile;
import app.session.AppSession;
import app.session.ClubManager;
import app.store.UserStore;
import backend.BackendServer;
import com.albelix.home.MainActivity;
import com.albelix.splash.SplashActivity;
import com.albelix.v2.login.ui.MagicLineLoginActivity;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import keystore.AndroidKeyStoreStandIn;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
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
        AndroidKeyStoreStandIn.install();
        AppSession.setSession(null);
    }

    @Test
    public void tileLoginLinkOpensEmailLoginWhereAWrongCodeIsRefusedAndTheRightOneLogsIn() throws Exception {
        try (BackendServer backend = BackendServer.start().applySystemProperties()) {
            // the analytics session that App.onCreate starts (the fresh session above has none yet)
            AppSession.getInstance().startNewSession();
            ClubManager.setAsDefaultClub(Club.fromJson(new JSONObject().put("id", 101).put("name", "Riverside Fitness")));
            MainActivity main = (MainActivity) StartApp.run(new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class), 8000);
            assertTrue(StartApp.idleUntil(() -> withDescription(main, "Classes") != null, 5000));
            // the tile's licence check is refused with the login link, which opens the e-mail login
            withDescription(main, "Classes").performClick();
            Intent next = StartApp.nextStartedActivity(main, 5000);
            assertEquals(MagicLineLoginActivity.class.getName(), next.getComponent().getClassName());
            MagicLineLoginActivity login = Robolectric.buildActivity(MagicLineLoginActivity.class, next).setup().get();
            type(login, "E-mail", EMAIL);
            click(login, "Send code");
            StartApp.idleUntil(() -> texts(login).contains("Enter the code sent to " + EMAIL), 5000);
            assertTrue(texts(login).toString(), texts(login).contains("Enter the code sent to " + EMAIL));
            String code = backend.api.emailCodes.lastCode(EMAIL);
            type(login, "Code", code.startsWith("1") ? "2" + code.substring(1) : "1" + code.substring(1));
            click(login, "Log in");
            StartApp.idleUntil(() -> texts(login).contains("The code is not valid"), 5000);
            assertTrue(texts(login).toString(), texts(login).contains("The code is not valid"));
            type(login, "Code", code);
            click(login, "Log in");
            assertTrue(StartApp.idleUntil(login::isFinishing, 5000));
            assertEquals(5, shadowOf(login).getResultCode());
            MemberProfile member = UserStore.getUserByProviderId("MAGICLINEV2");
            assertNotNull(member);
            assertEquals(EMAIL, member.getUserName());
        }
    }

    private static View withDescription(Activity activity, String text) {
        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        return found.isEmpty() ? null : found.get(found.size() - 1);
    }

    // ---- the Compose screen, through its semantics ----

    private static List<SemanticsNode> nodes(Activity activity) {
        List<SemanticsNode> out = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), out);
        return out;
    }

    private static void collect(View view, List<SemanticsNode> out) {
        if (view instanceof RootForTest) {
            out.addAll(SemanticsOwnerKt.getAllSemanticsNodes(((RootForTest) view).getSemanticsOwner(), true, true));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    private static List<String> texts(SemanticsNode node) {
        List<String> out = new ArrayList<>();
        List<AnnotatedString> text = node.getConfig().getOrElseNullable(SemanticsProperties.INSTANCE.getText(), () -> null);
        if (text != null) {
            for (AnnotatedString t : text) out.add(t.getText());
        }
        return out;
    }

    private static List<String> texts(Activity activity) {
        List<String> out = new ArrayList<>();
        for (SemanticsNode node : nodes(activity)) out.addAll(texts(node));
        return out;
    }

    /** The action of the node that shows the text (a button's label, a field's label). */
    @SuppressWarnings({"rawtypes", "unchecked"})
    private static Object action(Activity activity, String text, SemanticsPropertyKey key) throws InterruptedException {
        StartApp.idleUntil(() -> false, 200);
        for (SemanticsNode node : nodes(activity)) {
            AccessibilityAction action = (AccessibilityAction) node.getConfig().getOrElseNullable(key, () -> null);
            if (action != null && texts(node).contains(text)) return action.getAction();
        }
        throw new AssertionError("No " + key.getName() + " for " + text + " in " + texts(activity));
    }

    @SuppressWarnings("unchecked")
    private static void click(Activity activity, String label) throws InterruptedException {
        ((Function0<Boolean>) action(activity, label, SemanticsActions.INSTANCE.getOnClick())).invoke();
    }

    @SuppressWarnings("unchecked")
    private static void type(Activity activity, String label, String value) throws InterruptedException {
        ((Function1<AnnotatedString, Boolean>) action(activity, label, SemanticsActions.INSTANCE.getSetText()))
                .invoke(new AnnotatedString(value, Collections.emptyList(), Collections.emptyList()));
    }
}
