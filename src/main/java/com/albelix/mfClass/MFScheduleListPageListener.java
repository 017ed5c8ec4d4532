/*
 * Keeps the schedule list's ViewPager on its first page while the owning fragment uses layout
 * style 2, by jumping back to page 0 whenever a page is selected.
 */
package com.albelix.mfClass;

import androidx.viewpager.widget.ViewPager;

/**
 * Only onPageSelected acts. The other callbacks are left empty.
 */
public final class MFScheduleListPageListener implements ViewPager.OnPageChangeListener {
    public final MFActivityScheduleList pager;
    public final ScheduleListFragment owner;

    public MFScheduleListPageListener(ScheduleListFragment owner, MFActivityScheduleList pager) {
        this.owner = owner;
        this.pager = pager;
    }

    @Override
    public final void onPageScrolled(int i, float f, int i2) {
    }

    @Override
    public final void onPageScrollStateChanged(int i) {
    }

    @Override
    public final void onPageSelected(int i) {
        ScheduleListFragment fragment = this.owner;
        // In any other layout style, page changes are left untouched. The jump back is made
        // without animation.
        if (fragment.layoutStyle == 2) {
            ViewPager viewPager = this.pager.viewPager;
            viewPager.setCurrentItem(0, false);
        }
    }
}
