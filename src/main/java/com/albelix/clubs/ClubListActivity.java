package com.albelix.clubs;

import android.os.Bundle;

import app.listeners.ClubListFragment;

import com.albelix.bettergll.R;
import com.albelix.utils.BaseActivity;

/**
 * The saved clubs ("locations") as a screen of its own: hosts ClubListFragment; choosing a club
 * restarts the app on it or closes this screen.
 */
public class ClubListActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_container);
        setTitle(R.string.my_clubs);
        if (savedInstanceState == null) {
            ClubListFragment fragment = new ClubListFragment();
            fragment.setArguments(new Bundle());
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fragment_container, fragment, null)
                    .commit();
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }
}
