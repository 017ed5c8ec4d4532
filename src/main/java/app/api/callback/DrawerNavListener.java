/*
 * Drives the drawer's arrow icon and the home button's content description from DrawerLayout
 * events, and fills the host's drawer list with a filter adapter the first time the drawer
 * settles. The host is a LegendActivityListActivity when kind is 0 and an ActivityListFragment
 * otherwise, and kind picks the cast in onDrawerStateChanged. The constructor wraps the activity
 * in a HeartBeatStore, through its AppCompatDelegate when it is an AppCompatActivity, and builds
 * the DrawerArrowDrawable from that store's context. Slide, open and close events all pass through
 * setDrawerProgress, which keeps the arrow's progress and mirroring in step.
 */
package app.api.callback;

import android.content.res.TypedArray;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

import app.activity.ActivityListFragment;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.TintTypedArray;
import androidx.appcompat.graphics.drawable.DrawerArrowDrawable;
import androidx.drawerlayout.widget.DrawerLayout;
import app.heartbeat.HeartBeatStore;
import app.legend.ui.SectionFilter;
import parcel.creators.DeleteAccountTask;

import com.albelix.bettergll.R;
import com.albelix.gsActivity.entity.ActivityGroup;
import com.albelix.legend.LegendActivityListActivity;
import com.albelix.legend.modal.LegendActivitySection;

import java.util.ArrayList;
import java.util.Iterator;

public final class DrawerNavListener implements DrawerLayout.DrawerListener {
    public final int kind;
    public final Object host;
    public final HeartBeatStore toolbarHelper;
    public final int openDescRes;
    public final int closeDescRes;
    public final DrawerArrowDrawable arrowDrawable;

    public DrawerNavListener(Object host, androidx.fragment.app.FragmentActivity activity, DrawerLayout drawerLayout, int kind) {
        this.kind = kind;
        this.host = host;
        if (activity instanceof AppCompatActivity) {
            AppCompatDelegate delegate = ((AppCompatActivity) activity).getDelegate();
            toolbarHelper = new HeartBeatStore(delegate, 15);
        } else {
            toolbarHelper = new HeartBeatStore(activity, 14);
        }
        this.openDescRes = R.string.preferences_test_title;
        this.closeDescRes = R.string.preferences_test_title;
        this.arrowDrawable = new DrawerArrowDrawable(toolbarHelper.getContext());
        HeartBeatStore heartBeatStore = toolbarHelper;
        // The store's kind decides where the up indicator attribute is read: 14 reads the platform
        // attribute through the plain context, and any other kind casts target to an
        // AppCompatDelegate and uses its themed action bar context.
        switch (heartBeatStore.kind) {
            default: {
                AppCompatDelegate toolbar = (AppCompatDelegate) heartBeatStore.target;
                TintTypedArray attributes = TintTypedArray.obtainStyledAttributes(toolbar.getDrawerToggleDelegate().getActionBarThemedContext(), null, new int[]{R.attr.homeAsUpIndicator});
                attributes.getDrawable(0);
                attributes.recycle();
                return;
            }
            case 14: {
                TypedArray obtainStyledAttributes = heartBeatStore.getContext().obtainStyledAttributes(null, new int[]{android.R.attr.homeAsUpIndicator}, android.R.attr.actionBarStyle, 0);
                obtainStyledAttributes.getDrawable(0);
                obtainStyledAttributes.recycle();
            }
        }
    }

    @Override
    public final void onDrawerSlide(View drawerView, float f) {
        // The offset is clamped to 0..1, so an overshoot such as 1.2 becomes exactly 1.0 and the
        // exact-value checks in setDrawerProgress still fire.
        setDrawerProgress(Math.min(1.0f, Math.max(0.0f, f)));
    }

    @Override
    public final void onDrawerOpened(View view) {
        setDrawerProgress(1.0f);
        // Once the drawer is open the description switches to closeDescRes, and onDrawerClosed
        // restores openDescRes.
        this.toolbarHelper.setHomeContentDescription(this.closeDescRes);
    }

    @Override
    public final void onDrawerClosed(View view) {
        setDrawerProgress(0.0f);
        this.toolbarHelper.setHomeContentDescription(this.openDescRes);
    }

