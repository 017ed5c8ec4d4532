/*
 * BadgeState variant with a label; its default style is the Booked one, with the success
 * background.
 */
package session.status

data class Available(val label: String) : BadgeState()
