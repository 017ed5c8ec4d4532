package accounts

/**
 * A one-time event of the accounts screen (a dialog or error to show), sent through
 * UserProfileViewModel.events rather than kept in the list state.
 */
abstract class LoadingIndicator
