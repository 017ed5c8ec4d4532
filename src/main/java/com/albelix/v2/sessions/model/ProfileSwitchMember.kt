/*
 * Holds a member's id, initials, name, optional relationship label and ARGB avatar colour.
 */
package com.albelix.v2.sessions.model

data class ProfileSwitchMember(
    val id: String,
    val initials: String,
    val name: String,
    val relationshipLabel: String = "",
    val avatarBackgroundColorArgb: Int
)