    @Override
    public final void onDrawerStateChanged(int state) {
        switch (this.kind) {
            default: {
                ActivityListFragment activityListFragment = (ActivityListFragment) this.host;
                // State 2 is DrawerLayout.STATE_SETTLING. The filter is built only once, and only
                // when a drawer exists, there are locations and siteFilter is still null.
                if (state == 2 && activityListFragment.drawerLayout != null && activityListFragment.locations.size() > 0 && activityListFragment.siteFilter == null) {
                    androidx.fragment.app.FragmentActivity hostActivity = activityListFragment.getActivity();
                    ArrayList arrayList = activityListFragment.locations;
                    SectionFilter sectionFilter = new SectionFilter(hostActivity, R.layout.gs_activity_location_filter_cell, 1);
                    sectionFilter.listener = null;
                    sectionFilter.context = hostActivity;
                    sectionFilter.items = new ArrayList();
                    sectionFilter.items.add(sectionFilter.allLocationsItem());
                    // The list holds the fragment's own ActivityGroup objects, so the canShow
                    // updates below also change the fragment's locations.
                    sectionFilter.items.addAll(arrayList);
                    Iterator it = arrayList.iterator();
                    // z turns true if any location has canShow set, and z5 stays true only if
                    // every location has it. Example: with all three set, the all-locations item
                    // gets canShow true and each location is cleared; with two of three set, the
                    // all item gets false and the locations keep their flags; with none set,
                    // nothing is touched.
                    boolean z = false;
                    boolean z5 = true;
                    while (it.hasNext()) {
                        if (((ActivityGroup) it.next()).canShow) {
                            z = true;
                        } else {
                            z5 = false;
                        }
                    }
                    if (z) {
                        sectionFilter.allLocationsItem().canShow = false;
                    }
                    if (z5) {
                        sectionFilter.allLocationsItem().canShow = true;
                        Iterator it2 = arrayList.iterator();
                        while (it2.hasNext()) {
                            ((ActivityGroup) it2.next()).canShow = false;
                        }
                    }
                    // Storing the adapter in siteFilter makes later settling events skip the
                    // rebuild.
                    activityListFragment.siteFilter = sectionFilter;
                    activityListFragment.drawerList.setAdapter(sectionFilter);
                    return;
                }
                return;
            }
            case 0: {
                LegendActivityListActivity legendActivityListActivity = (LegendActivityListActivity) this.host;
                // These are the same steps as the fragment branch, applied to the activity's
                // sections, the all-sections item and activeFilter.
                if (state == 2 && legendActivityListActivity.drawerLayout != null && legendActivityListActivity.sections.size() > 0 && legendActivityListActivity.activeFilter == null) {
                    ArrayList arrayList2 = legendActivityListActivity.sections;
                    SectionFilter sectionFilter2 = new SectionFilter(legendActivityListActivity, R.layout.gs_activity_location_filter_cell, 0);
                    sectionFilter2.listener = null;
                    sectionFilter2.context = legendActivityListActivity;
                    sectionFilter2.items = new ArrayList();
                    sectionFilter2.items.add(sectionFilter2.allSectionsItem());
                    sectionFilter2.items.addAll(arrayList2);
                    Iterator it3 = arrayList2.iterator();
                    boolean z6 = false;
                    boolean z8 = true;
                    while (it3.hasNext()) {
                        if (((LegendActivitySection) it3.next()).canShow) {
                            z6 = true;
                        } else {
                            z8 = false;
                        }
                    }
                    if (z6) {
                        sectionFilter2.allSectionsItem().canShow = false;
                    }
                    if (z8) {
                        sectionFilter2.allSectionsItem().canShow = true;
                        Iterator it4 = arrayList2.iterator();
                        while (it4.hasNext()) {
                            ((LegendActivitySection) it4.next()).canShow = false;
                        }
                    }
                    legendActivityListActivity.activeFilter = sectionFilter2;
                    legendActivityListActivity.drawerList.setAdapter(sectionFilter2);
                    return;
                }
                return;
            }
        }
    }

    /**
     * At exactly 1 the arrow is mirrored vertically, at exactly 0 it is not, and values in between
     * keep the current mirroring. Example: opening through 0, 0.5, 1 stays unmirrored until 1, and
     * closing through 1, 0.5 stays mirrored until 0.
     */
    public final void setDrawerProgress(float f) {
        DrawerArrowDrawable arrowDrawable = this.arrowDrawable;
        if (f == 1.0f) {
            {
                arrowDrawable.setVerticalMirror(true);
                arrowDrawable.invalidateSelf();
            }
        } else if (f == 0.0f) {
            arrowDrawable.setVerticalMirror(false);
            arrowDrawable.invalidateSelf();
        }
        // Progress is set and the drawable invalidated only when the value changes, so repeated
        // equal offsets cause no redraw.
        if (arrowDrawable.getProgress() != f) {
            arrowDrawable.setProgress(f);
            arrowDrawable.invalidateSelf();
        }
    }
}
