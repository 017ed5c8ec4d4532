package bradalor;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupMenu;

import androidx.appcompat.widget.Toolbar;

import com.albelix.bettergll.R;
import com.albelix.bradaLor.CompletedWorkoutsActivity;
import com.albelix.bradaLor.FavListActivity;
import com.albelix.bradaLor.RecentlyViewedActivity;
import com.albelix.module.BradaLorModule;
import com.albelix.utils.BaseFragment;

import parcel.ParcelHelper;

/**
 * Content of the video library screen (BradaLorTabActivity): shows the shop front bradaLorId in a
 * PlayListFragment, which gets this fragment's module and source info arguments; its toolbar's
 * actions open the filter and the history lists.
 */
public class BradaLorTabFragment extends BaseFragment {
    public String bradaLorId;
    /** Which history lists the shop front offers (GetSessionRunnable 1 sets them from the request). */
    public boolean workoutsEnabled;
    public boolean favouritesEnabled;
    public boolean recentlyViewedEnabled;
    /** The bar with the filter and history actions. */
    public Toolbar toolbar;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_bradalor_tabs, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        toolbar = (Toolbar) view.findViewById(R.id.toolbar);
        toolbar.inflateMenu(R.menu.bradalor_tabs_menu);
        toolbar.setOnMenuItemClickListener(item -> {
            if (item.getItemId() == R.id.action_filter) {
                showFilter();
            } else if (item.getItemId() == R.id.action_history) {
                showHistory();
            }
            return true;
        });
        if (savedInstanceState == null) {
            Bundle args = getArguments() != null ? new Bundle(getArguments()) : new Bundle();
            args.putString("ModelHomeScreen_PARCEL_KEY", bradaLorId);
            PlayListFragment playList = new PlayListFragment();
            playList.setArguments(args);
            getChildFragmentManager().beginTransaction()
                    .replace(R.id.tab_content, playList, "PlayListFragment")
                    .commit();
        }
    }

    /** The library's tag filter (its search opens the filter results). */
    public void showFilter() {
        TagFilterDialog dialog = new TagFilterDialog();
        dialog.bradaLorId = bradaLorId;
        dialog.module = (BradaLorModule) getModule();
        dialog.show(getChildFragmentManager(), null);
    }

    /** The history lists that the shop front and the module enable, in a menu whose item opens its list. */
    public void showHistory() {
        BradaLorModule module = (BradaLorModule) getModule();
        PopupMenu menu = new PopupMenu(getContext(), toolbar);
        if (workoutsEnabled && module.isCompletedWorkoutsEnabled()) {
            menu.getMenu().add(0, 0, 0, R.string.My_Lib_landing_completed_workouts_menu_title);
        }
        if (recentlyViewedEnabled && module.isRecentlyViewedEnabled()) {
            menu.getMenu().add(0, 1, 0, R.string.My_Lib_landing_recently_viewed_menu_title);
        }
        if (favouritesEnabled && module.isFavouritesEnabled()) {
            menu.getMenu().add(0, 2, 0, R.string.My_Lib_landing_fav_menu_title);
        }
        menu.setOnMenuItemClickListener(item -> {
            Class<?> list = new Class<?>[] {CompletedWorkoutsActivity.class, RecentlyViewedActivity.class, FavListActivity.class}[item.getItemId()];
            startActivity(new Intent(getContext(), list).putExtra("bradaLorId", bradaLorId)
                    .putExtra("Module_PARCEL_KEY", ParcelHelper.wrap(BradaLorModule.class, module)));
            return true;
        });
        menu.show();
    }
}
