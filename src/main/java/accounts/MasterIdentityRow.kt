/*
 * Wraps a MasterIdentity as a list row of view type 6, so it differs from account rows of type 1.
 */
package accounts

import app.account.MasterIdentity

data class MasterIdentityRow(
  val profile: MasterIdentity
) : ConversationHandler() {
  override val viewType = 6
  override fun toString(): String {
    return "MasterIdentity(profile=$profile)"
  }
}
