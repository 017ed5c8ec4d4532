/*
 * Lists the rows of the local gsFavourites table, ordered by activityName, in a RecyclerView. Each
 * load opens DatabaseHelper, maps every cursor row through LocationMapper.fromCursor into a new
 * list, swaps it into the adapter and then updates the empty state. The same load runs when the
 * fragment becomes visible, on every resume and on every activity result, and depends on the
 * adapter that onCreateView creates.
 */
package app.activity;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.albelix.module.Module;
import com.albelix.utils.DatabaseHelper;
import com.albelix.utils.FlashMessage;

import java.util.ArrayList;

import app.booking.BookingBaseFragment;
import app.callbacks.CallbackDispatcher;
import app.mapping.LocationMapper;
import app.schedule.FavouritesAdapter;

/** Lists the favourite activities stored in the local database. */
public class FavouritesFragment extends BookingBaseFragment {

    /**
     * Set in onCreateView and given a vertical LinearLayoutManager.
     */
    public RecyclerView recyclerView;
    /** The adapter for the list of favorites. */
    public FavouritesAdapter adapter;
    /** The flash message to display on empty screen. */
    public FlashMessage flashMessage;

    /** Reloads the favourites when called with true. */
    @Override
    public final void setUserVisibleHint(boolean z) {
        super.setUserVisibleHint(z);
        if(z) {
            // The catch covers a null reference such as an adapter that onCreateView has not yet
            // created; other exceptions still propagate.
            try {
                FragmentActivity activity = getActivity();
                // The same column list is used by all three loaders.
                final String[] strArr = new String[]{"id", "activityId", "activityName", "siteId", "siteName", "typeId", "typeName", "reservationId"};
                SQLiteOpenHelper databaseHelper = new DatabaseHelper(activity);
                FavouritesAdapter favoritesAdapter = adapter;
                // getWritableDatabase lets the helper create or upgrade the database file before
                // the query.
                SQLiteDatabase readableDatabase = databaseHelper.getWritableDatabase();
                ArrayList arrayList = new ArrayList<>();
                // No selection, so every row is read; SQLite's default binary ordering puts
                // uppercase before lowercase, so "Zumba" sorts before "aqua".
                Cursor query = readableDatabase.query("gsFavourites", strArr, null, null, null, null, "activityName ASC");
                // On an empty table moveToFirst leaves the cursor after the last row, so the loop
                // is skipped and the adapter gets an empty list.
                query.moveToFirst();
                while(!query.isAfterLast()) {
                    try {
                        arrayList.add(LocationMapper.fromCursor(query));
                        query.moveToNext();
                    } catch(Exception e) {
                        // A row that fails to map is skipped; advancing here keeps the loop from
                        // retrying the same row forever.
                        query.moveToNext();
                        e.printStackTrace();
                    }
                }
                query.close();
                databaseHelper.close();
                // The list is replaced wholesale, never merged with earlier items.
                favoritesAdapter.items = arrayList;
                favoritesAdapter.notifyDataSetChanged();
                updateEmptyState();
            } catch(NullPointerException e) {
                // Loading is skipped on a null reference.
            }
        }
    }

