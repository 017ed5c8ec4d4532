/*
 * Maps each grid position to a column span by asking the activity's adapter for that row's view
 * type: category headers and the empty-state row take 2 spans, badge items and unknown types take
 * 1.
 */
package com.albelix.achievements.presentation

import com.albelix.achievements.presentation.adaptor.AchievementsAdapter

class AchievementSpanSizeLookup(private val activity: AchievementsActivity) : androidx.recyclerview.widget.GridLayoutManager.SpanSizeLookup() {

    override fun getSpanSize(position: Int): Int {
        return when (activity.adapter.getItemViewType(position)) {
            AchievementsAdapter.DEFAULT_VIEW_TYPE -> {
                2
            }
            AchievementsAdapter.ITEM_VIEW_TYPE -> {
                1
            }
            AchievementsAdapter.EMPTY_VIEW_TYPE -> {
                2
            }
            else -> 1
        }
    }
}
