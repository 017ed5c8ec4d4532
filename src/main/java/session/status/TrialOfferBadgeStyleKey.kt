package session.status

/** Style of a trial-offer availability badge, from its badgeType (toTrialOfferBadgeStyleKey). */
enum class TrialOfferBadgeStyleKey {
    AVAILABLE,
    FULL,
    WAITLIST,
    BOOKED,
}
