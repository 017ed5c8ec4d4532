/*
 * BadgeState variant with a label; its default style uses the secondary content text and the
 * success background.
 */
package session.status

data class Booked(val label: String) : BadgeState()
