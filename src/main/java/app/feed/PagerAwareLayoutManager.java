/*
 * A LinearLayoutManager whose layout and accessibility hooks depend on whether it serves a
 * ViewPager2 or a ContentPage. The constructor records the owner and a mode: 1 for a pager, 0 for
 * a content page. The overrides switch on that mode and cast owner back to the matching type.
 * Pager mode reserves offscreen space and refuses child rectangle requests; content-page mode lays
 * out horizontally and accepts any layout params.
 */
package app.feed;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import content.ContentPage;
import content.DisplayMode;

import android.content.Context;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;


public final class PagerAwareLayoutManager extends LinearLayoutManager {

    /**
     * Either the ViewPager2 or the ContentPage given to the constructor; its type must match mode,
     * since the overrides cast it by mode.
     */
    public final Object owner;
    public final int mode;

    public PagerAwareLayoutManager(ViewPager2 viewPager) {
        super(viewPager.getContext());
        owner = viewPager;
        mode = 1;
    }

    public PagerAwareLayoutManager(ContentPage contentPage) {
        super((Context) null, RecyclerView.HORIZONTAL, false);
        owner = contentPage;
        mode = 0;
    }

    @Override
    public void calculateExtraLayoutSpace(RecyclerView.State state, int[] out) {
        // Example: a horizontal pager 1080 px wide with no padding and an offscreen limit of 2
        // gets 2160 px of extra layout space before (out[0]) and after (out[1]) the visible page.
        // That keeps two neighbouring pages on each side laid out; with the default limit, the
        // superclass decides.
        switch (mode) {
            case 1: {
                ViewPager2 viewPager = (ViewPager2) owner;
                int offscreenPageLimit = viewPager.getOffscreenPageLimit();
                if (offscreenPageLimit == ViewPager2.OFFSCREEN_PAGE_LIMIT_DEFAULT) {
                    super.calculateExtraLayoutSpace(state, out);
                } else {
                    // Reserve room for the offscreen pages on both sides.
                    int pageSize = viewPager.getOrientation() == ViewPager2.ORIENTATION_HORIZONTAL ? getWidth() - getPaddingLeft() - getPaddingRight() : getHeight() - getPaddingTop() - getPaddingBottom();
                    int offscreenSpace = pageSize * offscreenPageLimit;
                    out[0] = offscreenSpace;
                    out[1] = offscreenSpace;
                }
                break;
            }
            default: {
                super.calculateExtraLayoutSpace(state, out);
                break;
            }
        }
    }

    @Override
    public boolean requestChildRectangleOnScreen(RecyclerView parent, View child, Rect rect, boolean immediate, boolean focusedChildVisible) {
        switch (mode) {
            // Returning false in pager mode means a child asking to be shown, for example on
            // focus, does not make the layout manager scroll; a content page keeps the normal
            // scrolling.
            case 0: {
                return super.requestChildRectangleOnScreen(parent, child, rect, immediate, focusedChildVisible);
            }
            default: {
                return false;
            }
        }

    }

    @Override
    public boolean performAccessibilityAction(RecyclerView.Recycler recycler, RecyclerView.State state, int action, Bundle args) {
        switch (mode) {
            case 1: {
                return super.performAccessibilityAction(recycler, state, action, args);
            }
            default: {
                return super.performAccessibilityAction(recycler, state, action, args);
            }
        }
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(RecyclerView.Recycler recycler, RecyclerView.State state, AccessibilityNodeInfoCompat info) {
        switch (mode) {
            case 1: {
                super.onInitializeAccessibilityNodeInfo(recycler, state, info);
                break;
            }
            default: {
                super.onInitializeAccessibilityNodeInfo(recycler, state, info);
                break;
            }
        }
    }

    @Override
    public boolean checkLayoutParams(RecyclerView.LayoutParams lp) {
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
                return super.checkLayoutParams(lp);
            }
        }
    }



}
