/*
 * Emits one Material 3 navigation bar item per NavigationItem inside a RowScope, highlighting the
 * item whose route matches the current destination. Clicks branch by route: the home route
 * finishes the hosting activity, the badges route starts a separate achievements activity carrying
 * a wrapped module, and every other route navigates within the supplied NavController. Label text
 * color and icon tint follow the same selected flag, using one indigo shade when selected and a
 * gray otherwise.
 */
package navigation

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import challenge.ChallengeDestination
import com.albelix.achievements.presentation.AchievementsActivity
import com.albelix.bettergll.R
import com.albelix.module.AchievementsModule
import parcel.ParcelHelper

@Composable
fun RowScope.NavigationBarContent(
    items: List<NavigationItem>,
    currentEntry: NavDestination?,
    activity: Activity?,
    context: Context,
    achievementsModule: AchievementsModule,
    navController: NavController
) {
    items.forEach { item ->
        var selected = currentEntry?.route == item.route
        // Badges open a separate activity, so that tab is never shown as selected
        if (item.route == ChallengeDestination.BADGES.key) {
            selected = false
        }
        NavigationBarItem(
            selected = selected,
            onClick = {
                when(item.route){
                    ChallengeDestination.HOME.key ->{
                        // Finishing the activity removes this screen instead of navigating within
                        // the graph; with a null activity the click does nothing.
                        activity?.finish()

                    }
                    ChallengeDestination.BADGES.key ->{
                        val intent = Intent(context, AchievementsActivity::class.java)
                        // The module is passed under the extra key Module_PARCEL_KEY after
                        // wrapping by ParcelHelper, so the receiving activity has to read that
                        // same key.
                        intent.putExtra("Module_PARCEL_KEY", ParcelHelper.wrap(achievementsModule))
                        context.startActivity(intent)
                    }
                    else -> {
                        navController.navigate(item.route) {
                            // Popping inclusively to the destination id returned by graph.i()
                            // clears the back stack through that entry before the new route is
                            // pushed.
                            popUpTo(navController.graph.i()) {
                                inclusive = true
                            }
                            // launchSingleTop keeps a second copy of the route from stacking when
                            // it is already on top, for example after tapping the same tab twice.
                            launchSingleTop = true
                        }
                    }
                }
            },
            label = {
                Text(
                    text = item.label,
                    color = if (selected) Color(0xFF4338CA) else Color(0xFF374151),
                    maxLines = 1,
                    style = TextStyle(
                        fontFamily = FontFamily(Font(R.font.manrope_semibold_file)),
                        fontSize = 10.sp
                    )
                )
            },
            icon = {
                Image(
                    painter = painterResource(id = item.icon),
                    contentDescription = item.label,
                    modifier = Modifier
                        .size(24.dp),
                    colorFilter = if (selected) {
                        ColorFilter.tint(Color(0xFF4338CA)) // Tint for selected icons
                    } else {
                        ColorFilter.tint(Color(0xFF374151)) // Tint for unselected icons
                    }
                )
            }
        )
    }
}
