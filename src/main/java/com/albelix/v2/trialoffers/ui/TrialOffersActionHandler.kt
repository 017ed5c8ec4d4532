/*
 * Builds detail arguments from the tapped slot and its service, serializes them to JSON,
 * URL-encodes the result and navigates with it as the route argument.
 */
package com.albelix.v2.trialoffers.ui

import androidx.navigation.NavHostController
import com.google.gson.Gson
import java.net.URLEncoder
import app.trial.model.ServiceItem
import trialmodel.TrialOfferDetailArgs as TrialOfferDetailRequest
import app.trial.model.TrialOfferSlotItem as TrialOfferSlot

/** Opens the trial offer detail screen for the picked slot of [service]. */
internal class TrialOffersActionHandler(
    private val navController: NavHostController,
    private val service: ServiceItem,
) :
    Function1<TrialOfferSlot, Unit> {

    override fun invoke(slot: TrialOfferSlot) {
        // Null strings become empty. A blank slot service type falls back to the service's type.
        // Leader ids skip nulls, and the list stays null when the slot has no leaders.
        val detail = TrialOfferDetailRequest(
            service.serviceId.orEmpty(),
            slot.id.orEmpty(),
            slot.serviceType.takeUnless { it.isNullOrBlank() } ?: service.serviceType.orEmpty(),
            slot.startTime.orEmpty(),
            slot.endTime.orEmpty(),
            slot.leader?.mapNotNull { it.id },
        )
        // Encoding stops JSON characters such as slashes and quotes from breaking the route's path
        // segment.
        val reqEncoded = URLEncoder.encode(Gson().toJson(detail), Charsets.UTF_8.name())
        navController.navigate("trial_offer_detail/$reqEncoded")
    }
}
