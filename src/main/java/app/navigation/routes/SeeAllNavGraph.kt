package app.navigation.routes

import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable

/** The see-all graph's builder (ChallengesNavGraph kind 0): its start destination "see_all_list", a widget's whole list (ChallengeScreenRoute kind 0). */
class SeeAllNavGraph(
    private val userId: String,
    private val navController: NavHostController,
) : (NavGraphBuilder) -> Unit {
    override fun invoke(graphParam: NavGraphBuilder) {
        graphParam.composable(route = "see_all_list") {
            ChallengeScreenRoute(userId, navController, 0).build(this, it)
        }
    }
}
