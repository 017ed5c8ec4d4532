/*
 * Routes a click on the cart list screen to one of three actions on the owning activity, picked by
 * kind: 0 dismisses its dialog, 1 calls the checkout handler, and any other value calls the
 * credit-button handler.
 */
package app.api.callback;

import android.view.View;

import com.albelix.legend.LegendCartListActivity;

public final class CartListClickListener implements View.OnClickListener {

    public final LegendCartListActivity activity;
    public final int kind ;

    public CartListClickListener(LegendCartListActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                activity.dialog.dismiss();
                break;
            case 1:
                activity.didClickCheckoutButton(null);
                break;
            default:
                activity.didClickCreditButton(null);
        }
    }

}
