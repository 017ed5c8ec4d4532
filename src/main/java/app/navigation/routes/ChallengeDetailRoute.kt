/*
 * Renders one of two screens for a composable destination, picked by a kind value that only the
 * secondary constructors set. The nav graph builds a new instance for each destination and calls
 * build with that destination's back stack entry, which only the detail branch reads.
 */
package app.navigation.routes

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import navigation.NavigationCallback
import com.albelix.v2.fitness.challengeDetail.ChallengeDetailScreen
import com.albelix.v2.fitness.explore.ExploreScreen

class ChallengeDetailRoute private constructor(
    private val kind: Int,
    private val userId: String,
    private val bradaLorId: String,
    private val navController: NavHostController

) {

    // The order of the arguments selects the screen: controller before shop front id shows the detail screen.
    constructor(userId: String, navController: NavHostController, bradaLorId: String) :
        this(1, userId, bradaLorId, navController)

    // Shop front id before controller shows the explore screen.
    constructor(userId: String, bradaLorId: String, navController: NavHostController) :
        this(0, userId, bradaLorId, navController)

    @Composable
    fun build(
        animatedVisibilityScope: AnimatedContentScope,
        navBackStackEntry: NavBackStackEntry
    ) {
        // Kind 0 comes only from the constructor that takes the shop front id first; the
        // controller-first constructor sets 1, which falls to the else branch.
        when (kind) {
            0 -> {
                ExploreScreen(
                    userId = userId,
                    bradaLorId = bradaLorId,
                    navController = navController,
                )
            }

            else -> {
                // Reads the string argument "id" that the detail route declares; if the entry has
                // no arguments or no such key, the screen gets an empty string.
                val id = navBackStackEntry.arguments?.getString("id") ?: ""
                // Keyed on navController, so the callback survives recomposition and is rebuilt
                // only when a different controller arrives.
                val navigationCallback = remember(navController) {
                    NavigationCallback(navController, 11)
                }
                ChallengeDetailScreen(
                    userId = userId,
                    id = id,
                    callback = navigationCallback,
                    bradaLorId = bradaLorId
                )
            }
        }

    }
}
