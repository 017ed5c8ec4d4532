package listeners;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.albelix.agreements.MFAgreementsListActivity;
import com.albelix.blClass.BLMyBookingsViewActivity;
import com.albelix.mfClass.MFBookingsListViewActivity;

/**
 * Touch listener of each tab of a list screen's TabLayout, by kind (1 MFBookingsListViewActivity,
 * 4 MFAgreementsListActivity, 7 BLMyBookingsViewActivity): while the screen's list is loading
 * (its pull-to-refresh spinner runs) a tab touch is consumed, so the tab cannot change under a
 * running load.
 */
public final class TabTouchListener implements View.OnTouchListener {
    public final Object target;
    public final int kind;

    public TabTouchListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        SwipeRefreshLayout refresh;
        switch (kind) {
            case 1:
                refresh = ((MFBookingsListViewActivity) target).swipeRefreshLayout;
                break;
            case 4:
                refresh = ((MFAgreementsListActivity) target).swipeRefreshLayout;
                break;
            default:
                refresh = ((BLMyBookingsViewActivity) target).swipeRefresh;
                break;
        }
        return refresh != null && refresh.isRefreshing();
    }
}
