package app.ui.model

/** Details of one achievement badge, the answer of BadgeInfoRequest (MultiCallbackAdapter kind 19 posts it to BadgeViewModel). */
class BadgeInfo
