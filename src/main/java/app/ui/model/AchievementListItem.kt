package app.ui.model

/** A row of the achievements grid (AchievementsAdapter): a category's header, or one of its badges. */
class AchievementListItem(val isCategory: Boolean, val category: String?, val badgeInfo: BadgeInfo?)
