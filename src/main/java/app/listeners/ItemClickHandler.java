/*
 * Runs the action for a tap on a list row whose position matters, choosing it by the integer type
 * and casting target to the adapter or holder that the type expects. Types 0, 1 and 5 delete a
 * row: the club or location is removed from its store and dropped from the adapter's items, and
 * for clubs the later rows are rebound so their handlers learn their new positions. Types 2, 4, 6
 * and the default select a day or page in a MultiViewAdapter, update the host activity's selection
 * and then tell the adapter to redraw. Type 3 removes a saved card through the payment activity.
 */
package app.listeners;

import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import app.session.ClubManager;
import com.albelix.clubsearch.ClubSearchActivity;
import com.albelix.gsClass.GSActivityScheduleList;
import com.albelix.legend.LegendActivityScheduleList;
import com.albelix.legend.LegendPaymentActivity;
import com.albelix.legend.LegendSlotPickerActivity;
import com.albelix.locationFinder.Location;
import com.albelix.mfClass.MFActivityScheduleList;
import com.albelix.utils.FlashMessage;
import com.albelix.utils.DatabaseHelper;
import com.albelix.utils.AppInstallationManager;

import app.legend.ui.CardItemHolder;

import app.heartbeat.HeartBeatStore;
import app.location.FavouritesFragment;
import app.feed.MultiViewAdapter;
import app.api.callback.QueryState;
import app.session.AppSession;

import app.club.Club;

import java.util.HashMap;

// Click listener for list items that need their position; the type selects the action.
public final class ItemClickHandler implements View.OnClickListener {
    /**
     * Values 0 to 6 each have their own case; any other value runs the default schedule branch,
     * which casts target to MultiViewAdapter.
     */
    public final int type;
    public final Object target;
    /**
     * Row position captured when the row was bound; it goes stale once earlier rows are removed,
     * until the row is bound again.
     */
    public final int position;

