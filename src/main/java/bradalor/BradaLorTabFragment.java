package bradalor;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;

import com.albelix.bettergll.R;
import com.albelix.utils.BaseFragment;

/**
 * Content of the video library screen (BradaLorTabActivity): shows the shop front bradaLorId in a
 * PlayListFragment, which gets this fragment's module and source info arguments.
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
}
