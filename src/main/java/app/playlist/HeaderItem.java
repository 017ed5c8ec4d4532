package app.playlist;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

/** Tab setup for the playlist sliders' page indicator (kind 1): each page gets a plain dot tab, with no text or icon. */
public final class HeaderItem implements TabLayoutMediator.TabConfigurationStrategy {

    public final int kind;

    public HeaderItem(int kind) {
        this.kind = kind;
    }

    @Override
    public void onConfigureTab(TabLayout.Tab tab, int position) {
        // The indicator tabs stay as TabLayout creates them; the selected dot comes from the tab background.
    }
}
