package refresh;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/** Pull-to-refresh listener of the list screens: the swipe gesture asks for a reload. */
public interface SwipeRefreshListener extends SwipeRefreshLayout.OnRefreshListener {

    void onSwipeRefresh();

    @Override
    default void onRefresh() {
        onSwipeRefresh();
    }
}
