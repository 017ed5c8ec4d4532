/*
 * Converts linked member items into profile switch members and drops any item whose user id or
 * name is null or blank.
 */
package session.status

import com.albelix.utils.AppUtils
import com.albelix.v2.sessions.model.MFLinkedMemberItem
import com.albelix.v2.sessions.model.ProfileSwitchMember

fun List<MFLinkedMemberItem>.toProfileSwitchMembers(): List<ProfileSwitchMember> {
    return mapNotNull { item ->
        val id = item.referencedUserId?.takeIf { it.isNotBlank() }
            ?: return@mapNotNull null
        val name = item.referencedUserName?.takeIf { it.isNotBlank() }
            ?: return@mapNotNull null
        // Missing initials or label become empty strings instead of dropping the item. The avatar
        // colour comes from AppUtils.valueForUserId(id).
        ProfileSwitchMember(
            id = id,
            initials = item.referencedUserInitials.orEmpty(),
            name = name,
            relationshipLabel = item.label.orEmpty(),
            avatarBackgroundColorArgb = AppUtils.valueForUserId(id)
        )
    }
}