    /**
     * Updates the empty state.
     */
    public final void updateEmptyState() {
        // With no view nothing is shown or hidden.
        if(getView() == null) return;
        // A null adapter or zero items counts as empty; the placeholder gets its texts and view id
        // before it is shown.
        if(adapter == null || adapter.getItemCount() == 0) {
            flashMessage.setTitleText(getResources().getString(com.albelix.bettergll.R.string.gs_activity_favorites_nodata_title));
            flashMessage.setSubTitleText(getResources().getString(com.albelix.bettergll.R.string.gs_activity_favorites_nodata_summary));
            flashMessage.setId(com.albelix.bettergll.R.id.flash_message_view_id);
            flashMessage.show();
            return;
        }
        // Any item hides the placeholder.
        flashMessage.hide(false);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(com.albelix.bettergll.R.layout.gs_favourites_bookings_list, container, false);
        setHasOptionsMenu(true);
        this.recyclerView = (RecyclerView) view.findViewById(com.albelix.bettergll.R.id.recycler_view);
        FragmentActivity activity = getActivity();
        Module module = super.getModule();
        FavouritesAdapter favouritesAdapter = new FavouritesAdapter();
        new ArrayList<>();
        favouritesAdapter.fragmentManager = activity;
        // The adapter starts with no items until the first load fills it.
        favouritesAdapter.items = null;
        favouritesAdapter.module = module;
        // The adapter keeps this fragment as its repository and its host activity under
        // fragmentManager.
        favouritesAdapter.repository = this;
        adapter = favouritesAdapter;
        getActivity();
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);
        adapter.listener = new CallbackDispatcher(this, 3);
        // flashMessage is assigned last, but updateEmptyState returns early while getView() is
        // null, so loads that run before the view exists never reach it.
        flashMessage = (FlashMessage) view.findViewById(com.albelix.bettergll.R.id.flash_message);
        return view;
    }

    @Override
    public final void onResume() {
        // Reloads the same way as setUserVisibleHint, but without the null-pointer guard.
        super.onResume();
        // onResume follows onCreateView in the normal lifecycle, so the adapter is normally set by
        // now.
        FragmentActivity activity = getActivity();
        final String[] strArr = new String[]{"id", "activityId", "activityName", "siteId", "siteName", "typeId", "typeName", "reservationId"};
        SQLiteOpenHelper databaseHelper = new DatabaseHelper(activity);
        final FavouritesAdapter favoritesAdapter = adapter;
        SQLiteDatabase readableDatabase = databaseHelper.getWritableDatabase();
        ArrayList arrayList = new ArrayList<>();
        Cursor query = readableDatabase.query("gsFavourites", strArr, null, null, null, null, "activityName ASC");
        query.moveToFirst();
        while(!query.isAfterLast()) {

            try {
                arrayList.add(LocationMapper.fromCursor(query));
                query.moveToNext();
            } catch(Exception e) {
                query.moveToNext();
                e.printStackTrace();
            }
        }

        query.close();
        databaseHelper.close();
        favoritesAdapter.items = arrayList;
        favoritesAdapter.notifyDataSetChanged();
        updateEmptyState();
    }

    @Override
    public final void onPause() {
        super.onPause();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    @Override
    public final void onStart() {
        super.onStart();
    }

    /** Sets up the menu and the title. */
    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // No menu is inflated here; only the icons are tinted and the title set.
        tintMenuIcons(menu);
        setTitle(getString(com.albelix.bettergll.R.string.gs_tab_favourites));
    }

    /**
     * Reloads the favourites when a result comes back.
     *
     * @param requestCode The request code.
     * @param resultCode  The result code.
     * @param data        The data.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Reloads for every request and result code, so any returning screen refreshes the list.
        super.onActivityResult(requestCode, resultCode, data);
        FragmentActivity activity = getActivity();
        final String[] strArr = new String[]{"id", "activityId", "activityName", "siteId", "siteName", "typeId", "typeName", "reservationId"};
        SQLiteOpenHelper databaseHelper = new DatabaseHelper(activity);
        FavouritesAdapter favoritesAdapter = adapter;
        SQLiteDatabase readableDatabase = databaseHelper.getWritableDatabase();
        ArrayList arrayList = new ArrayList<>();
        Cursor query = readableDatabase.query("gsFavourites", strArr, null, null, null, null, "activityName ASC");
        query.moveToFirst();
        while(!query.isAfterLast()) {
            try {
                arrayList.add(LocationMapper.fromCursor(query));
                query.moveToNext();
            } catch(Exception e) {
                query.moveToNext();
                e.printStackTrace();
            }
        }
        query.close();
        databaseHelper.close();
        favoritesAdapter.items = arrayList;
        favoritesAdapter.notifyDataSetChanged();

        updateEmptyState();
    }

    /** Starts the screen for a result with this request code (the favourite rows, ClickHandler 17). */
    public final void startForResult(int requestCode, Intent intent) {
        // Started from the fragment, so the result comes back to this fragment's onActivityResult,
        // which reloads the favourites.
        startActivityForResult(intent, requestCode);
    }
}
