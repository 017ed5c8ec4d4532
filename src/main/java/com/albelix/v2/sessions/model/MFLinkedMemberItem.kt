/*
 * Holds one linked member's role, label, active flag and referenced user, built either directly or
 * from a JSON object.
 */
package com.albelix.v2.sessions.model

import org.json.JSONObject

data class MFLinkedMemberItem(
    val id: Int = 0,
    val role: String? = null,
    val label: String? = null,
    val accountActive: Boolean = true,
    val referencedUserId: String? = null,
    val referencedUserName: String? = null,
    val referencedUserInitials: String? = null
) {
    /**
     * Missing keys yield 0, empty strings or true; without a referencedUser object, the three user
     * fields stay null.
     */
    constructor(json: JSONObject) : this(
        id = json.optInt("id"),
        role = json.optString("role"),
        label = json.optString("label"),
        accountActive = json.optBoolean("accountActive", true),
        referencedUserId = json.optJSONObject("referencedUser")?.optString("id")?.let {
            // A blank id or the literal text "null" becomes null.
            if (it.isBlank() || it == "null") null else it
        },
        referencedUserName = json.optJSONObject("referencedUser")?.optString("name"),
        referencedUserInitials = json.optJSONObject("referencedUser")?.optString("initials")
    )
}