    public ItemClickHandler(int position,int type, Object target) {
        this.type = type;
        this.target = target;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        switch (type) {
            case 0: {
                ClubListAdapter adapter = (ClubListAdapter) target;
                Context context = adapter.activity;
                try {
                    adapter.closeItem(position);
                    Club club = null;
                    try {
                        // The club is read before items.remove so that the store removal gets the
                        // item at this position rather than the one that follows it.
                        club = (Club) adapter.items.get(position);
                    } catch (Exception e) {}
                    ClubManager.removeClub(club);
                    adapter.items.remove(position);
                    adapter.notifyItemRemoved(position);
                    // Rebinds the rows from this position on. For example, deleting position 1 of
                    // 4 moves the old rows 2 and 3 to positions 1 and 2, and rebinding gives them
                    // handlers with those positions.
                    adapter.notifyItemRangeChanged(position, adapter.items.size());
                    adapter.itemManager.closeAllItems();
                    if (adapter.items.size() == 0) {
                        // Deleting the last club sends the user straight to club search.
                        context.startActivity(new Intent(context, ClubSearchActivity.class));
                    }
                } catch (IndexOutOfBoundsException e) {}
                // Only the type 0 path marks the club list as changed and updates the
                // installation; type 1 performs the same deletion without these calls.
                AppSession.setClubListChanged(true);
                AppInstallationManager.updateAppInstallationIfNeeded();
                break;
            }
            case 1: {
                SelectableListAdapter adapter = (SelectableListAdapter) target;
                Context context = adapter.activity;
                try {
                    adapter.closeItem(position);
                    Club club = null;
                    try {
                        club = (Club) adapter.items.get(position);
                    } catch (Exception e) {}
                    ClubManager.removeClub(club);
                    adapter.items.remove(position);
                    adapter.notifyItemRemoved(position);
                    adapter.notifyItemRangeChanged(position, adapter.items.size());
                    adapter.itemManager.closeAllItems();
                    if (adapter.items.size() == 0) {
                        context.startActivity(new Intent(context, ClubSearchActivity.class));
                    }
                } catch (IndexOutOfBoundsException e) {}
                break;
            }
            case 2: {
                MultiViewAdapter adapter = (MultiViewAdapter) target;
                // Chained assignment: the tapped position becomes both the adapter's selection
                // and, through index, the activity's page key.
                int index = adapter.selectedPosition = position;
                LegendActivityScheduleList activity = (LegendActivityScheduleList) adapter.host;
                activity.pageKey = index;
                if (activity.scheduleAdapter.getItemCount() > 0) {
                    activity.listView.getLayoutManager().scrollToPosition(0);
                }
                // The month strip's selection is kept equal to the page key.
                activity.monthAdapter.selectedPosition = activity.pageKey;
                activity.setLoading(false);
                QueryState schedule = activity.getPageState(activity.pageKey);
                // A page whose stored query has at least one parameter is filtered in place. A
                // missing state, null params or empty params instead loads sessions for the next
                // page number.
                if (schedule != null && schedule.params != null && schedule.params.size() > 0) {
                    activity.filterItems();
                } else {
                    activity.loadSessions(activity.getNextPageNumber());
                }
                // Every row is rebound against the new selectedPosition.
                adapter.notifyDataSetChanged();
                break;
            }
            case 3: {
                // The card holder's adapter host must be a LegendPaymentActivity; position is the
                // index of the card to remove.
                LegendPaymentActivity activity = (LegendPaymentActivity) ((CardItemHolder) target).adapter.host;
                activity.action = LegendPaymentActivity.Action.removeCard;
                activity.selectedCardIndex = position;
                // The action and the card index are set first so they are in place when
                // performAction runs, since it takes no arguments.
                activity.performAction();
                break;
            }
            case 4: {
                MultiViewAdapter adapter = (MultiViewAdapter) target;
                adapter.selectedPosition = position;
                LegendSlotPickerActivity activity = (LegendSlotPickerActivity) adapter.host;
                // The old index is saved before selectedIndex is overwritten; swapping these two
                // lines would store the new index as the previous one.
                activity.pagerAdapter.previousIndex = activity.selectedIndex;
                activity.selectedIndex = position;
                ViewPager viewPager = activity.viewPager;
                // The page change is animated here, unlike type 6, which jumps without animation.
                viewPager.setCurrentItem(position, true);
                adapter.notifyDataSetChanged();
                break;
            }
            case 5: {
                SelectableListAdapter adapter = (SelectableListAdapter) target;
                Location location = null;
                try {
                    location = (Location) adapter.items.get(position);
                } catch (Exception e) {}
                SQLiteOpenHelper helper;
                SQLiteDatabase database;
                try {
                    // If opening the helper or the database throws one of these exceptions, the
                    // click returns before touching the list, so the row stays.
                    helper = new DatabaseHelper(adapter.activity);
                    database = helper.getWritableDatabase();
                } catch (IndexOutOfBoundsException | NullPointerException e) {
                    return;
                }
                try {
                    int locationId = location.getLocationId();
                    // Deletes the rows of the locations table whose locationId matches this
                    // location. Any failure here is swallowed, and the list removal below still
                    // goes ahead.
                    database.delete("myfitapp_locations", "locationId = " + Integer.toString(locationId), null);
                } catch (Exception e) {}
                try {
                    helper.close();
                    adapter.items.remove(position);
                    if (position == 0) {
                        adapter.notifyItemRemoved(position);
                    } else {
                        adapter.notifyItemRemoved(position);
                    }
                    // In this non-club mode, theme holds the HeartBeatStore callback. When it is
                    // set, its FavouritesFragment shows its empty state once the adapter has no
                    // rows left.
                    HeartBeatStore callback = (HeartBeatStore) adapter.theme;
                    if (callback != null) {
                        FavouritesFragment fragment = (FavouritesFragment) callback.target;
                        if (fragment.adapter.getItemCount() == 0) {
                            fragment.showNoData();
                        }
                    }
                } catch (IndexOutOfBoundsException | NullPointerException e) {}
                break;
            }
            case 6: {
                MultiViewAdapter adapter = (MultiViewAdapter) target;
                adapter.selectedPosition = position;
                MFActivityScheduleList activity = (MFActivityScheduleList) adapter.host;
                // previousIndex is saved before selectedIndex changes, as in type 4.
                activity.pagerAdapter.previousIndex = activity.selectedIndex;
                activity.selectedIndex = position;
                ViewPager viewPager = activity.viewPager;
                viewPager.setCurrentItem(position, false);
                // The activity's selectedDate is pushed to the session's selectionSubject so that
                // its subscribers receive the new day.
                AppSession.getInstance().selectionSubject.onNext(activity.selectedDate);
                adapter.notifyDataSetChanged();
                break;
            }
            default: {
                MultiViewAdapter adapter = (MultiViewAdapter) target;
                int index = adapter.selectedPosition = position;
                GSActivityScheduleList activity = (GSActivityScheduleList) adapter.host;
                FlashMessage flashMessage = activity.flashMessage;
                HashMap scheduleCache = activity.scheduleCache;
                if (flashMessage != null) {
                    // Any flash message is hidden, and the list is hidden as well, before the new
                    // day's schedule is fetched.
                    flashMessage.hide(false);
                }
                activity.recyclerView.setVisibility(View.GONE);
                activity.selectedDayIndex = index;
                if (activity.listAdapter.getItemCount() > 0) {
                    activity.recyclerView.getLayoutManager().scrollToPosition(0);
                }
                // The day strip's selectedPosition is assigned inside the lookup argument, so it
                // follows selectedDayIndex.
                if (scheduleCache.get(activity.dayAdapter.selectedPosition = activity.selectedDayIndex) != null) {
                    throw new ClassCastException();
                }
                if (scheduleCache.get(activity.selectedDayIndex) != null) {
                    throw new ClassCastException();
                }
                activity.fetchSchedule();
                adapter.notifyDataSetChanged();
                break;
            }
        }
    }
}
