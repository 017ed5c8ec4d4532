/*
 * Builds the challenges navigation graph as a function from NavGraphBuilder to Unit, so an
 * instance can be passed directly as a builder. FitnessMainScreen hands a kind 0 instance to
 * NavHost. That instance registers two nested graphs, and for the landing one it constructs
 * another instance with kind 1, which registers the tab and detail destinations. Each destination
 * creates a fresh route object and calls build with its scope and back stack entry.
 */
package app.navigation.routes

import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.compose.composable
import androidx.navigation.compose.navigation
import androidx.navigation.navArgument
import challenge.navigation.ChallengeRoute
import challenge.navigation.ChallengesRoute
import navigation.ChallengesTab
import navigation.ExploreTab
import navigation.HomeTab
import navigation.ProfileTab

// kind 0 builds the root graph of the NavHost, any other kind the landing graph inside it.
class ChallengesNavGraph(
    private val userId: String,
    private val bradaLorId: String,
    private val navController: NavHostController,
    private val kind: Int,
) : (NavGraphBuilder) -> Unit {

    override fun invoke(graphParam: NavGraphBuilder) {
        when (kind) {
            0 -> {
                // Landing starts at the explore tab, so opening the host at LANDING first shows
                // ExploreScreen.
                graphParam.navigation(
                    startDestination = ExploreTab.route,
                    route = ChallengesRoute.LANDING.key,
                    builder = ChallengesNavGraph(
                        userId = userId,
                        bradaLorId = bradaLorId,
                        navController = navController,
                        kind = 1
                    )
                )
                // "see_all_list" must be a route that SeeAllNavGraph registers, since a
                // nested graph's start destination has to exist inside it.
                graphParam.navigation(
                    startDestination = "see_all_list",
                    route = ChallengesRoute.SEE_ALL.key,
                    builder = SeeAllNavGraph(userId, navController)
                )
            }

            else -> {
                graphParam.composable(route = HomeTab.route) {
                }

                graphParam.composable(route = ExploreTab.route) {
                    // Shop front id before controller selects kind 0, the explore screen.
                    ChallengeDetailRoute(userId, bradaLorId, navController).build(this, it)
                }

                // Declares "id" as a string argument; ChallengeDetailRoute reads it back from the
                // entry's arguments.
                graphParam.composable(
                    route = ChallengeRoute.CHALLENGE_DETAIL.key,
                    arguments = listOf(navArgument("id") { type = NavType.StringType })
                ) {
                    // Controller before shop front id selects kind 1, the detail screen.
                    ChallengeDetailRoute(userId, navController, bradaLorId).build(this, it)
                }

                graphParam.composable(route = ChallengesTab.route) {
                    ChallengeScreenRoute(
                        userId = userId,
                        navController = navController,
                        kind = 1
                    ).build(this, it)
                }

                graphParam.composable(route = ProfileTab.route) {
                }
            }
        }
    }
}
