/*
 * BadgeState variant with a label; its default style uses Color.h for both text and background.
 */
package session.status

data class Custom(val label: String) : BadgeState()
