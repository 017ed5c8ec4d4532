/*
 * Holds the display data for one profile entry, including its avatar colour.
 */
package mfa.ui

import androidx.compose.ui.graphics.Color

data class MFAProfileSwitchItem(
    val id: String,
    val initials: String,
    val name: String,
    val relationshipLabel: String,
    val avatarBackgroundColor: Color
)
