package com.albelix.mfClass;

import androidx.viewpager.widget.ViewPager;

/**
 * Only c(int) acts. The other callbacks are left empty.
 */
public final class MFScheduleListPageListener implements f5.f_2 {
    public final MFActivityScheduleList pager;
    public final ScheduleListFragment owner;

    public MFScheduleListPageListener(ScheduleListFragment owner, MFActivityScheduleList pager) {
        this.owner = owner;
        this.pager = pager;
    }

    @Override
    public final void a(int i, float f, int i2) {
    }

    @Override
    public final void b(int i) {
    }

    @Override
    public final void c(int i) {
        ScheduleListFragment fragment = this.owner;
        // Only layout style 2 reacts. Other styles leave the pager as it is.
        if (fragment.layoutStyle == 2) {
            ViewPager viewPager = this.pager.viewPager;
            viewPager.G = false;
            viewPager.v(0, 0, false, false);
        }
    }
}
