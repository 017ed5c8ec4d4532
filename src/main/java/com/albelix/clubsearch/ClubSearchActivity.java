package com.albelix.clubsearch;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import androidx.appcompat.widget.SearchView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.club.Club;
import app.clubsearch.ClubSearchCallback;
import app.listeners.AnalyticsEvent;
import app.session.ClubManager;
import app.sso.ClubSearchAdapter;

import com.albelix.bettergll.R;
import com.albelix.home.MainActivity;
import com.albelix.myfitapplib.App;
import com.albelix.myfitapplib.Preferences;
import com.albelix.splash.SplashActivity;
import com.albelix.utils.AppUtils;
import com.albelix.utils.BaseActivity;
import com.albelix.utils.FlashMessage;

import java.util.ArrayList;

/**
 * Club search: the user types a club name or place (extra "searchTerm" pre-fills it), the
 * matching clubs are listed, and a tapped club becomes the current club and opens its home.
 */
public class ClubSearchActivity extends BaseActivity {

    public String searchTerm;
    public SwipeRefreshLayout swipeRefresh;
    public View progressView;
    public FlashMessage flashMessage;
    public ListView listView;
    public SearchView searchView;
    public ArrayList clubs = new ArrayList();
    public final ClubSearchAdapter adapter = new ClubSearchAdapter();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_club_search);
        this.searchTerm = getIntent().getStringExtra("searchTerm");
        this.swipeRefresh = findViewById(R.id.swipe_container);
        this.progressView = findViewById(R.id.progress);
        this.flashMessage = findViewById(R.id.flash_message);
        this.listView = findViewById(R.id.club_list);
        this.searchView = findViewById(R.id.search_view);
        this.adapter.activity = this;
        this.adapter.items = this.clubs;
        this.listView.setAdapter(this.adapter);
        this.listView.setOnItemClickListener((parent, view, position, id) -> selectClub((Club) adapter.getItem(position)));
        this.swipeRefresh.setOnRefreshListener(() -> loadData(this));
        if (this.searchTerm != null) {
            this.searchView.setQuery(this.searchTerm, false);
        }
        this.searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                searchTerm = query;
                swipeRefresh.setRefreshing(true);
                searchClubs(ClubSearchActivity.this);
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                return false;
            }
        });
        loadData(this);
    }

    /** Loads the clubs for the current search term (all clubs when there is none). */
    public static void loadData(ClubSearchActivity activity) {
        searchClubs(activity);
    }

    /**
     * Asks the club directory for the clubs matching searchTerm; ClubSearchCallback shows the
     * answer (ApiResultTask kind 1).
     */
    public static void searchClubs(ClubSearchActivity activity) {
        activity.progressView.setVisibility(View.VISIBLE);
        AnalyticsEvent request = new AnalyticsEvent(new ClubSearchCallback(activity), AnalyticsEvent.CLUB_DETAILS, '\0');
        request.url = Preferences.getApiBaseUrl(App.instance) + "/proxy/clubPub/search";
        request.putParam("searchTerm", activity.searchTerm != null ? activity.searchTerm : "");
        request.execute();
    }

    /**
     * Makes the club the current one and opens its home, closing the screens below; as the other
     * club choices do, the app reopens through the splash screen when a club change restarts it.
     */
    public void selectClub(Club club) {
        if (club == null) {
            return;
        }
        ClubManager.setAsDefaultClub(club);
        Intent intent = new Intent(this, AppUtils.shouldRestartOnClubChange() ? SplashActivity.class : MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }
}
