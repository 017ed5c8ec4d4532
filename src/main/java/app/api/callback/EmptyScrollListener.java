/*
 * An AbsListView scroll listener whose two callbacks ignore every scroll and scroll-state event.
 */
package app.api.callback;

import android.widget.AbsListView;

public final class EmptyScrollListener implements AbsListView.OnScrollListener {
    @Override
    public final void onScroll(AbsListView absListView, int i, int i3, int i4) {
    }

    @Override
    public final void onScrollStateChanged(AbsListView absListView, int i) {
    }
}
