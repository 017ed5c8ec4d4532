/*
 * Shows the stored clubs in a vertical RecyclerView through a SelectableListAdapter built with 0
 * and the current theme, plus a floating add button tinted with the session's primary color and a
 * white icon that opens club search through ClickHandler2 kind 1. Clubs are read from ClubManager
 * when the view is created and after any activity result, and a failed read shows an empty list.
 * Unlike ClubListFragment, it sets no toolbar title and adds no item spacing.
 */
package app.listeners;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.albelix.bettergll.R;
import com.albelix.gsClass.modal.GSSessionManager;
import com.albelix.utils.BaseFragment;

import app.session.ClubManager;

import app.club.Club;

import java.util.ArrayList;

import theme.ThemeManager;

public class ClubListNewFragment extends BaseFragment {

    public RecyclerView recyclerView;

    public SelectableListAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(R.layout.club_list_fragment_new, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        FragmentActivity activity = getActivity();
        ArrayList<Club> clubs;
        try {
            // Any exception from the read leaves the screen with an empty list.
            clubs = ClubManager.getAll();
        } catch (Exception e) {
            clubs = new ArrayList<>(0);
        }
        SelectableListAdapter listAdapter = new SelectableListAdapter(0);
        listAdapter.activity = activity;
        listAdapter.items = clubs;
        listAdapter.theme = ThemeManager.getTheme();
        adapter = listAdapter;

        recyclerView.setAdapter(adapter);

        recyclerView.setLongClickable(true);

        FloatingActionButton clubAddButton = (FloatingActionButton) view.findViewById(R.id.floating_action_button);

        // Kind 1 starts ClubSearchActivity for a result with request code 11 from the hosting
        // activity.
        clubAddButton.setOnClickListener(new ClickHandler2(this,1));
        clubAddButton.setRippleColor(GSSessionManager.getInstance().getPrimaryColor());
        clubAddButton.setBackgroundTintList(ColorStateList.valueOf(GSSessionManager.getInstance().getPrimaryColor()));
        clubAddButton.setImageTintList(ColorStateList.valueOf(Color.WHITE));



    }

    /**
     * Reloads every club whatever the request and result codes, then redraws the whole list.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        SelectableListAdapter listAdapter = this.adapter;
        ArrayList<Club> clubs;
        try {
            clubs = ClubManager.getAll();
        } catch (Exception e) {
            clubs = new ArrayList<>(0);
        }
        listAdapter.items = clubs;
        listAdapter.notifyDataSetChanged();
    }

}
