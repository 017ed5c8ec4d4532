package app.feed;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import content.ContentPage;
import content.DisplayMode;

import p4.k0_2;
import p4.q0_2;
import p4.v0_2;

/**
 * owner is a ViewPager2 when mode is 1 and a ContentPage when mode is 0. The casts below rely on
 * that pairing.
 */
public final class PagerAwareLayoutManager extends LinearLayoutManager {

    public final Object owner;
    public final int mode;

    public PagerAwareLayoutManager(ViewPager2 viewPager) {
        // mode 1 selects the pager branches in the overrides below.
        super(1);
        owner = viewPager;
        mode = 1;
    }

    public PagerAwareLayoutManager(ContentPage contentPage) {
        super(RecyclerView.HORIZONTAL);
        owner = contentPage;
        mode = 0;
    }

    @Override
    public void D0(v0_2 state, int[] out) {
        // With a non-default offscreen limit, both entries of out get pageSize × limit, e.g. 1080
        // × 2 = 2160. The default limit keeps the inherited result.
        switch (mode) {
            case 1: {
                ViewPager2 viewPager = (ViewPager2) owner;
                int offscreenPageLimit = viewPager.getOffscreenPageLimit();
                if (offscreenPageLimit == ViewPager2.OFFSCREEN_PAGE_LIMIT_DEFAULT) {
                    super.D0(state, out);
                } else {
                    // Reserve room for the offscreen pages on both sides.
                    int pageSize = viewPager.getPageSize();
                    int offscreenSpace = pageSize * offscreenPageLimit;
                    out[0] = offscreenSpace;
                    out[1] = offscreenSpace;
                }
                break;
            }
            default: {
                super.D0(state, out);
                break;
            }
        }
    }

    @Override
    public boolean n0(RecyclerView parent, View child, Rect rect, boolean immediate, boolean focusedChildVisible) {
        // Only content-page mode delegates; pager mode always returns false.
        switch (mode) {
            case 0: {
                return super.n0(parent, child, rect, immediate, focusedChildVisible);
            }
            default: {
                return false;
            }
        }

    }

    @Override
    public boolean i0(q0_2 recycler, v0_2 state, int action, Bundle args) {
        switch (mode) {
            case 1: {
                return super.i0(recycler, state, action, args);
            }
            default: {
                return super.i0(recycler, state, action, args);
            }
        }
    }

    @Override
    public void V(q0_2 recycler, v0_2 state, e3.f_2 info) {
        switch (mode) {
            case 1: {
                super.V(recycler, state, info);
                break;
            }
            default: {
                super.V(recycler, state, info);
                break;
            }
        }
    }

    @Override
    public boolean f(k0_2 lp) {
        // Pager mode defers to the inherited check.
        switch (mode) {
            case 0: {
                final ContentPage contentPage = (ContentPage) owner;
                DisplayMode displayMode = contentPage
                        .settings
                        .displayMode;
                // Content pages accept the layout params in every display mode.
                return true;
            }
            default: {
                return super.f(lp);
            }
        }
    }



}
