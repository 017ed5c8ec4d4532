/*
 * Three static composables that each render one fixed text label inside a restart group. Each
 * starts the group with its own key and, depending on S, emits its text through od_2.Text_Nvy7gAk
 * or calls U. It then ends the group. When endRestartGroup returns a scope, it registers a
 * ScreenRestartUpdater built from the same changed value and a per-screen number: 2 for Trending,
 * 4 for Home, 3 for Badges.
 */
package app.navigation.routes;

import androidx.compose.material3.od_2;
import androidx.compose.runtime.a0_2;
import androidx.compose.runtime.i5_2;
import androidx.compose.runtime.v_2;
import androidx.compose.runtime.x_2;

import navigation.ScreenRestartUpdater;

/**
 * Placeholder screen composables.
 */

public abstract class PlaceholderScreens {

    /**
     * Trending screen placeholder
     */
    public static final void TrendingScreen(v_2 composer, int changed) {
        v_2 restartGroup = composer.startRestartGroup(-40134987);
        // Any nonzero changed sets force, so S receives false only when changed is 0.
        boolean force = changed != 0;
        x_2 restartComposer = (x_2) restartGroup;
        if (restartComposer.S(changed & 1, force)) {
            int marker = a0_2.a;
            // Only the label string differs between the three screens; every other argument,
            // including the trailing 6, 0 and 262142, is identical.
            od_2.Text_Nvy7gAk("Trending Screen", null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0,
                    0, null, null, restartComposer, 6, 0, 262142);
        } else {
            restartComposer.U();
        }
        // endRestartGroup may return null; the updater is registered only when a scope exists.
        i5_2 scope = restartComposer.endRestartGroup();
        if (scope != null) {
            scope.updateScope(new ScreenRestartUpdater(changed, 2));
        }
    }

    /**
     * Home screen placeholder
     */
    public static final void HomeScreen(v_2 composer, int changed) {
        v_2 restartGroup = composer.startRestartGroup(1613571823);
        boolean force = changed != 0;
        x_2 restartComposer = (x_2) restartGroup;
        if (restartComposer.S(changed & 1, force)) {
            int marker = a0_2.a;
            od_2.Text_Nvy7gAk("Home Screen", null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                    null, null, restartComposer, 6, 0, 262142);
        } else {
            restartComposer.U();
        }
        i5_2 scope = restartComposer.endRestartGroup();
        if (scope != null) {
            scope.updateScope(new ScreenRestartUpdater(changed, 4));
        }
    }

    /**
     * Badges screen placeholder
     */
    public static final void BadgesScreen(v_2 composer, int changed) {
        v_2 restartGroup = composer.startRestartGroup(-1151475840);
        boolean force = changed != 0;
        x_2 restartComposer = (x_2) restartGroup;
        if (restartComposer.S(changed & 1, force)) {
            int marker = a0_2.a;
            od_2.Text_Nvy7gAk("Badges Screen", null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                    null, null, restartComposer, 6, 0, 262142);
        } else {
            restartComposer.U();
        }
        i5_2 scope = restartComposer.endRestartGroup();
        if (scope != null) {
            scope.updateScope(new ScreenRestartUpdater(changed, 3));
        }
    }
}
