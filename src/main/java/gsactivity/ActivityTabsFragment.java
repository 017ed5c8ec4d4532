/*
 * Builds the tabbed screen entirely in code: a vertical layout with the tab strip on top and a
 * ViewPager filling the rest. The pager's adapter always offers three pages, creating each page
 * fragment on demand with a copy of this fragment's arguments. The tab strip is attached to the
 * pager only after the adapter is set.
 */
package gsactivity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.activity.ActivityListFragment;
import app.activity.FavouritesFragment;
import app.activity.FragmentHolder;

import com.albelix.bettergll.R;
import com.albelix.gsActivity.SlidingTabLayout;

/**
 * The GS activities module's tabs (TabActivity): discover (the activity list), favourites and my
 * bookings, each page getting this fragment's module and source info arguments.
 */
public class ActivityTabsFragment extends Fragment {

    public ViewPager viewPager;
    public SlidingTabLayout tabLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        tabLayout = new SlidingTabLayout(inflater.getContext());
        root.addView(tabLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        viewPager = new ViewPager(inflater.getContext());
        // FragmentPagerAdapter adds its pages into the pager's view and tags them using the
        // pager's id, so the pager needs an id before the adapter is attached.
        viewPager.setId(R.id.view_pager);
        // A height of 0 with weight 1 gives the pager all the height left below the tab strip.
        root.addView(viewPager, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        // The child fragment manager ties the pages to this fragment's lifecycle, and with this
        // behaviour only the visible page reaches resumed while the others stay started.
        viewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public int getCount() {
                return 3;
            }

            @Override
            public Fragment getItem(int position) {
                // Position 0 is the list, 1 the favourites, and 2 (or any other position) the
                // holder.
                Fragment page = position == 0 ? new ActivityListFragment()
                        : position == 1 ? new FavouritesFragment() : new FragmentHolder();
                // Each page gets its own copy of the arguments, so changing one page's bundle
                // affects neither the other pages nor this fragment; without arguments a page gets
                // an empty bundle, never null.
                page.setArguments(getArguments() != null ? new Bundle(getArguments()) : new Bundle());
                return page;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return getString(position == 0 ? R.string.gs_tab_discover
                        : position == 1 ? R.string.gs_tab_favourites : R.string.gs_tab_my_bookings);
            }
        });
        tabLayout.setViewPager(viewPager);
        return root;
    }
}
