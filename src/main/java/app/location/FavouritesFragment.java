/*
 * Shows the saved locations from the local SQLite table "myfitapp_locations", sorted by name, in a
 * vertical RecyclerView. onViewCreated builds the adapter with no items and finds the flash
 * message view. The list is then filled by onPrepareOptionsMenu, and again by setUserVisibleHint
 * when the page becomes visible. Both paths run the same query, replace adapter.items and show a
 * "no data" message when the result is empty. onPrepareOptionsMenu also shows a one-time helper
 * dialog, guarded by a shared-preferences flag, and hides the activity's loading indicator.
 */
package app.location;

import android.app.Dialog;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.heartbeat.HeartBeatStore;

import app.listeners.ClickHandler2;
import app.listeners.SelectableListAdapter;

import app.mapping.LocationMapper;

import com.albelix.utils.BaseActivity;
import com.albelix.utils.DatabaseHelper;
import com.albelix.utils.FlashMessage;
import com.albelix.videoPlayer.GenericReceiver;

import java.util.ArrayList;

public class FavouritesFragment extends Fragment {

    public RecyclerView recyclerView;
    public SelectableListAdapter adapter;
    public FlashMessage flashMessage;

    /**
     * Registered each time the view is created and unregistered when the view or the fragment is
     * destroyed, so it only listens for "LOCATION_DETAIL" broadcasts in between.
     */
    public final GenericReceiver detailReceiver = new GenericReceiver(FavouritesFragment.this, 4);

