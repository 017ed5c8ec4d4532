package trialmodel

import app.trial.model.TrialOfferSlotReservation
import app.trial.model.machineStatus
import booking.AppointmentBookingStatus

/** BOOKED when the reservation's machine status is "BOOKED"; any other or missing status is UNBOOKED. */
fun toAppointmentBookingStatus(reservation: TrialOfferSlotReservation?): AppointmentBookingStatus =
    if (machineStatus(reservation?.status) == "BOOKED") AppointmentBookingStatus.BOOKED else AppointmentBookingStatus.UNBOOKED
