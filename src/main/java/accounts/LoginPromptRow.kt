package accounts

/** The row asking to log in, shown when there is neither an account nor a master identity. */
object LoginPromptRow : AccountRowData() {
  override val viewType = 3
}
