package com.albelix.v2.sessions.repository

import com.albelix.v2.sessions.model.MFLinkedMemberItem

/** Answer of the linked-members lookup: the members linked to the signed-in account. */
data class LinkedMembersResponse(
    val members: List<MFLinkedMemberItem> = emptyList(),
)
