package accounts

/** The accounts screen's event after a successful sign-out: the list reloads. */
object LoggedOutEvent : LoadingIndicator()
