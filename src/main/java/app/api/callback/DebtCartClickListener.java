/*
 * Handles the two buttons of the debt bottom sheet. Kind 0 queues a cart creation followed by a
 * debt item fetch and asks the sheet to run its queue; any other kind closes the sheet.
 */
package app.api.callback;

import android.view.View;

import com.albelix.legend.DebtBottomSheet;
import com.albelix.legend.LegendActivityScheduleDetails;

import java.util.ArrayList;

public final class DebtCartClickListener implements View.OnClickListener {

    public final DebtBottomSheet screen;
    public final int kind;

    public DebtCartClickListener(DebtBottomSheet screen, int kind) {
        this.kind = kind;
        this.screen = screen;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                ArrayList<LegendActivityScheduleDetails.PendingAction> arrayList = this.screen.pendingActions;
                // Clearing first means the queue holds exactly these two actions, in this order,
                // whatever an earlier tap left behind.
                arrayList.clear();
                arrayList.add(LegendActivityScheduleDetails.PendingAction.CreateCart);
                arrayList.add(LegendActivityScheduleDetails.PendingAction.GetDebtItem);
                this.screen.processPendingActions();
                break;
            default:
                screen.dismiss();
        }
    }

}
