/*
 * A click listener that carries three objects and picks one of three actions by type. Type 0
 * forwards an in-app message button click, type 1 forwards an achievement completion action, and
 * any other value reports a booking choice to the bottom sheet. Unlike ClickDispatcher, the
 * constructor takes the type last.
 */
package inapp.listeners;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.model.OnCompletionActionButton;
import app.belrolor.BookingAdapter;
import app.belrolor.BelroLorBottomSheet;

import com.albelix.achievements.presentation.AchievementDetailActivity;
import com.albelix.gsClass.belroLor.LinkedMemberBooking;
import com.albelix.inappMessage.InAppMessageActivity;

import org.json.JSONObject;

// Click listener with two arguments; type selects the action.
public final class ExtraClickDispatcher implements View.OnClickListener {

    /**
     * Every value other than 0 and 1 selects the booking action.
     */
    public final int type;
    public final Object target;

    public final Object argument;

    public final Object extra;

    public ExtraClickDispatcher(Object target, Object argument, Object extra, int type) {
        this.type = type;
        this.target = target;
        this.argument = argument;
        this.extra = extra;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Object extra = this.extra;
        Object argument = this.argument;
        switch (this.type) {
            case 0:
                InAppMessageActivity.onButtonClicked((InAppMessageActivity) this.target, (JSONObject) argument, (MessageItem) extra);
                break;
            case 1:
                AchievementDetailActivity.onCompletionActionClicked((AchievementDetailActivity) this.target, (String) argument, (OnCompletionActionButton) extra);
                break;
            default:
                BookingAdapter.BookingViewHolder bookingViewHolder = (BookingAdapter.BookingViewHolder) this.target;
                BookingAdapter bookingAdapter = (BookingAdapter) argument;
                LinkedMemberBooking linkedMemberBooking = (LinkedMemberBooking) extra;
                int bookingHolderField = BookingAdapter.BookingViewHolder.F;
                RecyclerView recyclerView = bookingViewHolder.C;
                // The booking is reported only when the holder's position is not -1; with no
                // RecyclerView in C the position is taken as -1 and the click is ignored.
                if ((recyclerView != null ? recyclerView.H(bookingViewHolder) : -1) != -1) {
                    BelroLorBottomSheet belroLorBottomSheet = BookingAdapter.getBottomSheet(bookingAdapter);
                    if (belroLorBottomSheet != null) {
                        // The chosen booking goes out together with the adapter's member; with no
                        // bottom sheet attached, nothing happens.
                        belroLorBottomSheet.onBookingSelected(BookingAdapter.getMember(bookingAdapter), linkedMemberBooking);
                    }
                    break;
                }
                break;
        }
    }
}
