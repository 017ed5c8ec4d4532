package app.ui.model

import org.json.JSONObject

/** Details of one achievement badge, the answer of BadgeInfoRequest (MultiCallbackAdapter kind 19 posts it to BadgeViewModel). */
class BadgeInfo(val json: JSONObject? = null)
