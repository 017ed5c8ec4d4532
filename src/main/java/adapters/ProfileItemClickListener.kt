package adapters

import items.ProfileItem

/** Told which row of the profile list was tapped (ProfileActivity). */
interface ProfileItemClickListener {
    fun onProfileItemClick(item: ProfileItem, position: Int)
}
