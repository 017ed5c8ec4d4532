package com.albelix.v2.sessions.model

/**
 * Colours of a status label as Compose packed colour values (Color.value as Long). A null colour
 * leaves the status style resolver's default; the last two are null wherever the code builds one.
 */
data class MFAStatusLabelStyle(
    val textColor: Long?,
    val backgroundColor: Long?,
    val borderColor: Long? = null,
    val iconColor: Long? = null,
)
