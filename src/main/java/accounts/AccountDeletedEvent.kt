package accounts

/** The accounts screen's event after the account was deleted and signed out: the list reloads. */
object AccountDeletedEvent : LoadingIndicator()
