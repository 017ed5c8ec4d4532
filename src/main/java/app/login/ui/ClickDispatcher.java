/*
 * Serves as a single click listener for many unrelated views. The constructor fixes a kind number
 * and a target object, and onClick switches on kind and casts target to the type that kind
 * expects, so a listener built with a mismatched pair throws ClassCastException on the first
 * click. The handlers start a login, confirm an agreement cancellation, delete or remove
 * favourites rows, open a book-for-other sheet, toggle the bookings filter, select a tab, and
 * close dialogs or activities. Several handlers read a row position from the clicked view's tag,
 * so those views must carry an Integer tag.
 */
package app.login.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;
import androidx.preference.Preference;

import app.agreement.ui.AgreementViewHolder;


import app.activity.ActivityListFragment;
import app.activity.FavouritesFragment;
import bookings.MyBookingsFragment;

import app.fentelor.BookForOtherSheet;

import com.albelix.agreements.MFAgreement;
import com.albelix.agreements.MFAgreementsListActivity;
import com.albelix.bettergll.R;
import com.albelix.blClass.BLActivityScheduleList;
import com.albelix.gsActivity.SlidingTabLayout;
import com.albelix.gsClass.modal.FenteLorItem;
import com.albelix.home.NFCReader;
import com.albelix.info.DispatchCallback;
import com.albelix.bradaLor.FilterSearchResultsActivity;
import com.albelix.utils.BaseActivity;
import com.albelix.utils.DialogClickHandler;

import app.favourite.FavouriteStore;

import app.schedule.FavouritesAdapter;

import favouritesync.FavouriteTask;


import java.util.ArrayList;

import app.listeners.AnalyticsEvent;

import app.fentelor.BookForOtherSheet;
import app.fentelor.BookableItemPickerDialog;

import app.schedule.FavouritesAdapter;

import scheduletasks.RowRemovedTask;

import app.favourite.FavouriteItem;

/** Routes a click to one of several handlers, chosen by {@code kind}. */
public final class ClickDispatcher implements View.OnClickListener {
    /**
     * Selects the branch taken in onClick and is fixed at construction.
     */
    public final int kind;
    /**
     * The object acted on. Its required type depends on kind: for example, a LoginActivityBase for
     * 0 or a FavouritesAdapter for 4, 8 and 14.
     */
    public final Object target;

