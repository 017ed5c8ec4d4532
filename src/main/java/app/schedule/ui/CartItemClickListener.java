/*
 * Handles clicks on cart rows, with the behaviour fixed by the mode given at construction. Mode 0
 * opens the schedule detail screen for a bookable cart item. Any other mode hands the item's
 * schedule buttons to the hosting cart activity and asks it to confirm.
 */
package app.schedule.ui;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import app.feed.FeedAdapter;

import com.albelix.mfClass.MFActivityScheduleDetail;
import com.albelix.mfClass.MFCartListActivity;
import com.albelix.mfClass.model.MFCartItem;

public final class CartItemClickListener implements View.OnClickListener {

    public final int mode;
    public final FeedAdapter owner;
    public final MFCartItem item;

    public CartItemClickListener(FeedAdapter owner, MFCartItem item, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0: {
                Context context = (MFCartListActivity) owner.host;
                if (context != null) {
                    MFCartItem cartItem = this.item;
                    // A click on a non-bookable item does nothing. For a bookable item, the extras
                    // mark the cart list as the source and pass the schedule id to the detail
                    // screen.
                    if ((Boolean) cartItem.detail.bookable) {
                        Intent intent = new Intent(context, MFActivityScheduleDetail.class);
                        intent.putExtra("from", MFActivityScheduleDetail.ScheduleSource.MF_CART_LIST);
                        intent.putExtra("detail_view_article_id", (String) cartItem.detail.scheduleId);
                        context.startActivity(intent);
                    }
                }
                break;
            }
            default: {
                MFCartListActivity activity = (MFCartListActivity) owner.host;
                if (activity != null) {
                    // The buttons are assigned to the activity before confirmAction is called, so
                    // the activity's field and the argument refer to the same list.
                    activity.scheduleButtons = item.scheduleButtons;
                    activity.confirmAction(activity.scheduleButtons);
                }
                break;
            }
        }
    }
}
