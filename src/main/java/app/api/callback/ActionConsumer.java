/*
 * Dispatches one Consumer callback on an integer type tag chosen at construction, casting the
 * stored target and the accepted value to the types that tag expects. Tags 0 and 1 work as a pair:
 * tag 0 walks a guest sheet's attendees with a tag 1 consumer bound to one offer, and that
 * consumer copies the offer's ticket type onto matching members. Tags 2 to 6 and the default hand
 * a received list or number to the main thread for the target screen or manager. A target or value
 * of the wrong type for the tag ends in ClassCastException.
 */
package app.api.callback;

import android.os.Handler;
import android.os.Looper;

import com.albelix.blClass.BLFavouriteList;
import com.albelix.legend.LegendFavouritesListActivity;
import com.albelix.legend.modal.Attendee;
import com.albelix.legend.modal.LegendOffer;
import com.albelix.mfClass.MFActivityScheduleFavouriteList;
import com.albelix.personalComm.ConversationListFragment;
import com.albelix.personalComm.MessageListActivity;
import com.albelix.utils.MessageSubscriptionManager;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import u2.ActivityUiTask;

// Runs the action selected by type against the target given at construction.
public final class ActionConsumer implements Consumer {
    /**
     * Selects the branch in accept: 0 through 6 have their own cases, and any other value falls to
     * the BLFavouriteList branch.
     */
    public final int type;
    public final Object target;

    public ActionConsumer(final Object target, final int type) {
        this.type = type;
        this.target = target;
    }

    public final void accept(Object obj) {
        switch (this.type) {
            case 0: {
                LegendGuestSheet sheet = (LegendGuestSheet) this.target;
                LegendOffer offer = (LegendOffer) obj;
                // Header rows and guest offers are skipped. For any other offer, a new tag 1
                // consumer holding that offer visits every attendee in the sheet's guests list
                // once.
                if (!offer.getIsHeader() && !offer.isGuest()) {
                    Consumer consumer = new ActionConsumer(offer, 1);
                    sheet.guests.forEach(consumer);
                    return;
                }
                return;
            }
            case 1: {
                LegendOffer offer = (LegendOffer) this.target;
                Attendee attendee = (Attendee) obj;
                // The ticket type is copied only to non-guest attendees whose member id matches
                // the offer's. For example, an offer for member 7 with a ticket type set updates
                // attendee 7 but leaves guest rows and attendee 8 untouched.
                if (offer.getTicketTypeId() != null && !attendee.isGuest && offer.getMemberId() == attendee.getMemberId()) {
                    attendee.setTicketTypeId(offer.getTicketTypeId());
                }
                // This check does not look at isGuest, so a matching guest row also has its
                // update-member-price flag cleared whenever the offer carries any non-null update
                // value.
                if (offer.getUpdateMemberPrice() != null && offer.getMemberId() == attendee.getMemberId()) {
                    attendee.setUpdateMemberPrice(false);
                    return;
                }
                return;
            }
            case 2: {
                LegendFavouritesListActivity activity = (LegendFavouritesListActivity) this.target;
                ArrayList list = (ArrayList) obj;
                int companion = LegendFavouritesListActivity.defaultFlag;
                // runOnUiThread makes the task touch the activity only on the main thread,
                // whatever thread calls accept.
                activity.runOnUiThread(new androidx.compose.ui.contentcapture.c_2(8, activity, list));
                return;
            }
            case 3: {
                MFActivityScheduleFavouriteList activity = (MFActivityScheduleFavouriteList) this.target;
                ArrayList list = (ArrayList) obj;
                int companion = MFActivityScheduleFavouriteList.defaultFlag;
                activity.runOnUiThread(new androidx.compose.ui.contentcapture.c_2(10, activity, list));
                return;
            }
            case 4: {
                ConversationListFragment fragment = (ConversationListFragment) this.target;
                List list = (List) obj;
                // When getActivity() returns null, the list is dropped and nothing retries it.
                if (fragment.getActivity() != null) {
                    fragment.getActivity().runOnUiThread(new androidx.compose.ui.contentcapture.c_2(11, fragment, list));
                    return;
                }
                return;
            }
            case 5: {
                MessageListActivity activity = (MessageListActivity) this.target;
                List conversation = (List) obj;
                int companion = MessageListActivity.DEFAULT_INDEX;
                activity.runOnUiThread(new androidx.compose.ui.contentcapture.c_2(12, activity, conversation));
                return;
            }
            case 6: {
                MessageSubscriptionManager manager = (MessageSubscriptionManager) this.target;
                Integer num = (Integer) obj;
                // The manager is not an Activity, so a Handler bound to the main Looper posts the
                // task instead of runOnUiThread.
                new Handler(Looper.getMainLooper()).post(new androidx.compose.ui.contentcapture.c_2(14, manager, num));
                return;
            }
            default: {
                // Reached for every tag other than 0 to 6.
                BLFavouriteList activity = (BLFavouriteList) this.target;
                ArrayList list = (ArrayList) obj;
                int companion = BLFavouriteList.DEFAULT_FILTER;
                activity.runOnUiThread(new ActivityUiTask(4, activity, list));
                return;
            }
        }
    }
}
