package com.albelix.v2.sessions.viewmodel

import com.albelix.v2.sessions.model.ProfileSwitchMember
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import profileswitch.ProfileSwitchUtils

/**
 * Holds the profile list shown for switching and which member is selected.
 */
internal class ProfileSwitchState {
    /**
     * Keeps the list in its incoming order, so a later selection reorders from that order and not
     * from an already reordered list.
     */
    private var displayOrder: List<ProfileSwitchMember> = emptyList()
    private val _members = MutableStateFlow<List<ProfileSwitchMember>>(emptyList())
    val members: StateFlow<List<ProfileSwitchMember>> = _members.asStateFlow()

    /**
     * An empty string means no member is selected.
     */
    private val _selectedMemberId = MutableStateFlow("")
    val selectedMemberId: StateFlow<String> = _selectedMemberId.asStateFlow()

    /**
     * Set only by selectProfile and cleared only by an empty setMembers; it decides whether
     * setMembers reorders the list.
     */
    var hasSelectedMember = false

    fun selectProfile(memberId: String) {
        // Must have display list to allow switching
        if (displayOrder.isEmpty()) return
        // Ids not in the current list are ignored, so the selection always names a listed member.
        if (displayOrder.none { it.id == memberId }) return

        hasSelectedMember = true
        _selectedMemberId.value = memberId
        // Move the selected member to the front
        _members.value = ProfileSwitchUtils.moveSelectedFirst(
            selectedId = memberId,
            list = displayOrder,
        )
    }

    /**
     * Updates the members list and resolves the selected member ID.
     *
     * Keeps the current selection if it is still in the list, otherwise selects the first member.
     * Once a profile was picked via selectProfile, the selected member is moved to the front.
     *
     * An empty list clears the members and the selection.
     */
    fun setMembers(members: List<ProfileSwitchMember>) {
        if (members.isEmpty()) {
            displayOrder = emptyList()
            _members.value = emptyList()
            _selectedMemberId.value = ""
            hasSelectedMember = false
            return
        }

        // Saved before any reordering.
        displayOrder = members

        // If "b" was selected and the new list is [a, c], the selection falls back to "a".
        val newSelectedId = _selectedMemberId.value
            .takeIf { id -> id.isNotEmpty() && members.any { it.id == id } }
            ?: members.first().id
        _selectedMemberId.value = newSelectedId

        _members.value = if (hasSelectedMember) {
            // After selectProfile: keep the selected member first in the new list
            ProfileSwitchUtils.moveSelectedFirst(selectedId = newSelectedId, list = displayOrder)
        } else {
            // Before any explicit pick, the list keeps its incoming order.
            displayOrder
        }
    }
}
