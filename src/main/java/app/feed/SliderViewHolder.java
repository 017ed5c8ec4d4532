/*
 * Binds a horizontal slider. bindSlider sizes the ViewPager2 from the screen width, fills it with
 * the items of the page's first section, and attaches a mode 0 ScrollListener to the pager's inner
 * RecyclerView. The holder owns one Handler and one kind 0 ActionRunnable. The listener re-posts
 * that runnable after each scroll, and the runnable moves the pager on one page, wrapping at the
 * end.
 */
package app.feed;

import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import content.ContentItem;
import content.ContentPage;
import content.ContentSection;
import recycler.ItemViewHolder;

import com.google.android.material.tabs.TabLayout;
import com.albelix.bettergll.R;

import java.util.ArrayList;

public final class SliderViewHolder extends ItemViewHolder {
    public SectionAdapter pagerAdapter;
    public final TabLayout tabLayout;
    public ContentPage sliderModel;
    public final Handler handler;
    public final ViewPager2 pager;
    /**
     * A single instance per holder, so the scroll listener's removeCallbacks cancels exactly the
     * post it made earlier.
     */
    public final ActionRunnable autoSlideTask;
    public final MultiViewAdapter adapter;
    /**
     * Kept so that a later bind can detach the previous listener before attaching a new one.
     */
    private RecyclerView.OnScrollListener scrollListener;

    // Sizes the pager for the slider and binds the slider items to it
    public final void bindSlider(ViewPager2 pager, ContentPage slider) {
        ViewGroup.LayoutParams layoutParams = pager.getLayoutParams();
        // Uses the system display width in pixels. A cell width of 0.9 on a 1080 px screen gives
        // 972 px, with the cast truncating any fraction.
        double screenWidth = Resources.getSystem().getDisplayMetrics().widthPixels;
        int width = layoutParams.width = (int) (slider.cellConfig.getCellWidth() * screenWidth);

        Context context = (Context) this.adapter.host;
        // The page derives the height from the width just computed, so the width must be set
        // first.
        layoutParams.height = slider.computeHeight(context, width);
        pager.requestLayout();
        // Only the first section feeds the pager, matching the wrap check in ActionRunnable kind
        // 0; sections must therefore not be empty.
        ArrayList<ContentItem> sliderItems = ((ContentSection) slider.sections.get(0)).items;
        SectionAdapter adapter = new SectionAdapter(0);
        new ArrayList<>();
        adapter.context = context;
        adapter.items = sliderItems;
        adapter.style = slider.style;

        for(int i=0; i<sliderItems.size(); i++) {
            if(sliderItems.get(i).image != null) {
                sliderItems.get(i).image.getClass();
            }
        }
        this.pagerAdapter = adapter;
        pager.setAdapter(adapter);
        // ViewPager2's first child is its internal RecyclerView, which is where page scrolls are
        // reported.
        RecyclerView recyclerView = (RecyclerView)pager.getChildAt(0);
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        pager.getAdapter().getItemCount();
        // Without this removal, each rebind would add another listener to the same RecyclerView.
        if (this.scrollListener != null) {
            recyclerView.removeOnScrollListener(this.scrollListener);
        }
        this.scrollListener = new ScrollListener(0, this, slider);
        recyclerView.addOnScrollListener(this.scrollListener);
    }

    public SliderViewHolder(MultiViewAdapter adapter, View view) {
        super(view);
        // The no-argument Handler binds to the looper of the thread that constructs the holder.
        this.handler = new Handler();
        this.adapter = adapter;
        ActionRunnable autoSlideTask;
        autoSlideTask = new ActionRunnable(this, 0);

        this.autoSlideTask = autoSlideTask;

        this.pager = (ViewPager2)view.findViewById(R.id.pager);
        this.tabLayout = (TabLayout)view.findViewById(R.id.tab_layout);
        // 1 is TabLayout.GRAVITY_CENTER.
        this.tabLayout.setTabGravity(1);
    }
}
