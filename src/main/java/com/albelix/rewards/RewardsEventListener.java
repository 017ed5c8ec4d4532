package com.albelix.rewards;

/**
 * Tab selection listener. Only b() reacts; a() and c() do nothing for any kind.
 */
public final class RewardsEventListener implements uc.d_2 {
    public final int kind;
    public final RewardsActivity activity;

    public RewardsEventListener(RewardsActivity activity, int i) {
        this.kind = i;
        this.activity = activity;
    }

    private final void onLoadStart(uc.f_2 tab) {
    }

    private final void onLoadFinish(uc.f_2 tab) {
    }

    private final void onLoadError(uc.f_2 tab) {
    }

    private final void onLoadCancel(uc.f_2 tab) {
    }

    @Override // uc.d_2
    public final void a(uc.f_2 tab) {
        switch (this.kind) {
            case 1:
                break;
            default:
                break;
        }
    }

    @Override // uc.d_2
    public final void b(uc.f_2 tab) {
        // Kind 0 refreshes the tab in tabsCopy, and every other kind refreshes the one in tabs.
        // Both set the view mode from the tab position first.
        switch (this.kind) {
            case 0:
                RewardsActivity rewardsActivity = this.activity;
                int position = tab.d;
                rewardsActivity.setViewMode(position);
                rewardsActivity.tabsCopy.i(tab.d).a();
                return;
            default:
                RewardsActivity rewardsActivity2 = this.activity;
                int position2 = tab.d;
                rewardsActivity2.setViewMode(position2);
                rewardsActivity2.tabs.i(tab.d).a();
                return;
        }
    }

    @Override // uc.d_2
    public final void c(uc.f_2 tab) {
        switch (this.kind) {
            case 1:
                break;
            default:
                break;
        }
    }
}
