/*
 * Listens to the payment switches on GSActivityScheduleDetails: mode 0 handles the loyalty switch,
 * any other mode the cashless one. Each path writes the choice into paymentConfig first and calls
 * updatePaymentViews afterwards, so the views reflect the new config.
 */
package app.fentelor;

import android.widget.CompoundButton;
import android.widget.TextView;

import app.common.DeferredAction;

import com.albelix.bettergll.R;
import com.albelix.gsClass.GSActivityScheduleDetails;

public final class ToggleCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final int mode;
    public final GSActivityScheduleDetails details;

    public ToggleCheckListener(GSActivityScheduleDetails details, int mode) {
        this.mode = mode;
        this.details = details;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (mode) {
            case 0: {
                GSActivityScheduleDetails self = details;
                boolean isChecked2 = isChecked;
                self.paymentConfig.setEnableLoyaltyInInterface(isChecked2);
                // A DeferredAction follows 300 ms after every loyalty change, on or off.
                new android.os.Handler().postDelayed(new DeferredAction(2, isChecked2, self), 300L);
                // Switching loyalty on pre-fills edit_loyalty with all spendable points and, 700
                // ms later, runs DelayedUiTask mode 1 on the scroll view.
                if (isChecked2) {
                    android.os.Handler handler = new android.os.Handler();
                    ((TextView) self.findViewById(R.id.edit_loyalty)).setText(Integer.toString(self.paymentConfig.getPayOption().getSpendablePoints()));
                    handler.postDelayed(new DelayedUiTask(self, 1), 700L);
                }
                self.updatePaymentViews();
                break;
            }
            default: {
                GSActivityScheduleDetails self = details;
                self.paymentConfig.setEnableCashlessInInterface(isChecked);
                self.updatePaymentViews();
                androidx.core.widget.NestedScrollView scrollView = (androidx.core.widget.NestedScrollView) self.findViewById(R.id.nested_view);
                break;
            }
        }
    }
}