    public ClickDispatcher(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                // Reads and validates the target activity's login fields, then starts its login.
                LoginActivityBase.attemptLogin((LoginActivityBase) target);
                break;
            case 3: {
                // The agreement comes from the clicked view's tag; without one the click does
                // nothing.
                MFAgreement tag = (MFAgreement) view.getTag();
                if (tag != null) {
                    // The dialog is built on the list activity reached through the view holder's
                    // adapter.
                    Context context = (MFAgreementsListActivity) ((AgreementViewHolder) target).adapter.activity;
                    if (context != null) {
                        String externalAgreementId = tag.getExternalAgreementId();
                        // Any failure while building or showing the dialog is swallowed, so the
                        // click then has no visible effect.
                        try {
                            androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(context);
                            builder.setMessage(context.getString(R.string.mf_agreement_cancellation_confirm_message));
                            builder.setTitle(context.getString(R.string.mf_agreement_cancellation_confirm_title));
                            // Confirming hands the agreement's external id to a DialogClickHandler
                            // of kind 3; the cancel button only closes the dialog.
                            builder.setPositiveButton(R.string.mf_agreement_cancellation_confirm_button_title,
                                    new DialogClickHandler(3, context, externalAgreementId));
                            builder.setNegativeButton(R.string.gs_activity_login_cancel, null);
                            builder.create().show();
                        } catch (Exception e) {}
                    }
                }
                break;
            }
            case 4: {
                int position = (Integer) view.getTag();
                FavouritesAdapter adapter = (FavouritesAdapter) target;
                try {
                    // The position is read from the view tag at click time. An out-of-range
                    // position or a null item is swallowed before any delete starts.
                    FavouriteItem item = (FavouriteItem) adapter.items.get(position);
                    // The row is dropped only after the async delete completes, on the main thread
                    // at the item's position in the list at that time.
                    FavouriteStore.deleteByIdAndTypeAsync(item.getId(), item.type)
                            .thenRun(() -> new Handler(Looper.getMainLooper()).post(() -> {
                                // indexOf compares by equals, so if the row is already gone it
                                // returns -1 and nothing changes.
                                int current = adapter.items.indexOf(item);
                                if (current >= 0) {
                                    adapter.items.remove(current);
                                    adapter.notifyItemRemoved(current);
                                    adapter.notifyItemRangeChanged(current, adapter.items.size());
                                }
                            }));
                } catch (IndexOutOfBoundsException | NullPointerException e) {}
                Integer.toString(position);
                break;
            }
            case 5: {
                ActivityListFragment fragment = (ActivityListFragment) target;
                try {
                    BaseActivity activity = (BaseActivity) fragment.getActivity();
                    ArrayList items = fragment.getLinkedMembers();
                    fragment.findSelectedMember();
                    // The sheet lists the fragment's linked members and uses the fragment as its
                    // dismiss callback. Any failure while building or showing it is swallowed.
                    BookForOtherSheet sheet = new BookForOtherSheet(items);
                    sheet.dismissCallback = fragment;
                    sheet.show(fragment.getChildFragmentManager(), "BookForOtherSheet");
                } catch (Exception e) {}
                break;
            }
            case 6: {
                MyBookingsFragment fragment = (MyBookingsFragment) target;
                // Toggles between the user's own bookings and all bookings. The button label
                // always names the other choice, so with myBookingsOnly true it reads all
                // bookings.
                fragment.myBookingsOnly = !fragment.myBookingsOnly;
                if (fragment.myBookingsOnly) {
                    fragment.filterButton.setText(R.string.gs_all_bookings);
                    fragment.request.bookingFilter = fragment.getMyBookingsFilter();
                } else {
                    fragment.filterButton.setText(R.string.gs_tab_my_bookings);
                    // A null filter requests every booking.
                    fragment.request.bookingFilter = null;
                }
                // The refresh indicator is switched on before the reload, and the request already
                // carries the new filter.
                fragment.swipeRefreshLayout.setRefreshing(true);
                fragment.loadBookings();
                break;
            }
            case 7: {
                SlidingTabLayout tabLayout = (SlidingTabLayout) target;
                // Finds the clicked tab by identity among the strip's children and shows the page
                // at that index. A view that is not in the strip changes nothing.
                for (int i = 0; i < tabLayout.tabStrip.getChildCount(); i++) {
                    if (view == tabLayout.tabStrip.getChildAt(i)) {
                        tabLayout.viewPager.setCurrentItem(i);
                        break;
                    }
                }
                break;
            }
            case 8: {
                int position = (Integer) view.getTag();
                FavouritesAdapter adapter = (FavouritesAdapter) target;
                FenteLorItem item = null;
                try {
                    item = (FenteLorItem) adapter.items.get(position);
                } catch (Exception e) {}
                try {
                    FragmentActivity host = adapter.fragmentManager;
                    // A FavouriteTask in mode 1 is submitted with the row's item before the row is
                    // taken out of the list.
                    new FavouriteTask(host, 1).submit(item);
                    // The entry is removed before the two notify calls run, so both see the
                    // shortened list; the range change gets the new size.
                    adapter.items.remove(position);
                    adapter.notifyItemRemoved(position);
                    adapter.notifyItemRangeChanged(position, adapter.items.size());
                    adapter.closeAllItems();
                    FavouritesFragment callback = adapter.repository;
                    // The favourites fragment is optional; when set, its empty state
                    // is updated.
                    if (callback != null) {
                        callback.updateEmptyState();
                    }
                } catch (IndexOutOfBoundsException | NullPointerException e) {}
                Integer.toString(position);
                break;
            }
            case 12:
                ((BookableItemPickerDialog) target).dismiss();
                break;
            case 13:
                ((BLActivityScheduleList) target).pendingReload = true;
                break;
            case 14: {
                int position = (Integer) view.getTag();
                FavouritesAdapter adapter = (FavouritesAdapter) target;
                try {
                    FavouriteItem item = (FavouriteItem) adapter.items.get(position);
                    // Unlike kind 4, the row position handed on is the one read at click time, not
                    // one looked up again when the delete completes.
                    FavouriteStore.deleteByIdAndTypeAsync(item.getId(), item.type)
                            .thenRun(new RowRemovedTask(adapter, position, 0));
                } catch (IndexOutOfBoundsException | NullPointerException e) {}
                Integer.toString(position);
                break;
            }
            case 16:
                ((NFCReader) target).finish();
                break;
            // Every kind above 16, or below 0, ends here and treats target as a
            // plain Activity (the back buttons of kinds 9 and 10).
            default:
                ((android.app.Activity) target).finish();
                break;
        }
    }
}
