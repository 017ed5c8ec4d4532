package trialmodel

/**
 * Which trial-offer slot the detail screen shows (Gson-encoded into the "trial_offer_detail/{req}"
 * route): the service, the slot id (classes), the service type ("CLASS" or another), the slot's
 * start and end (other types) and the ids of its leaders.
 */
data class TrialOfferDetailArgs(
    val serviceId: String,
    val id: String?,
    val serviceType: String,
    val startTime: String?,
    val endTime: String?,
    val leaderIds: List<String>?,
)
