/*
 * Keeps two tab bars of RewardsActivity, tabs and tabsCopy, on the same position and switches the
 * activity's view mode when a tab is chosen. A kind 0 listener sets the mode from the chosen
 * position and then selects that position in tabsCopy; any other kind does the same but selects in
 * tabs. Selecting the mirror tab fires the other bar's listener, which selects back on a tab that
 * is already selected; TabLayout reports that as a reselection, which does nothing here, so the
 * exchange stops there.
 */
package com.albelix.rewards;

/**
 * Tab selection listener. Only onTabSelected reacts; the other two do nothing for any kind.
 */
public final class RewardsEventListener implements com.google.android.material.tabs.TabLayout.OnTabSelectedListener {
    public final int kind;
    public final RewardsActivity activity;

    public RewardsEventListener(RewardsActivity activity, int i) {
        this.kind = i;
        this.activity = activity;
    }

    private final void onLoadStart(com.google.android.material.tabs.TabLayout.Tab tab) {
    }

    private final void onLoadFinish(com.google.android.material.tabs.TabLayout.Tab tab) {
    }

    private final void onLoadError(com.google.android.material.tabs.TabLayout.Tab tab) {
    }

    private final void onLoadCancel(com.google.android.material.tabs.TabLayout.Tab tab) {
    }

    @Override
    public final void onTabReselected(com.google.android.material.tabs.TabLayout.Tab tab) {
        switch (this.kind) {
            case 1:
                break;
            default:
                break;
        }
    }

    @Override
    public final void onTabSelected(com.google.android.material.tabs.TabLayout.Tab tab) {
        switch (this.kind) {
            case 0:
                RewardsActivity rewardsActivity = this.activity;
                // getTabAt returns null when the other bar has fewer tabs, which would throw here,
                // so both bars need the same number of tabs.
                int position = tab.getPosition();
                rewardsActivity.setViewMode(position);
                rewardsActivity.tabsCopy.getTabAt(tab.getPosition()).select();
                return;
            default:
                RewardsActivity rewardsActivity2 = this.activity;
                int position2 = tab.getPosition();
                rewardsActivity2.setViewMode(position2);
                rewardsActivity2.tabs.getTabAt(tab.getPosition()).select();
                return;
        }
    }

    @Override
    public final void onTabUnselected(com.google.android.material.tabs.TabLayout.Tab tab) {
        switch (this.kind) {
            case 1:
                break;
            default:
                break;
        }
    }
}
