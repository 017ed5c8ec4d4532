package items

/** The rows of the profile screen's list; ProfileActivity.onProfileItemClick opens the screen for each. */
enum class ProfileItemType {
    ACCOUNT,
    LOCATIONS,
    PREFERENCES,
    VERSION,
}
