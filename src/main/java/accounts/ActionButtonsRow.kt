package accounts

/** The row with the sign-out and delete-account buttons; each shows only when its flag is set. */
data class ActionButtonsRow(
  val showLogout: Boolean,
  val showDeleteAccount: Boolean
) : AccountRowData() {
  override val viewType = 8

  /** The adapter's name for showLogout. */
  val showSignOut: Boolean
    get() = showLogout
}
