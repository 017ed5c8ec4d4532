/*
 * Click listener that calls openIncentives on the given RewardsActivity. Kind 0 and every other
 * kind run the same call, so the kind value does not change what a click does.
 */
package com.albelix.rewards;

import android.view.View;

public final class RewardsClickListener implements View.OnClickListener {
    public final int kind;
    public final RewardsActivity activity;

    public RewardsClickListener(RewardsActivity activity, int i) {
        this.kind = i;
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                RewardsActivity rewardsActivity = this.activity;
                rewardsActivity.openIncentives();
                return;
            default:
                RewardsActivity rewardsActivity2 = this.activity;
                rewardsActivity2.openIncentives();
                return;
        }
    }
}
