package navigation;

import android.view.MenuItem;

import androidx.annotation.NonNull;

import com.albelix.home.MainActivity;
import com.google.android.material.navigation.NavigationView;

import app.heartbeat.HeartBeatStore;

/**
 * The drawer's item listener on MainActivity: each selection is handled by HeartBeatStore's drawer
 * menu callback (fragment swap, club switch, scanner, staff login, version taps).
 */
public final class NavigationItemHandler implements NavigationView.OnNavigationItemSelectedListener {

    public final MainActivity activity;
    public final int kind;

    public NavigationItemHandler(MainActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        return new HeartBeatStore(activity, kind).onMenuItemSelected(null, item);
    }
}
