/*
 * Callback through which a badge list hands over the tapped badge's BadgeInfo.
 */
package com.albelix.achievements.presentation.adaptor;

import app.ui.model.BadgeInfo;

public interface BadgeItemClickListener {
    void onBadgeItemClick(BadgeInfo badgeInfo);
}
