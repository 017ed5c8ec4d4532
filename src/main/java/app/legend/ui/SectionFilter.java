package app.legend.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.albelix.bettergll.R;
import com.albelix.gsActivity.entity.ActivityGroup;
import com.albelix.legend.modal.LegendActivitySection;

import java.util.ArrayList;
import java.util.List;

/**
 * The filter drawer's list: an "all" row followed by the sections (kind 0, Legend sites/types) or
 * locations (kind 1, GS); a row is ticked (activated) while its canShow is set.
 */
public final class SectionFilter extends ArrayAdapter<Object> {
    public final int kind;
    public final int resource;
    public Context context;
    public Object listener;
    /** The rows, "all" first (DrawerNavListener fills them). */
    public ArrayList items;
    /** The rows as the list reload resets them (ApiResultTask 6); when set they are shown. */
    public ArrayList sections;
    private LegendActivitySection allSections;
    private ActivityGroup allLocations;
    private ActivityGroup allSites;

    public SectionFilter(Context context, int resource, int kind) {
        super(context, resource);
        this.context = context;
        this.resource = resource;
        this.kind = kind;
    }

    /** The "all sections" row of the Legend filter (one instance). */
    public LegendActivitySection allSectionsItem() {
        if (allSections == null) {
            allSections = new LegendActivitySection();
            allSections.name = context.getString(R.string.filter_all);
        }
        return allSections;
    }

    /** The "all sections" row, whose canShow says whether every section is shown. */
    public LegendActivitySection getSection() {
        return allSectionsItem();
    }

    /** The row a reset filter starts with: "all sections". */
    public LegendActivitySection defaultSection() {
        return allSectionsItem();
    }

    /** The "all locations" row of the GS filter (one instance). */
    public ActivityGroup allLocationsItem() {
        if (allLocations == null) {
            allLocations = new ActivityGroup();
            allLocations.name = context.getString(R.string.filter_all);
        }
        return allLocations;
    }

    /** The "all sites" selection of a GS site filter: selected unless the user narrowed it. */
    public ActivityGroup getSelection() {
        if (allSites == null) {
            allSites = new ActivityGroup();
            allSites.name = context.getString(R.string.filter_all);
            allSites.selected = true;
        }
        return allSites;
    }

    private List rows() {
        return sections != null ? sections : items;
    }

    @Override
    public int getCount() {
        return rows() == null ? 0 : rows().size();
    }

    @Override
    public Object getItem(int position) {
        return rows().get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : LayoutInflater.from(context).inflate(resource, parent, false);
        Object row = getItem(position);
        String name;
        boolean shown;
        if (row instanceof LegendActivitySection) {
            name = ((LegendActivitySection) row).name;
            shown = ((LegendActivitySection) row).canShow;
        } else {
            name = ((ActivityGroup) row).name;
            shown = ((ActivityGroup) row).canShow;
        }
        ((TextView) view.findViewById(R.id.title)).setText(name);
        view.setActivated(shown);
        return view;
    }
}
