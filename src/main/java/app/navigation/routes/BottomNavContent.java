/*
 * Compose callback that shows or omits the fitness bottom navigation bar. invoke takes a composer
 * and an integer flag word. When showBottomNav was true at construction, it passes the stored nav
 * controller, item list and achievements module to BottomNavBar.FitnessBottomNavigationBar.
 */
package app.navigation.routes;

import androidx.compose.runtime.a0_2;
import androidx.compose.runtime.v_2;
import androidx.compose.runtime.x_2;

import com.albelix.module.AchievementsModule;

import h4.m1_2;

import java.util.List;

import navigation.BottomNavBar;

import wm.v0_2;

// Bottom navigation content with visibility control
public final class BottomNavContent implements kn.e {
    public final boolean $showBottomNav;
    public final m1_2 navController;
    public final List $items;
    public final AchievementsModule $achievementsModule;

    public BottomNavContent(boolean showBottomNav, m1_2 navController, List items, AchievementsModule achievementsModule) {
        this.$showBottomNav = showBottomNav;
        this.navController = navController;
        this.$items = items;
        this.$achievementsModule = achievementsModule;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        v_2 composer = (v_2) composerArg;
        int changed = ((Integer) changedArg).intValue();
        x_2 restartComposer = (x_2) composer;
        // The second argument is false only when the low two bits of changed equal 2; e.g. changed
        // 2 gives S(0, false) and changed 3 gives S(1, true).
        if (restartComposer.S(changed & 1, (changed & 3) != 2)) {
            int marker = a0_2.a;
            if (this.$showBottomNav) {
                restartComposer.a0(-912555415);
                BottomNavBar.FitnessBottomNavigationBar(this.navController, this.$items, this.$achievementsModule, restartComposer, 48);
                restartComposer.t(false);
            } else {
                // This branch still calls a0 with its own key and then t(false), mirroring the
                // visible branch but with nothing between the two calls.
                restartComposer.a0(-914490962);
                restartComposer.t(false);
            }
        } else {
            restartComposer.U();
        }
        return v0_2.INSTANCE;
    }
}
