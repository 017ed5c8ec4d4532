package challenge.navigation

/** The fitness graph's nested graphs: the landing tabs and a widget's see-all list (its title and widget id). */
enum class ChallengesRoute(val key: String) {
    LANDING("landing"),
    SEE_ALL("see_all?title={title}&widgetId={widgetId}"),
}
