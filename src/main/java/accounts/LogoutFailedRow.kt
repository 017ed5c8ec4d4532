/*
 * Holds a title and description as a LoadingIndicator subtype, with a debug string naming it
 * LogoutFailed.
 */
package accounts

data class LogoutFailedRow(
  val title: String,
  val description: String
) : LoadingIndicator() {
  override fun toString(): String {
    return "LogoutFailed(title=$title, description=$description)"
  }
}
