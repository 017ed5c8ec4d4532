package app.lists;

import android.view.View;
import android.widget.AdapterView;

import app.activity.ActivityListFragment;
import app.legend.ui.SectionFilter;

import com.albelix.gsActivity.entity.ActivityGroup;
import com.albelix.gsClass.modal.FenteLorItem;
import com.albelix.legend.LegendActivityListActivity;
import com.albelix.legend.modal.LegendActivitySection;

import java.util.List;

/**
 * Row click of the activity lists' filter drawer, by kind: 1 the Legend list (sections), 4 the GS
 * list (locations). The first row ("all") shows everything; another row is ticked or unticked, and
 * "all" stays ticked only while no single row is. The list is then rebuilt with the filter.
 * Kind 7: a bookable item of BookableItemPickerDialog opens its slot picker for the GS details.
 */
public class ItemClickDispatcher implements AdapterView.OnItemClickListener {
    public final Object target;
    public final int kind;

    public ItemClickDispatcher(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (kind == 7) {
            app.fentelor.BookableItemPickerDialog picker = (app.fentelor.BookableItemPickerDialog) target;
            com.albelix.gsClass.GSActivityScheduleDetails details = (com.albelix.gsClass.GSActivityScheduleDetails) picker.getActivity();
            picker.dismiss();
            com.albelix.gsActivity.SlotPickerActivity.start(details, details.getModule(), details.getSourceInfo(), details.scheduleItem,
                    (com.albelix.gsActivity.entity.BookableItem) picker.bookableItems.get(position));
            return;
        }
        if (!(parent.getAdapter() instanceof SectionFilter)) {
            return;
        }
        SectionFilter filter = (SectionFilter) parent.getAdapter();
        List rows = filter.sections != null ? filter.sections : filter.items;
        if (kind == 1) {
            LegendActivitySection all = filter.allSectionsItem();
            boolean anySelected = false;
            for (int i = 1; i < rows.size(); i++) {
                LegendActivitySection row = (LegendActivitySection) rows.get(i);
                if (position == 0) {
                    row.canShow = false;
                } else if (i == position) {
                    row.canShow = !row.canShow;
                }
                anySelected |= row.canShow;
            }
            all.canShow = !anySelected;
            LegendActivityListActivity activity = (LegendActivityListActivity) target;
            activity.activeFilter = filter;
            LegendActivityListActivity.rebuildSections(activity);
        } else {
            ActivityGroup all = filter.allLocationsItem();
            boolean anySelected = false;
            for (int i = 1; i < rows.size(); i++) {
                ActivityGroup row = (ActivityGroup) rows.get(i);
                if (position == 0) {
                    row.canShow = false;
                } else if (i == position) {
                    row.canShow = !row.canShow;
                }
                anySelected |= row.canShow;
            }
            all.canShow = !anySelected;
            filter.getSelection().selected = all.canShow;
            ActivityListFragment fragment = (ActivityListFragment) target;
            // The list keeps an item whose site is selected: mark each item's site by its location.
            if (fragment.items != null) {
                for (Object o : fragment.items) {
                    FenteLorItem item = (FenteLorItem) o;
                    if (item.getSite() == null) {
                        continue;
                    }
                    boolean selected = false;
                    for (int i = 1; i < rows.size(); i++) {
                        ActivityGroup row = (ActivityGroup) rows.get(i);
                        if (row.canShow && row.id != null && row.id.equals(item.getSite().id)) {
                            selected = true;
                        }
                    }
                    item.getSite().selected = selected;
                }
            }
            fragment.siteFilter = filter;
            ActivityListFragment.rebuildGroups(fragment);
        }
        filter.notifyDataSetChanged();
    }
}
