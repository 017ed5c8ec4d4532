/*
 * Single callable that performs one of several navigation actions, chosen by the integer case
 * fixed at construction, and casts its Any? argument to the type that case expects. Cases that
 * pass objects serialize them to JSON with Gson and URL-encode the result so it fits inside one
 * route segment, while string arguments are URL-encoded directly. A wrong argument type for the
 * case throws ClassCastException at the cast. Case 0 differs from the rest because it configures a
 * NavOptionsBuilder instead of navigating.
 */
package navigation

import androidx.navigation.NavController
import androidx.navigation.NavOptionsBuilder
import appointment.AppointmentType
import appointment.Service
import booking.BookingCard
import booking.BookingType
import challenge.navigation.ChallengeRoute
import com.google.gson.Gson
import profile.ProfileJson
import app.trial.model.ServiceItem
import java.net.URLEncoder
import java.nio.charset.StandardCharsets

class NavigationCallback(val navController: NavController, val case: Int) :
    (Any?) -> Unit {

    override fun invoke(any: Any?) {
        when (case) {
            0 -> {
                // Case 0 is meant to serve as a navigate options block: it clears the back stack
                // including the start destination and keeps a single top copy.
                any as NavOptionsBuilder
                any.popUpTo(navController.graph.startDestinationId) {
                    inclusive = true
                }
                any.launchSingleTop = true
            }

            1 -> {
                any as Service
                val jsonService = Gson().toJson(any)
                // Encoding turns JSON braces, quotes and slashes into percent escapes, and a space
                // into a plus sign, so the JSON cannot split the route path.
                val encodedService = java.net.URLEncoder.encode(jsonService, "UTF-8")
                val route = "appointment_slots/$encodedService"
                navController.navigate(route)
            }
            2 -> {
                val email = any as String
                val encodedEmail = URLEncoder.encode(email, "UTF-8")
                val route = "otp_validation/{email}".replace("{email}", encodedEmail)
                navController.navigate(route)
            }
            3 -> {
                val profiles = any as List<*>
                // Navigation happens only for two or more profiles; with zero or one profile this
                // case does nothing.
                if (profiles.size > 1) {
                    val encoded = URLEncoder.encode(ProfileJson.toJsonArray(profiles).toString(), "UTF-8")
                    val route = "profile_selection/{profilesJson}".replace("{profilesJson}", encoded)
                    navController.navigate(route)
                }
            }
            4 -> {
                any as BookingCard

                // Appointments carry a JSON-encoded AppointmentType built from five booking
                // fields, and every other booking type opens session detail by its session event
                // id with hideToolbarCartIcon set to false.
                when (any.bookingType) {
                    BookingType.APPOINTMENT -> {
                        val data = AppointmentType(
                            any.id,
                            any.appointmentTypeId,
                            any.appointmentStartTime,
                            any.appointmentEndTime,
                            any.sessionEventId,
                        )
                        val jsonData = Gson().toJson(data)
                        val encodedData = URLEncoder.encode(jsonData, StandardCharsets.UTF_8.toString())
                        navController.navigate("appointment_detail/$encodedData")
                    }
                    else ->{
                        navController.navigate(
                            "sessionDetail/${
                                URLEncoder.encode(any.sessionEventId, StandardCharsets.UTF_8.toString())
                            }?hideToolbarCartIcon=false"
                        )
                    }
                }
            }
            5 -> {
                // Case 5 skips the booking type check and always opens session detail, even for
                // appointments.
                any as BookingCard
                navController.navigate(
                    "sessionDetail/${
                        URLEncoder.encode(any.sessionEventId, StandardCharsets.UTF_8.toString())
                    }?hideToolbarCartIcon=false"
                )
            }
            6 -> {
                any as ServiceItem
                val jsonServiceItem = Gson().toJson(any)
                val encodedServiceItem = URLEncoder.encode(jsonServiceItem, "UTF-8")
                val route = "trial_offer_slots/$encodedServiceItem"

                // Cases 6 and 7 build the same trial offer route, but only case 6 adds
                // launchSingleTop, which keeps repeated calls from stacking duplicate slot
                // screens.
                navController.navigate(route) {
                    launchSingleTop = true
                }
            }
            7    -> {
                any as ServiceItem
                val jsonServiceItem = Gson().toJson(any)
                val encodedServiceItem = URLEncoder.encode(jsonServiceItem, "UTF-8")
                val route = "trial_offer_slots/$encodedServiceItem"
                navController.navigate(route)
            }
            8 -> {
                any as String
                navController.navigate(ChallengeRoute.CHALLENGE_DETAIL.withArgs(any))
            }
            else -> {
                // Any case number other than 0 to 8, including negatives, falls through to the
                // same challenge detail navigation as case 8.
                any as String
                navController.navigate(ChallengeRoute.CHALLENGE_DETAIL.withArgs(any))
            }
        }
    }
}
