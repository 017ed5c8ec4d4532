/*
 * Bottom-sheet dialog that lets the user pick schedule filters, grouped by type, and previews how
 * many schedule items they would keep. The choices in groups are shown through a SectionAdapter.
 * applyFilters turns the selected filters into FilterCriterion entries and intersects the per-type
 * matches over scheduleList into filteredItems. updateApplyButton then turns resultCount into the
 * apply button's label and state. scheduleList, groups and hostContext must be set before the view
 * is created, and the sheet dismisses itself when it resumes on a different day.
 */
package com.albelix.mfClass;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.api.callback.BottomSheetShowListener;
import app.api.callback.ItemFilter;
import app.api.callback.ListPredicate;
import app.api.callback.MappingFunction;
import app.api.callback.ObjectFactory;
import app.feed.SectionAdapter;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import com.albelix.mfClass.model.FilterCriterion;
import com.albelix.mfClass.model.FilterType;
import com.albelix.mfClass.model.MFScheduleFilter;
import com.albelix.mfClass.model.MFScheduleItem;
import com.albelix.mfClass.model.ScheduleGroup;
import com.albelix.myfitapplib.App;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.stream.Collectors;

public final class MFScheduleFilterDialog extends BottomSheetDialogFragment {
    /**
     * Read as hasDateFilter in updateApplyButton. When it is true the button stays visible even
     * with no filter selected.
     */
    public boolean filterEnabled;
    public ArrayList scheduleList;
    public ArrayList groups;
    public ArrayList filteredItems;
    public Button applyButton;
    /**
     * Set whenever a selected filter is found. updateApplyButton only ever sets it to true, while
     * applyFilters recomputes it, so only applyFilters can clear it.
     */
    public boolean filtersApplied;
    /**
     * Size of filteredItems after the last applyFilters run. A value of 0 disables the apply
     * button.
     */
    public int resultCount;
    public SectionAdapter adapter;
    public SimpleDateFormat dateFormat;
    public String lastDate;
    /**
     * Rebuilt from the currently selected filters on each applyFilters call.
     */
    public ArrayList matchedEntries;
    public ScheduleFilterCallback listener;
    public TextView clearAllView;
    public ImageView closeButton;
    public Context hostContext;

    public MFScheduleFilterDialog() {
        this.filteredItems = new ArrayList();
        this.matchedEntries = new ArrayList();
        // Only the day matters for the day-change check, as in the schedule list's dateFormat.
        this.dateFormat = new SimpleDateFormat("dd-MM-yy");
    }

