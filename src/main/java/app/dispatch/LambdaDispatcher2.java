/*
 * Runs one of eighteen two-argument function bodies, chosen by a selector and fed up to three
 * captured objects plus one captured int. In most branches invoke passes the three objects and p1,
 * cast to androidx.compose.runtime.v_2, to a static or instance function, together with
 * a4_2.a(changedFlags | 1); p2 is ignored there. Branch 11 is different: it reads p2 as the
 * failure of one migration step and either records success, retries with one fewer attempt, or
 * reports failure through the handler. Four constructors exist; three fix the selector to 11, 2 or
 * 12, and one takes it as a parameter.
 */
package app.dispatch;

import app.dispatch.i_2;
import app.dispatch.p_2;

import android.content.Context;
import android.os.Handler;

import androidx.compose.foundation.k0_2;
import androidx.compose.foundation.lazy.layout.b1_2;
import androidx.compose.foundation.lazy.layout.o2_2;
import androidx.compose.foundation.text.a5_2;
import androidx.compose.material3.ec_2;
import androidx.compose.material3.wb;
import androidx.compose.runtime.a4_2;
import androidx.compose.runtime.v3_2;
import androidx.compose.ui.e0_2;

import navigation.BottomNavBar;

import com.albelix.module.AchievementsModule;
import com.albelix.module.Module;
import com.albelix.utils.ComposeActionRunnable;
import com.albelix.utils.MarkerListener;
import com.albelix.utils.RealmToRoomMigrator;
import com.albelix.v2.login.viewmodel.LoginViewModel;
import com.albelix.v2.mybookings.ui.MyBookingsScreenKt;
import com.albelix.v2.nps.NpsPromptKt;
import com.albelix.v2.sessions.ui.SessionsNavGraphKt;
import com.albelix.v2.sessions.viewmodel.SessionsViewModelContract;

import app.navigation.routes.FitnessMainKt;

import h4.b0_2;
import h4.m1_2;

import java.util.List;

import profiles.ProfileSelectionScreenKt;

import wm.v0_2;

/** Two-argument lambda bodies, chosen by {@code selector}. */
public final class LambdaDispatcher2 implements kn.e {
    /**
     * Picks the branch in invoke; values outside 0 to 16 reach the default branch.
     */
    public final int selector;
    public final Object firstArg;
    public final Object secondArg;
    /**
     * Most branches pass it with bit 0 set to a4_2.a. Branches 2 and 12 pass it as a plain int
     * argument, with a4_2.a(1). Branch 11 uses it as the count of attempts left.
     */
    public final int changedFlags;
    public final Object thirdArg;

    /**
     * Used for the migration completion callback; the selector is fixed to 11, and changedFlags
     * holds the attempts left.
     */
    public LambdaDispatcher2(int changedFlags, Context firstArg1, Handler secondArg1, MarkerListener thirdArg1) {
        this.selector = 11;
        this.firstArg = firstArg1;
        this.secondArg = secondArg1;
        this.changedFlags = changedFlags;
        this.thirdArg = thirdArg1;
    }

