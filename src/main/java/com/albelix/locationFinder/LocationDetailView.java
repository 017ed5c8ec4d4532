package com.albelix.locationFinder;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.feed.MultiViewAdapter;
import app.location.CellAction;
import app.location.LocationItem;

import com.albelix.bettergll.R;
import com.albelix.utils.BaseActivity;

import java.util.ArrayList;

/**
 * Detail screen of a location-finder location: the location's header row, then one action row each
 * for navigating there and, when the location has them, calling, emailing and opening its website
 * (MultiViewAdapter mode 3; ClickHandler kind 10 runs the row's action).
 */
public class LocationDetailView extends BaseActivity {
    // The location the next screen shows; Location is a plain database row, so it is handed over here.
    public static Location selected;

    public Location location;
    public RecyclerView recyclerView;
    public MultiViewAdapter adapter;

    public static void open(Context context, Location location) {
        selected = location;
        context.startActivity(new Intent(context, LocationDetailView.class));
    }

    public static void show(Context context, Location location) {
        open(context, location);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.location_finder_detail_view);
        location = selected;
        if (location == null) {
            finish();
            return;
        }
        setTitle(location.getName());
        ArrayList<LocationItem> rows = new ArrayList<>();
        rows.add(new LocationItem(CellAction.CELL_NAVIGATION, getString(R.string.location_finder_navigate), location));
        if (location.getPhone() != null && !location.getPhone().isEmpty()) {
            rows.add(new LocationItem(CellAction.CELL_CALL, location.getPhone(), location));
        }
        if (location.getEmail() != null && !location.getEmail().isEmpty()) {
            rows.add(new LocationItem(CellAction.CELL_EMAIL, location.getEmail(), location));
        }
        if (location.getWebsiteUrl() != null && !location.getWebsiteUrl().isEmpty()) {
            rows.add(new LocationItem(CellAction.CELL_WEBSITE, location.getWebsiteUrl(), location));
        }
        adapter = new MultiViewAdapter(3);
        adapter.host = location;
        adapter.items = rows;
        adapter.selectedPosition = R.drawable.location_detail_cell_background;
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
    }
}
