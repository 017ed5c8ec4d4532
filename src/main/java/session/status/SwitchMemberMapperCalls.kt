package session.status

import com.albelix.v2.sessions.model.MFLinkedMemberItem
import com.albelix.v2.sessions.model.ProfileSwitchMember

/** SwitchMemberMapper.kt's mapping under the static name its callers use (SeeAllCallback kind 1). */
object SwitchMemberMapper {
    fun toProfileSwitchMembers(members: List<MFLinkedMemberItem>): List<ProfileSwitchMember> =
        members.toProfileSwitchMembers()
}
