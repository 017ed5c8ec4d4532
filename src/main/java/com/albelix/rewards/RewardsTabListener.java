package com.albelix.rewards;

import com.google.android.material.tabs.TabLayout;

/**
 * Tab listener of the rewards screen's two tab bars (kind 0 the main bar, 1 the overlay copy that
 * shows while scrolled): a selected tab switches rewards / history and selects the same tab on the
 * other bar.
 */
public final class RewardsTabListener implements TabLayout.OnTabSelectedListener {
    public final RewardsActivity activity;
    public final int kind;

    public RewardsTabListener(RewardsActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        int position = tab.getPosition();
        TabLayout other = kind == 0 ? activity.tabsCopy : activity.tabs;
        if (other != null && other.getSelectedTabPosition() != position && other.getTabAt(position) != null) {
            other.getTabAt(position).select();
        }
        if (activity.selectedTab != position) {
            activity.selectedTab = position;
            activity.setViewMode(position);
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
