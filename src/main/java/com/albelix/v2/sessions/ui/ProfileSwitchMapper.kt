package com.albelix.v2.sessions.ui

import androidx.compose.ui.graphics.Color
import com.albelix.v2.sessions.model.ProfileSwitchMember
import mfa.ui.MFAProfileSwitchItem

/**
 * Converts the platform-independent [com.albelix.v2.sessions.model.ProfileSwitchMember] model into the
 * composable-friendly [MFAProfileSwitchItem].
 *
 * The [Color] value is built from [ProfileSwitchMember.avatarBackgroundColorArgb], an ARGB int.
 */
fun ProfileSwitchMember.toUiItem(): MFAProfileSwitchItem {
    // Color(Int) reads the top byte as alpha, so 0xFF2196F3 is opaque while 0x002196F3 is fully
    // transparent.
    return MFAProfileSwitchItem(
        id          = id,
        initials    = initials,
        name = name,
        relationshipLabel = relationshipLabel,
        avatarBackgroundColor = Color(avatarBackgroundColorArgb)
    )
}

/**
 * Keeps list order; an empty list maps to an empty list.
 */
fun List<ProfileSwitchMember>.toUiItems(): List<MFAProfileSwitchItem> = map { it.toUiItem() }
