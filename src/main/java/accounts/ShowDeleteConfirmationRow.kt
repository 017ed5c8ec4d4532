/*
 * Bundles three strings, a message, an acknowledgement and a button title, as a LoadingIndicator
 * subtype whose debug string drops the Row suffix.
 */
package accounts

data class ShowDeleteConfirmationRow(
  val message: String,
  val acknowledgement: String,
  val buttonTitle: String
) : LoadingIndicator() {
  override fun toString(): String {
    return "ShowDeleteConfirmation(message=$message, acknowledgement=$acknowledgement, buttonTitle=$buttonTitle)"
  }
}
