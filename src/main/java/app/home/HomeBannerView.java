/*
 * Shows a paged banner carousel fed from a HomeTile's banner tiles, with a tab strip tied to the
 * pager. setTile either refreshes the list in the existing BannerAdapter or, on first use, builds
 * the adapter and wires the tab mediator, page-change callback and tab listener, then starts the
 * timer. Auto-scroll posts advanceTask on a main-looper handler after intervalMs. Attaching to a
 * window restarts it when an adapter exists and paused is false, and detaching cancels it.
 */
package app.home;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.albelix.bettergll.R;
import com.albelix.home.HomeTile;

import java.util.ArrayList;

import app.legend.ui.BannerAdapter;
import app.tasks.TaskRunnable;
import app.api.callback.SectionTabSelectedListener;
import app.pager.BannerPageChangeCallback;
import com.google.android.material.tabs.TabLayoutMediator;

public final class HomeBannerView extends FrameLayout {
    public static final int STATE_IDLE = 0;
    public final ViewPager2 viewPager;
    public final com.google.android.material.tabs.TabLayout tabDots;
    public BannerAdapter adapter;
    public BannerClickListener bannerClickListener;
    public ArrayList banners = new ArrayList();
    /**
     * Default of 3000 ms; setTile replaces it when the tile gives a positive imageDuration.
     */
    public int intervalMs = 3000;
    public final Handler handler;
    public boolean autoScrolling = true;
    public final TaskRunnable advanceTask;
    public boolean paused = false;

    public HomeBannerView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.home_banner_fragment, this, true);
        this.viewPager = findViewById(R.id.viewPager);
        this.tabDots = findViewById(R.id.tabDots);
        // Main looper, so the posted advanceTask runs on the UI thread.
        this.handler = new Handler(Looper.getMainLooper());
        this.advanceTask = new TaskRunnable(this, 13);
    }

    public final void startAutoScroll() {
        this.autoScrolling = true;
        // Removing first keeps at most one advance pending, so repeated calls reset the delay
        // instead of stacking posts.
        handler.removeCallbacks(advanceTask);
        handler.postDelayed(advanceTask, (long) intervalMs);
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A null adapter means setTile has not built one yet, so there is nothing to scroll.
        if(adapter!=null && !paused) {
            startAutoScroll();
        }
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        this.autoScrolling = false;
        // Cancels the pending advance so nothing fires while the view is off screen.
        handler.removeCallbacks(advanceTask);
    }

    public void setBannerClickListener(BannerClickListener bannerClickListener){
        this.bannerClickListener = bannerClickListener;
    }

    public void setTile(HomeTile tile) {
        // An empty list is pushed to any existing adapter; intervalMs is kept and the timer is
        // neither started nor cancelled here.
        if (tile == null || tile.dynamicContent == null) {
            this.banners = new ArrayList();
            if (this.adapter != null) {
                this.adapter.banners = this.banners;
                this.adapter.notifyDataSetChanged();
            }
            return;
        }

        this.banners = tile.dynamicContent.getBannerTiles();
        // imageDuration is in seconds: 5 gives 5000 ms. A value of 0 or less keeps intervalMs.
        if (tile.imageDuration > 0) {
            this.intervalMs = tile.imageDuration * 1000;
        }

        // Reuse existing adapter if possible
        if (this.adapter != null) {
            // This path skips the one-time wiring below, so the mediator and listeners are never
            // attached twice; the timer restarts with any new interval.
            this.adapter.banners = this.banners;
            this.adapter.notifyDataSetChanged();
            startAutoScroll();
            return;
        }

        // First call only: the adapter is created and bound before the mediator, which needs the
        // pager's adapter set.
        this.adapter = new BannerAdapter(2);
        new ArrayList();
        this.adapter.context = getContext();
        this.adapter.banners = this.banners;
        this.adapter.clickHandler = new androidx.activity.compose.b_2(this, 27);
        this.adapter.bannerView = this;
        this.viewPager.setAdapter(this.adapter);

        // The mediator makes one tab per page; the empty callback leaves each tab without text.
        new TabLayoutMediator(
                this.tabDots,
                this.viewPager,
                (tab, position) -> {}
        ).attach();

        this.viewPager.registerOnPageChangeCallback(new BannerPageChangeCallback(this));

        this.tabDots.addOnTabSelectedListener(new SectionTabSelectedListener(this, 10));

        startAutoScroll();
    }
}
