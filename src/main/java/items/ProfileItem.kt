package items

/** One row of the profile screen's list: its type and the text it shows. */
data class ProfileItem(
    val type: ProfileItemType,
    val title: String,
)
