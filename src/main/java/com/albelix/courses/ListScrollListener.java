package com.albelix.courses;

import android.widget.AbsListView;

import app.activity.ActivityListFragment;

/**
 * Scroll listener of the GS activity list (kind 1): pull-to-refresh is allowed only while the list
 * is scrolled to its top, so scrolling up inside the list does not start a refresh.
 */
public final class ListScrollListener implements AbsListView.OnScrollListener {
    public final Object target;
    public final int kind;

    public ListScrollListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        ActivityListFragment fragment = (ActivityListFragment) target;
        if (fragment.swipeRefresh == null) {
            return;
        }
        boolean atTop = firstVisibleItem == 0 && (view.getChildCount() == 0 || view.getChildAt(0).getTop() >= view.getPaddingTop());
        fragment.swipeRefresh.setEnabled(atTop);
    }
}
