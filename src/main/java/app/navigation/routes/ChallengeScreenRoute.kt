/*
 * Renders either the see-all list or the challenges screen for a destination, using a kind fixed
 * at construction. Each branch wraps the shared controller in a remembered NavigationCallback and
 * hands both to the screen.
 */
package app.navigation.routes

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.albelix.v2.fitness.challenges.ChallengesScreen
import com.albelix.v2.fitness.see_all.ChallengeSeeAllScreen
import navigation.NavigationCallback

// kind 0 shows the "see all" list, any other kind the challenges screen.
class ChallengeScreenRoute(private val userId: String, private val navController: NavHostController, private val kind: Int) {
    @Composable
    fun build(
        animatedVisibilityScope: AnimatedContentScope,
        navBackStackEntry: NavBackStackEntry
    ) {
        when (kind) {
            0 -> {
                // Missing arguments or a missing "title" key yield an empty title rather than
                // null; widgetId below is read the same way.
                val title = navBackStackEntry.arguments
                    ?.getString("title")
                    .orEmpty()
                val widgetId = navBackStackEntry.arguments
                    ?.getString("widgetId")
                    .orEmpty()

                // Remembered per navController, so recomposition reuses the same callback
                // instance.
                val navigationCallback = remember(navController) {
                    NavigationCallback(navController, 8)
                }
                ChallengeSeeAllScreen(
                    title = title,
                    userId = userId,
                    widgetId = widgetId,
                    navController = navController,
                    callback = navigationCallback
                )
            }

            else -> {
                val navigationCallback = remember(navController) {
                    NavigationCallback(navController, 9)
                }
                // ChallengesNavGraph builds this route with kind 1, so the challenges tab lands
                // here.
                ChallengesScreen(
                    userId = userId,
                    navController = navController,
                    callback = navigationCallback
                )
            }
        }
    }
}
