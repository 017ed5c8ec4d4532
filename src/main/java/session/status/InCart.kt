/*
 * BadgeState variant with a label; its default style uses the shared warning colours.
 */
package session.status

data class InCart(val label: String) : BadgeState()
