/*
 * Defines the bottom-bar tabs as singleton objects of a sealed class, each carrying a route
 * string, a label, and a filled and an outlined icon.
 */
package navigation

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Home
import androidx.compose.material.icons.filled.Person
import androidx.compose.material.icons.filled.Search
import androidx.compose.material.icons.filled.Star
import androidx.compose.material.icons.outlined.Home
import androidx.compose.material.icons.outlined.Person
import androidx.compose.material.icons.outlined.Search
import androidx.compose.material.icons.outlined.Star
import androidx.compose.ui.graphics.vector.ImageVector

/** A tab of the fitness screen's bottom bar (FitnessMainScreen): its route, title and icons. */
sealed class FitnessTab(val route: String, val title: String, val selectedIcon: ImageVector, val unSelectedIcon: ImageVector)

/**
 * Each tab pairs a Filled icon with the Outlined icon of the same shape, for the selected and
 * unselected states; because the parent is sealed, a when over FitnessTab can be exhaustive.
 */
object HomeTab : FitnessTab("home", "Home", Icons.Filled.Home, Icons.Outlined.Home)
object ExploreTab : FitnessTab("explore", "Explore", Icons.Filled.Search, Icons.Outlined.Search)
object ChallengesTab : FitnessTab("challenges", "Challenges", Icons.Filled.Star, Icons.Outlined.Star)
object ProfileTab : FitnessTab("profile", "Profile", Icons.Filled.Person, Icons.Outlined.Person)
