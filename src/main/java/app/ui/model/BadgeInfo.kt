package app.ui.model

import org.json.JSONObject

/** Details of one achievement badge, the answer of BadgeInfoRequest (MultiCallbackAdapter kind 19 posts it to BadgeViewModel). */
class BadgeInfo(val json: JSONObject? = null) {
    /** The badge: the answer's "data" when it has one, else the answer itself (a category list's badge). */
    private val badge: JSONObject? get() = json?.optJSONObject("data") ?: json
    val id: String? get() = badge?.optString("id")
    val name: String? get() = badge?.optString("name")
    val description: String? get() = badge?.optString("description")
    /** The member's progress towards the badge, 0 to 100. */
    val progress: Int get() = badge?.optInt("progress") ?: 0
}
