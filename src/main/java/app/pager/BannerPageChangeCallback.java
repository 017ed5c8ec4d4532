package app.pager;

import androidx.viewpager2.widget.ViewPager2;

import app.home.HomeBannerView;

/**
 * Page callback of the home banner carousel: while the user drags a page the auto-advance is
 * paused, and it restarts (a full interval later) once the pager settles again.
 */
public final class BannerPageChangeCallback extends ViewPager2.OnPageChangeCallback {
    public final HomeBannerView bannerView;

    public BannerPageChangeCallback(HomeBannerView bannerView) {
        this.bannerView = bannerView;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (state == ViewPager2.SCROLL_STATE_DRAGGING) {
            bannerView.paused = true;
            bannerView.handler.removeCallbacks(bannerView.advanceTask);
        } else if (state == ViewPager2.SCROLL_STATE_IDLE && bannerView.paused) {
            bannerView.paused = false;
            bannerView.startAutoScroll();
        }
    }
}
