/*
 * Feeds an ExpandableListView from two parallel sets of fields, picking by kind the group list and
 * the map that holds each group's children. Children are found by looking up the group's id in
 * that map, so a group works only if its id is a key there. Views are built from activity, which
 * must be a Context. Group and child types are told apart by their runtime class, while the choice
 * between groupingMode and grouping follows the child's class.
 */
package app.legend.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.albelix.bettergll.R;
import com.albelix.gsActivity.entity.ActivityGroup;
import com.albelix.gsClass.modal.FenteLorItem;
import com.albelix.legend.modal.LegendActivitySection;
import com.albelix.legend.modal.LegendScheduleItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The A-Z activity lists grouped by site or by activity type, by kind: 0 the Legend list
 * (LegendActivitySection sections, LegendScheduleItem items in itemsBySection, groupingMode), 1 the
 * GS list (ActivityGroup groups, FenteLorItem items in children, grouping). Grouping 1 groups by
 * site, so a row's second line is the activity type; otherwise it is the site.
 */
public final class LegendSectionAdapter extends BaseExpandableListAdapter {
    public final int kind;
    public Object activity;
    public int groupCount;

    // kind 0
    public int groupingMode;
    public ArrayList sections = new ArrayList();
    public Map itemsBySection;
    public boolean needsRefresh;

    // kind 1
    public int grouping;
    public ArrayList groups = new ArrayList();
    public Map children;
    public boolean refreshPending;

    public LegendSectionAdapter(int kind) {
        this.kind = kind;
    }

    private List groupList() {
        return kind == 0 ? sections : groups;
    }

    /**
     * The group's id is its key into the child map: getId() for a LegendActivitySection, the id
     * field for an ActivityGroup, and null for a null group.
     */
    private String groupId(int groupPosition) {
        Object group = getGroup(groupPosition);
        if (group instanceof LegendActivitySection) {
            return ((LegendActivitySection) group).getId();
        }
        return group != null ? ((ActivityGroup) group).id : null;
    }

    /**
     * Returns null while the kind's map is unset or when the group's id has no entry.
     * getChildrenCount turns either case into 0 children.
     */
    private List childList(int groupPosition) {
        Map map = kind == 0 ? itemsBySection : children;
        if (map == null) {
            return null;
        }
        return (List) map.get(groupId(groupPosition));
    }

    @Override
    public int getGroupCount() {
        List list = groupList();
        return list != null ? list.size() : 0;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        List list = childList(groupPosition);
        return list != null ? list.size() : 0;
    }

    /**
     * Expects a position below getGroupCount().
     */
    @Override
    public Object getGroup(int groupPosition) {
        return groupList().get(groupPosition);
    }

    /**
     * Expects a group that has a child list; when childList returns null this call throws instead
     * of returning nothing.
     */
    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return childList(groupPosition).get(childPosition);
    }

    /**
     * Ids are the positions themselves, so they change whenever the lists are reordered;
     * hasStableIds() therefore returns false.
     */
    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Reuses convertView when there is one. Otherwise it inflates with activity cast to Context,
     * so activity must be set before the list first draws.
     */
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from((Context) activity).inflate(R.layout.activity_list_group_cell, parent, false);
        Object group = getGroup(groupPosition);
        String name = group instanceof LegendActivitySection ? ((LegendActivitySection) group).getName()
                : ((ActivityGroup) group).name;
        ((TextView) view.findViewById(R.id.title)).setText(name);
        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from((Context) activity).inflate(R.layout.activity_list_item_cell, parent, false);
        Object child = getChild(groupPosition, childPosition);
        String title;
        String subtitle = null;
        if (child instanceof LegendScheduleItem) {
            LegendScheduleItem item = (LegendScheduleItem) child;
            title = item.getTitle();
            // Example: with groupingMode 1 the groups are sites, so the second line is the item's
            // type name, such as "Yoga". With any other mode the groups are types, so the second
            // line names the site.
            LegendActivitySection other = groupingMode == 1 ? item.getType() : item.getSite();
            subtitle = other != null ? other.getName() : null;
        } else {
            FenteLorItem item = (FenteLorItem) child;
            title = item.getTitle();
            ActivityGroup other = grouping == 1 ? item.getType() : item.getSite();
            subtitle = other != null ? other.name : null;
        }
        ((TextView) view.findViewById(R.id.title)).setText(title);
        TextView subtitleView = (TextView) view.findViewById(R.id.subtitle);
        // The subtitle view is looked up and null-checked, so a cell layout without one shows only
        // the title. A missing group or child name leaves that line blank.
        if (subtitleView != null) {
            subtitleView.setText(subtitle != null ? subtitle : "");
        }
        return view;
    }
}
