package drawer;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.drawerlayout.widget.DrawerLayout;

import com.albelix.home.MainActivity;

/**
 * The home screen's drawer listener (kind 1, the only kind built): when the drawer opens it hides
 * the keyboard and rebuilds the drawer menu, so the recent clubs are current.
 */
public final class DrawerEventListener implements DrawerLayout.DrawerListener {
    public final MainActivity activity;
    public final int kind;

    public DrawerEventListener(MainActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onDrawerSlide(View drawerView, float slideOffset) {
    }

    @Override
    public void onDrawerOpened(View drawerView) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(drawerView.getWindowToken(), 0);
        }
        activity.updateNavigationMenu();
    }

    @Override
    public void onDrawerClosed(View drawerView) {
    }

    @Override
    public void onDrawerStateChanged(int newState) {
    }
}
