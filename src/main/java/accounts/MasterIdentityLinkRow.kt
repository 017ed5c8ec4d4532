package accounts

/** The row offering to link a master identity, shown when none is linked and the app enables it. */
object MasterIdentityLinkRow : AccountRowData() {
  override val viewType = 2
}
