/*
 * Pairs a location's string id with its name.
 */
package com.albelix.v2.sessions.model

data class SessionLocationDetail(
    val locationId: String,
    val locationName: String
)