    @Override
    public final void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(detailReceiver);
    }

    @Override
    public final void onPause() {
        super.onPause();
    }

    /**
     * Runs each time the host prepares the options menu, which setHasOptionsMenu(true) enables, so
     * the list is reloaded from the database on every menu refresh.
     */
    @Override
    public final void onPrepareOptionsMenu(Menu menu) {
        String[] columns = {"id", "locationId", "name", "street", "postcode", "city", "email", "phone", "websiteUrl",
                "description", "lat", "lng"};
        SQLiteOpenHelper helper = new DatabaseHelper(getActivity());
        SQLiteDatabase database = helper.getWritableDatabase();
        ArrayList list = new ArrayList<>();
        try {
            Cursor cursor = database.query("myfitapp_locations", columns, null, null, null, null, "name ASC");
            // On an empty table moveToFirst leaves the cursor after the last row, so the loop
            // never runs and the list stays empty. For example, zero rows gives a count of 0 and
            // leads to showNoData below.
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                list.add(LocationMapper.fromCursor(cursor));
                cursor.moveToNext();
            }
            cursor.close();
        } catch (Exception e) {
            // a failed query leaves the list with whatever was read so far
        }
        helper.close();
        // The loaded list replaces the adapter's items rather than being merged into them, and
        // notifyDataSetChanged makes the RecyclerView rebind every row.
        adapter.items = list;
        adapter.notifyDataSetChanged();
        // The helper dialog is considered only when at least one location exists.
        if (adapter.getItemCount() > 0) {
            SharedPreferences preferences = getActivity().getSharedPreferences("com.myfitapp", Context.MODE_PRIVATE);
            // The flag defaults to false, so on the first non-empty load it is written as true and
            // the dialog is shown once. Later loads read true and skip the dialog.
            boolean didShowHelper = preferences.getBoolean("didShowLocationHelperViewee", false);
            if (!didShowHelper) {
                SharedPreferences.Editor editor = preferences.edit();
                editor.putBoolean("didShowLocationHelperViewee", true);
                // commit writes synchronously, so the flag is stored before the dialog appears,
                // and the dialog is not shown again even if this one is never dismissed.
                editor.commit();
            }
            if (!didShowHelper) {
                final Dialog dialog = new Dialog(getActivity());
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.setContentView(com.albelix.bettergll.R.layout.location_favourites_helper);
                dialog.setCanceledOnTouchOutside(true);

                View v = dialog.findViewById(com.albelix.bettergll.R.id.root_view);

                // Stretching the window to MATCH_PARENT in both directions, with the transparent
                // background set above, makes the helper layout cover the whole screen.
                WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
                lp.height = WindowManager.LayoutParams.MATCH_PARENT;
                lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                dialog.getWindow().setAttributes(lp);
                v.setOnClickListener(new ClickHandler2(dialog, 22));
                dialog.show();
            }
        }
        // The empty message and the list are mutually exclusive: the message is shown for zero
        // items and hidden otherwise.
        if (adapter.getItemCount() == 0) showNoData();
        else flashMessage.hide(false);
        ((BaseActivity) getActivity()).setLoadingVisibility(View.GONE);
    }

    @Override
    public final void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Reloading on visibility keeps the list current when the user swipes back to this page.
        if (isVisibleToUser) {
            String[] columns = {"id", "locationId", "name", "street", "postcode", "city", "email", "phone", "websiteUrl",
                    "description", "lat", "lng"};
            SQLiteOpenHelper helper = new DatabaseHelper(getActivity());
            // The adapter is created only in onViewCreated, so a visibility hint that arrives
            // before the view exists skips the load.
            if (adapter != null) {
                SQLiteDatabase database = helper.getWritableDatabase();
                ArrayList list = new ArrayList<>();
                try {
                    Cursor cursor = database.query("myfitapp_locations", columns, null, null, null, null, "name ASC");
                    cursor.moveToFirst();
                    while (!cursor.isAfterLast()) {
                        list.add(LocationMapper.fromCursor(cursor));
                        cursor.moveToNext();
                    }
                    cursor.close();
                } catch (Exception e) {
                    // a failed query leaves the list with whatever was read so far
                }
                helper.close();
                adapter.items = list;
                adapter.notifyDataSetChanged();
                // Only the empty case is handled on this path; hiding the message is left to
                // onPrepareOptionsMenu.
                if (adapter.getItemCount() == 0) showNoData();
            }
        }
    }

    /**
     * Fills the flash message with the no-favourites title and summary from string resources, then
     * makes it visible.
     */
    public final void showNoData() {
        flashMessage.setTitleText(getResources().getString(com.albelix.bettergll.R.string.location_favorites_nodata_title));
        flashMessage.setSubTitleText(getResources().getString(com.albelix.bettergll.R.string.location_favorites_nodata_summary));
        flashMessage.show();
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        //Initialize variables.
        recyclerView = (RecyclerView) view.findViewById(com.albelix.bettergll.R.id.recycler_view);

        Paint p = new Paint();
        p.setStrokeWidth(2);
        p.setColor(Color.LTGRAY);
        p.setAntiAlias(true);
        float[] intervals = {25.0f, 25.0f};
        DashPathEffect effects = new DashPathEffect(intervals, 0);
        p.setPathEffect(effects);

        // Tells the RecyclerView that changes to its items do not change its own size, so it can
        // skip a relayout of itself.
        recyclerView.setHasFixedSize(true);

        adapter = new SelectableListAdapter(1);
        new ArrayList<>();
        adapter.activity = getActivity();
        // The adapter starts with no item list; one of the load paths fills it later.
        adapter.items = null;
        adapter.theme = new HeartBeatStore(this, 1);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.setVisibility(View.VISIBLE);
        // Looked up here so that showNoData and onPrepareOptionsMenu can use it once the view
        // exists.
        flashMessage = (FlashMessage) view.findViewById(com.albelix.bettergll.R.id.flash_message);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed for onPrepareOptionsMenu to be called at all, since that method drives the
        // initial load.
        setHasOptionsMenu(true);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setHasOptionsMenu(true);
        // Registered once per created view and paired with the unregister call in onDestroyView.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(detailReceiver, new IntentFilter("LOCATION_DETAIL"));
        return inflater.inflate(com.albelix.bettergll.R.layout.location_favourites_list, container, false);
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(detailReceiver);
    }
}
