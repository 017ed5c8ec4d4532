/*
 * Wraps one account as a list row of view type 1, with a short debug string.
 */
package accounts

import app.account.AccountInfo

data class AccountRow(
  val account: AccountInfo
) : ConversationHandler() {
  override val viewType = 1
  override fun toString(): String {
    return "Account(account=$account)"
  }
}
