package profileswitch

import com.albelix.v2.sessions.model.ProfileSwitchMember

/** Order of the profile switch's members (written from its caller, ProfileSwitchState). */
object ProfileSwitchUtils {
    /** The list with the selected member first, the others in their order. */
    fun moveSelectedFirst(selectedId: String, list: List<ProfileSwitchMember>): List<ProfileSwitchMember> =
        list.filter { it.id == selectedId } + list.filter { it.id != selectedId }
}
