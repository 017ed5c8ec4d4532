/*
 * Groups a display name with its location details and session slots.
 */
package com.albelix.v2.sessions.model

data class SessionLocation(
    val locationNameToDisplay: String,
    val locationDetails: List<SessionLocationDetail>,
    val slots: List<SessionSlot>
)
