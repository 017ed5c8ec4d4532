/*
 * Holds one snapshot of the accounts screen: a loading flag, the rows to show, an optional
 * profile, which buttons are visible, and an optional error title and description with a flag for
 * whether retry is offered.
 */
package accounts

import app.account.UserProfile

data class AccountsState(
  val loading: Boolean, val rows: List<ConversationHandler>,
  val profile: UserProfile?, val showLogoutButton: Boolean,
  val showUnifiedLoginButton: Boolean,
  val showDeleteButton: Boolean, val errorTitle: String?,
  val errorDescription: String?, val canRetry: Boolean,
) {
  /**
   * Prints every property in constructor order, so keep it in step when fields change.
   */
  override fun toString(): String {
    return "AccountsState(loading=$loading, rows=$rows, profile=$profile, showLogoutButton=$showLogoutButton" +
      ", showUnifiedLoginButton=$showUnifiedLoginButton, showDeleteButton=$showDeleteButton" +
      ", errorTitle=$errorTitle, errorDescription=$errorDescription, canRetry=$canRetry)"
  }
}