    /**
     * p2 is read only by branch 11; every branch returns v0_2.INSTANCE.
     */
    @Override public final Object invoke(Object p1, Object p2) {
        switch (selector) {
            case 0: ((p_2) firstArg).SaveableStateProvider(secondArg, (kn.e) thirdArg, (androidx.compose.runtime.v_2) p1, a4_2.a(changedFlags | 1));
            return v0_2.INSTANCE;
            case 1: k0_2.Canvas((e0_2) firstArg, (String) secondArg, (kn.c_2) thirdArg, (androidx.compose.runtime.v_2) p1, a4_2.a(changedFlags | 1));
            return v0_2.INSTANCE;
            // changedFlags is passed through as its own argument here, and the flags value is
            // a4_2.a(1), not derived from changedFlags.
            case 2: io.reactivex.exceptions.b_2.a((b1_2) firstArg, secondArg, changedFlags, thirdArg, (androidx.compose.runtime.v_2) p1, a4_2.a(1));
            return v0_2.INSTANCE;
            case 3: ((o2_2) firstArg).SaveableStateProvider(secondArg, (kn.e) thirdArg, (androidx.compose.runtime.v_2) p1, a4_2.a(changedFlags | 1));
            return v0_2.INSTANCE;
            case 4: ((a5_2) firstArg).c((Object[]) secondArg, (kn.c_2) thirdArg, (androidx.compose.runtime.v_2) p1, a4_2.a(changedFlags | 1));
            return v0_2.INSTANCE;
            case 5: androidx.compose.foundation.text.contextmenu.internal.p_2.c((i0.h_2) firstArg, (androidx.compose.foundation.text.contextmenu.provider.g_2) secondArg, (kn.a_2) thirdArg, (androidx.compose.runtime.v_2) p1, a4_2.a(changedFlags | 1));
            return v0_2.INSTANCE;
            case 6: androidx.compose.foundation.text.contextmenu.provider.f_2.ProvideBasicTextContextMenu((v3_2) firstArg, (kn.h_2) secondArg, (kn.e) thirdArg, (androidx.compose.runtime.v_2) p1, a4_2.a(changedFlags | 1));
            return v0_2.INSTANCE;
            case 7: androidx.compose.foundation.text.selection.h_2.HandlePopup((androidx.compose.foundation.text.selection.w_2) firstArg, (androidx.compose.ui.h_2) secondArg, (kn.e) thirdArg, (androidx.compose.runtime.v_2) p1, a4_2.a(changedFlags | 1));
            return v0_2.INSTANCE;
            case 8: ec_2.a((wb) firstArg, (e0_2) secondArg, (kn.f_2) thirdArg, (androidx.compose.runtime.v_2) p1, a4_2.a(changedFlags | 1));
            return v0_2.INSTANCE;
            case 9: androidx.navigation.compose.r_2.LocalOwnersProvider((b0_2) firstArg, (i_2) secondArg, (kn.e) thirdArg, (androidx.compose.runtime.v_2) p1, a4_2.a(changedFlags | 1));
            return v0_2.INSTANCE;
            case 10: BottomNavBar.FitnessBottomNavigationBar((m1_2) firstArg, (List) secondArg, (AchievementsModule) thirdArg, (androidx.compose.runtime.v_2) p1, a4_2.a(changedFlags | 1));
            return v0_2.INSTANCE;
            case 11: MarkerListener markerListener = (MarkerListener) thirdArg;
            // A null throwable means the step succeeded: a flag is written to private shared
            // preferences, applied asynchronously by apply, and code 1 is posted to the listener
            // on the handler's thread.
            if (((Throwable) p2) == null) {
                ((Context) firstArg).getSharedPreferences("realm_to_room_migration", 0).edit().putBoolean("all_migrated", true).apply();
                ((Handler) secondArg).post(new ComposeActionRunnable(markerListener, 1));
                return v0_2.INSTANCE;
            }
            // retry while attempts remain, else report the failure
            if (changedFlags > 1) {
                RealmToRoomMigrator.runMigrationChain(changedFlags - 1, (Context) firstArg, (Handler) secondArg, markerListener);
            } else ((Handler) secondArg).post(new ComposeActionRunnable(markerListener, 2));
            return v0_2.INSTANCE;
            // changedFlags is passed as the selected tab argument, and the flags value is fixed at
            // a4_2.a(1).
            case 12: MyBookingsScreenKt.SegmentedTabs((List) firstArg, changedFlags, (kn.c_2) secondArg, (sh.i_2) thirdArg, (androidx.compose.runtime.v_2) p1, a4_2.a(1));
            return v0_2.INSTANCE;
            case 13: NpsPromptKt.NpsPrompt((kn.a_2) firstArg, (String) secondArg, (kn.a_2) thirdArg, (androidx.compose.runtime.v_2) p1, a4_2.a(changedFlags | 1));
            return v0_2.INSTANCE;
            case 14: SessionsNavGraphKt.SessionsNavGraph((m1_2) firstArg, (SessionsViewModelContract) secondArg, (Module) thirdArg, (androidx.compose.runtime.v_2) p1, a4_2.a(changedFlags | 1));
            return v0_2.INSTANCE;
            case 15: ProfileSelectionScreenKt.ProfileSelectionScreen((kn.a_2) firstArg, (kn.c_2) secondArg, (LoginViewModel) thirdArg, (androidx.compose.runtime.v_2) p1, a4_2.a(changedFlags | 1));
            return v0_2.INSTANCE;
            case 16: FitnessMainKt.FitnessMainScreen((String) firstArg, (String) secondArg, (AchievementsModule) thirdArg, (androidx.compose.runtime.v_2) p1, a4_2.a(changedFlags | 1));
            return v0_2.INSTANCE;
            // Any other selector treats firstArg as a function and calls it with secondArg,
            // thirdArg, p1 and a value derived from changedFlags.
            default: ((z0.n_2) firstArg).invoke(secondArg, thirdArg, (androidx.compose.runtime.v_2) p1, a4_2.a(changedFlags) | 1);
            return v0_2.INSTANCE;
        }
    }

    /**
     * Fixes the selector to 2; the last int is not stored.
     */
    public LambdaDispatcher2(b1_2 firstArg1, Object secondArg1, int changedFlags, Object thirdArg1, int ignored) {
        this.selector = 2;
        this.firstArg = firstArg1;
        this.secondArg = secondArg1;
        this.changedFlags = changedFlags;
        this.thirdArg = thirdArg1;
    }

    /**
     * The general constructor; unlike the others, it takes changedFlags after the three objects,
     * followed by the selector.
     */
    public LambdaDispatcher2(Object firstArg1, Object secondArg1, Object thirdArg1, int changedFlags, int selector) {
        this.selector = selector;
        this.firstArg = firstArg1;
        this.secondArg = secondArg1;
        this.thirdArg = thirdArg1;
        this.changedFlags = changedFlags;
    }

    /**
     * Fixes the selector to 12, for the tab row call; the last int is not stored.
     */
    public LambdaDispatcher2(List firstArg1, int changedFlags, kn.c_2 secondArg1, sh.i_2 thirdArg1, int ignored) {
        this.selector = 12;
        this.firstArg = firstArg1;
        this.changedFlags = changedFlags;
        this.secondArg = secondArg1;
        this.thirdArg = thirdArg1;
    }
}
