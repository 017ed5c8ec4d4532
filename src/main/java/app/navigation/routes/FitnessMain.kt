/*
 * Hosts the fitness section: a Scaffold whose bottom bar switches between four tabs and whose body
 * is a NavHost built from a kind 0 ChallengesNavGraph, starting at the landing graph. One
 * remembered controller drives both. The bar reads the controller's current back stack entry as
 * state to decide its visibility and which tab is selected, and each tab tap navigates through the
 * same controller.
 */
package app.navigation.routes

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.NavigationBarItemDefaults
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.navigation.NavDestination.Companion.hierarchy
import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController
import challenge.navigation.ChallengeRoute
import challenge.navigation.ChallengesRoute
import com.albelix.module.AchievementsModule
import navigation.ChallengesTab
import navigation.ExploreTab
import navigation.HomeTab
import navigation.ProfileTab

@Composable
fun FitnessMainScreen(
    userId: String,
    bradaLorId: String,
    achievementModule: AchievementsModule
) {
    // Remembered so the same controller, with its back stack, outlives recomposition; the NavHost
    // and the bar must share this instance.
    val navController = rememberNavController()

    // Observed as state, so every navigation recomposes the screen and refreshes the bar.
    val navBackStackEntry by navController.currentBackStackEntryAsState()
    val currentDestination = navBackStackEntry?.destination
    // The hierarchy holds the destination plus each enclosing graph. On the detail route it is
    // detail, landing, root, so CHALLENGE_DETAIL matches and the bar hides; on any destination
    // inside the see-all graph, the SEE_ALL parent matches. Before any entry exists the
    // destination is null and the bar stays hidden.
    val showBottomBar = currentDestination?.hierarchy?.none { destination ->
        destination.route == ChallengesRoute.SEE_ALL.key || destination.route == ChallengeRoute.CHALLENGE_DETAIL.key
    } ?: false
    val items = listOf(
        HomeTab,
        ExploreTab,
        ChallengesTab,
        ProfileTab
    )
    Scaffold(
        bottomBar = {
            if (showBottomBar) {
                NavigationBar(containerColor = MaterialTheme.colorScheme.background) {
                    items.forEach {
                        // Both branches test whether the tab's route appears anywhere in the
                        // current hierarchy; a null destination gives false.
                        val selected =
                            when (it.route) {
                                HomeTab.route -> {
                                    currentDestination?.hierarchy?.any { destination -> destination.route == it.route }
                                }

                                else -> {
                                    currentDestination?.hierarchy?.any { destination ->
                                        destination.route == it.route
                                    }
                                }
                            } ?: false
                        NavigationBarItem(
                            selected = selected,
                            icon = {
                                Icon(
                                    imageVector = if (selected) it.selectedIcon else it.unSelectedIcon,
                                    contentDescription = it.title
                                )
                            },
                            label = { Text(text = (it.title)) },
                            onClick = {
                                navController.navigate(it.route) {
                                    // findStartDestination follows nested graphs down to a leaf,
                                    // here the explore tab that starts the landing graph, so every
                                    // entry above it is popped and its state saved.
                                    popUpTo(navController.graph.findStartDestination().id) {
                                        saveState = true
                                    }
                                    // Tapping the tab already on top does not push a second copy.
                                    launchSingleTop = true
                                    // Brings back the state saved when this tab was earlier popped
                                    // by popUpTo.
                                    restoreState = true
                                }
                            },
                            colors = NavigationBarItemDefaults.colors(
                                selectedIconColor = MaterialTheme.colorScheme.primary,
                                selectedTextColor = MaterialTheme.colorScheme.primary,
                                indicatorColor = MaterialTheme.colorScheme.background,
                                unselectedIconColor = MaterialTheme.colorScheme.onSurface,
                                unselectedTextColor = MaterialTheme.colorScheme.onSurface,
                                disabledIconColor = MaterialTheme.colorScheme.primary,
                                disabledTextColor = MaterialTheme.colorScheme.primary
                            )
                        )

                    }
                }
            }
        },
        containerColor = Color.White
    ) { it ->
        NavHost(
            navController = navController,
            startDestination = ChallengesRoute.LANDING.key,
            modifier = Modifier.padding(it),
            builder = ChallengesNavGraph(
                userId = userId,
                bradaLorId = bradaLorId,
                navController = navController,
                kind = 0
            )
        )
    }

}
