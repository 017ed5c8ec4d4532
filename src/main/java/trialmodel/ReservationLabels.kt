package trialmodel

import app.trial.model.TrialOfferSlotReservation
import app.trial.model.machineStatus
import app.trial.model.statusMessage

// Written from their caller, TrialOfferDetailScreen: the reservation's own message and status label.

/** The reservation status's own message, or null when it has none. */
fun reservationStatusMessage(reservation: TrialOfferSlotReservation?): String? = statusMessage(reservation?.status)

/** The reservation's machine status as a label ("Booked"), or null when there is none. */
fun statusDisplayLabel(reservation: TrialOfferSlotReservation?): String? =
    machineStatus(reservation?.status)?.lowercase()?.replaceFirstChar { it.uppercase() }
