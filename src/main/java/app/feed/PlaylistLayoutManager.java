package app.feed;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import content.ContentPage;

/**
 * Horizontal layout of a playlist widget's nested list (MultiViewAdapter.setupRecycler). It keeps
 * the page it lays out and accepts the cells' layout params in every display mode. (The same job
 * as PagerAwareLayoutManager's content-page mode, which is outside today's build.)
 */
public final class PlaylistLayoutManager extends LinearLayoutManager {
    public final ContentPage contentPage;

    public PlaylistLayoutManager(ContentPage contentPage) {
        super((Context) null, RecyclerView.HORIZONTAL, false);
        this.contentPage = contentPage;
    }

    @Override
    public boolean checkLayoutParams(RecyclerView.LayoutParams lp) {
        return true;
    }
}