    /**
     * Stores today's date, formatted by dateFormat, so that onResume() can tell whether the date has
     * changed since this call.
     */
    @Override
    public final void onPause() {
        super.onPause();
        Date date = new Date();
        lastDate = dateFormat.format(date);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Dates are compared as formatted strings, so the check is only as fine as dateFormat's
        // pattern. A null or empty lastDate (onPause() not yet run) never triggers dismiss().
        String today = dateFormat.format(new Date());
        // The day has changed since the dialog was paused.
        if (lastDate != null && !lastDate.isEmpty() && !today.equals(lastDate)) {
            dismiss();
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        ((View) getView().getParent()).setBackgroundColor(Color.TRANSPARENT);
        getDialog().setCanceledOnTouchOutside(true);
    }

    public final void updateApplyButton() {
        ArrayList list = scheduleList;
        boolean hasDateFilter = filterEnabled;
        // break leaves only the inner loop, so later groups are still scanned, but they cannot
        // undo the flag once it is set.
        for (Object group : adapter.items) {
            for (MFScheduleFilter filter : ((ScheduleGroup) group).items) {
                if (filter.isSelected()) {
                    filtersApplied = true;
                    break;
                }
            }
        }
        int count = resultCount;
        // When resultCount is 0 the else branch disables the button and shows the no-results
        // label.
        if (count > 0 || (hasDateFilter && count != 0)) {
            applyButton.setClickable(true);
            applyButton.setEnabled(true);
            // With no filter selected the label offers the whole schedule; for example, 12 items
            // format show_all_event with 12.
            if (!filtersApplied) {
                applyButton.setText(String.format(App.getAppContext().getString(com.albelix.bettergll.R.string.show_all_event), Integer.valueOf(list.size())));
            } else {
                Button button = applyButton;
                Context appContext = App.getAppContext();
                // The plural string is used for more than one result and the singular otherwise. A
                // non-positive count falls back to the list size; for example, resultCount 3
                // formats show_n_results with 3.
                String string = resultCount > 1 ? appContext.getString(com.albelix.bettergll.R.string.show_n_results) : appContext.getString(com.albelix.bettergll.R.string.show_n_result);
                int shownCount = resultCount;
                button.setText(String.format(string, Integer.valueOf(shownCount <= 0 ? list.size() : shownCount)));
            }
        } else {
            applyButton.setClickable(false);
            applyButton.setEnabled(false);
            applyButton.setText(App.getAppContext().getString(com.albelix.bettergll.R.string.search_no_results_filter_label));
        }
        // The button is hidden only when no filter is selected and filterEnabled is false.
        applyButton.setVisibility(filtersApplied || hasDateFilter ? View.VISIBLE : View.GONE);
    }

    public final void applyFilters() {
        ArrayList schedule = scheduleList;
        // filtersApplied is recomputed from the adapter's items here, so unlike in
        // updateApplyButton it can turn false again.
        filtersApplied = adapter.items.stream().flatMap(new MappingFunction(3)).anyMatch(new ItemFilter(16));
        matchedEntries.clear();
        // Each selected filter in groups becomes a FilterCriterion tagged with its group's type.
        // The adapter's list is a shallow copy of groups, so both hold the same group objects.
        Iterator groupIterator = groups.iterator();
        while (groupIterator.hasNext()) {
            ScheduleGroup scheduleGroup = (ScheduleGroup) groupIterator.next();
            Iterator filterIterator = scheduleGroup.items.iterator();
            while (filterIterator.hasNext()) {
                MFScheduleFilter filter = (MFScheduleFilter) filterIterator.next();
                if (filter.isSelected()) {
                    String type = scheduleGroup.type;
                    matchedEntries.add(new FilterCriterion(filter, type));
                }
            }
        }
        ArrayList titleMatches = new ArrayList();
        ArrayList trainerMatches = new ArrayList();
        ArrayList statusMatches = new ArrayList();
        ArrayList durationMatches = new ArrayList();
        Boolean hasTitleFilter = Boolean.FALSE;
        Iterator itemIterator = schedule.iterator();
        Boolean hasTrainerFilter = hasTitleFilter;
        Boolean hasStatusFilter = hasTrainerFilter;
        Boolean hasDurationFilter = hasStatusFilter;
        // Criteria of the same type are alternatives: matching any one of them adds the item to
        // that type's list. A type's flag is set only when a criterion of that type is compared,
        // so every flag stays false for an empty scheduleList.
        while (itemIterator.hasNext()) {
            MFScheduleItem item = (MFScheduleItem) itemIterator.next();
            Iterator criterionIterator = matchedEntries.iterator();
            while (criterionIterator.hasNext()) {
                FilterCriterion criterion = (FilterCriterion) criterionIterator.next();
                FilterType filterType = criterion.filterType;
                String value = criterion.value;
                if (filterType.equals(FilterType.EVENTTYPE)) {
                    hasTitleFilter = Boolean.TRUE;
                    if (item.title != null && value.equals(item.title)) {
                        titleMatches.add(item);
                    }
                } else if (filterType.equals(FilterType.TRAINER)) {
                    hasTrainerFilter = Boolean.TRUE;
                    if (item.getLeader() != null && value.equals(item.getLeader().getName())) {
                        trainerMatches.add(item);
                    }
                } else if (filterType.equals(FilterType.STATUS)) {
                    hasStatusFilter = Boolean.TRUE;
                    String filterStatus = item.getFilterStatus();
                    if (filterStatus != null && value.equals(filterStatus)) {
                        statusMatches.add(item);
                    }
                } else if (filterType.equals(FilterType.DURATION)) {
                    hasDurationFilter = Boolean.TRUE;
                    // Duration ranges include the minimum and exclude the maximum. With min 30 and
                    // max 60, a 30-minute item matches and a 60-minute item does not.
                    if (criterion.minDuration.intValue() <= item.getDuration().intValue() && criterion.maxDuration.intValue() > item.getDuration().intValue()) {
                        durationMatches.add(item);
                    }
                }
            }
        }
        // A type with no selected criterion must not narrow the result, so the whole schedule is
        // used for that type.
        ArrayList byTitle = !hasTitleFilter.booleanValue() ? schedule : titleMatches;
        ArrayList byTrainer = !hasTrainerFilter.booleanValue() ? schedule : trainerMatches;
        ArrayList byStatus = !hasStatusFilter.booleanValue() ? schedule : statusMatches;
        ArrayList byDuration = !hasDurationFilter.booleanValue() ? schedule : durationMatches;
        // The types are then combined: items of the title list, in their order, are kept only if
        // they pass ListPredicate against each of the trainer, status and duration lists.
        filteredItems = (ArrayList) byTitle.stream().filter(new ListPredicate(byTrainer, 1)).filter(new ListPredicate(byStatus, 1)).filter(new ListPredicate(byDuration, 1)).collect(Collectors.toCollection(new ObjectFactory(0)));
        resultCount = filteredItems.size();
        updateApplyButton();
    }

    @Override
    public final Dialog onCreateDialog(Bundle bundle) {
        Dialog onCreateDialog = super.onCreateDialog(bundle);
        onCreateDialog.setOnShowListener(new BottomSheetShowListener(2));
        return onCreateDialog;
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(com.albelix.bettergll.R.layout.mf_filter_fragment, viewGroup, false);
        RecyclerView recyclerView = (RecyclerView) inflate.findViewById(com.albelix.bettergll.R.id.filter_recycler_view);
        recyclerView.setVisibility(View.VISIBLE);
        SectionAdapter sectionAdapter = new SectionAdapter(6);
        sectionAdapter.items = new ArrayList();
        this.adapter = sectionAdapter;
        recyclerView.setAdapter(sectionAdapter);
        Context context = hostContext;
        new LinearLayoutManager(context);
        // hostContext is used both for the layout manager and as the adapter's host, so it must be
        // set before the view is built.
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        ArrayList groupList = groups;
        // The adapter gets its own list object, so changes to that list leave groups unchanged,
        // while the group objects themselves stay shared.
        ArrayList groupCopy = new ArrayList(groupList);
        SectionAdapter filterAdapter = adapter;
        filterAdapter.items = groupCopy;
        filterAdapter.host = context;
        filterAdapter.config = this;
        filterAdapter.refresh();
        this.applyButton = (Button) inflate.findViewById(com.albelix.bettergll.R.id.filter_apply_button);
        this.clearAllView = (TextView) inflate.findViewById(com.albelix.bettergll.R.id.clearAll);
        this.closeButton = (ImageView) inflate.findViewById(com.albelix.bettergll.R.id.filter_close);
        // If filters were applied earlier, the count and the button are restored at once.
        // Otherwise the button keeps its layout state until the first applyFilters run.
        if (filtersApplied) {
            applyFilters();
        }
        // All three controls share one listener class with this dialog, told apart by codes 0, 1
        // and 2.
        applyButton.setOnClickListener(new AccountActions(this, 0));
        closeButton.setOnClickListener(new AccountActions(this, 1));
        clearAllView.setOnClickListener(new AccountActions(this, 2));
        return inflate;
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        try {
            // If the parent fragment does not implement ScheduleFilterCallback, the failed cast is
            // swallowed and listener stays null. A null parent also leaves listener null.
            listener = (ScheduleFilterCallback) getParentFragment();
        } catch (Exception e) {
        }
    }
}
