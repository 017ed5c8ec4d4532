/*
 * BadgeState variant with a label; its default style uses the alert content and background
 * colours.
 */
package session.status

data class Full(val label: String) : BadgeState()
