/*
 * Shows the stored clubs in a vertical RecyclerView with spacing between rows, plus a floating add
 * button tinted with the session's primary color that opens club search through ClickHandler2 kind
 * 0. The club list is read from ClubManager when the view is created and again in
 * onActivityResult, and any exception from that read yields an empty list. The toolbar title is
 * set from onCreate, onCreateView and onCreateOptionsMenu.
 */
package app.listeners;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.albelix.bettergll.R;
import com.albelix.gsClass.modal.GSSessionManager;
import com.albelix.utils.BaseFragment;
import com.albelix.views.ItemSpacingDecoration;

import app.session.ClubManager;

import app.club.Club;

import java.util.ArrayList;

public class ClubListFragment extends BaseFragment {

    public RecyclerView recyclerView;

    public ClubListAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        handleTitle();

        return inflater.inflate(R.layout.club_list_frament, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        FragmentActivity activity = getActivity();
        ArrayList<Club> clubs;
        // Any exception from the read shows an empty list rather than stopping the screen.
        try {
            clubs = ClubManager.getAll();
        } catch (Exception e) {
            clubs = new ArrayList<>(0);
        }
        ClubListAdapter clubListAdapter = new ClubListAdapter();
        clubListAdapter.activity = activity;
        clubListAdapter.items = clubs;
        adapter = clubListAdapter;

        recyclerView.setAdapter(adapter);

        recyclerView.setLongClickable(true);

        FloatingActionButton clubAddButton = (FloatingActionButton) view.findViewById(R.id.floating_action_button);

        // Kind 0 starts ClubSearchActivity for a result with request code 11 from the hosting
        // activity.
        clubAddButton.setOnClickListener(new ClickHandler2(this, 0));
        clubAddButton.setRippleColor(GSSessionManager.getInstance().getPrimaryColor());
        clubAddButton.setBackgroundTintList(ColorStateList.valueOf(GSSessionManager.getInstance().getPrimaryColor()));


        recyclerView.addItemDecoration(new ItemSpacingDecoration());

    }

    /**
     * Reloads every club whatever the request and result codes, then redraws the whole list.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        ClubListAdapter clubListAdapter = this.adapter;
        ArrayList<Club> clubs;
        try {
            clubs = ClubManager.getAll();
        } catch (Exception e) {
            clubs = new ArrayList<>(0);
        }
        clubListAdapter.items = clubs;
        clubListAdapter.notifyDataSetChanged();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        handleTitle();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Runs when the menu is built and sets the same title once more.
        setToolbarTitle(getString(R.string.my_clubs));
    }

    /** Shows "My clubs" as the toolbar title and asks for the options menu, which sets it again. */
    private void handleTitle() {
        setHasOptionsMenu(true);
        setToolbarTitle(getString(R.string.my_clubs));
    }
}
