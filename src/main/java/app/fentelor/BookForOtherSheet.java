/*
 * Shows the profiles a member can book for in a bottom sheet and reports back when it closes.
 * ScheduleClickListener builds it from loadLinkedMembers and hands it the list. onViewCreated
 * binds that list to a vertical RecyclerView through a ScheduleListAdapter tied to this sheet.
 * onAttach picks up the host as DismissCallback, and onDismiss passes it selectionChanged.
 */
package app.fentelor;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.api.callback.BottomSheetShowListener;
import app.client.DispatchHolder;

import com.albelix.bettergll.R;
import com.albelix.views.ListItemDecoration;

import java.util.ArrayList;

public final class BookForOtherSheet extends com.google.android.material.bottomsheet.BottomSheetDialogFragment {
    /**
     * The caller's list reference is kept as is and handed to the adapter's setData in
     * onViewCreated.
     */
    public final ArrayList profiles;
    public ScheduleListAdapter adapter;
    public DismissCallback dismissCallback;
    /**
     * Starts false here; whatever value it holds when the sheet closes is what the host receives.
     */
    public boolean selectionChanged;
    public RecyclerView recyclerView;

    public BookForOtherSheet(ArrayList initialProfiles) {
        selectionChanged = false;
        new ArrayList<>();
        profiles = initialProfiles;
    }

    @Override
    public void onStart() {
        // After the base start, the dialog container behind this layout gets color 0 (fully
        // transparent), so only the inflated layout's own background is drawn; getView() is set by
        // then because onCreateView has run.
        super.onStart();
        ((View) getView().getParent()).setBackgroundColor(0);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // The show listener is attached before the dialog is returned, so it is in place for the
        // first show.
        dialog.setOnShowListener(new BottomSheetShowListener(5));
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.gs_switch_profile_bottom_sheet, parent, false);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The base dismissal runs first, then the host, if any, learns whether the selection
        // changed.
        super.onDismiss(dialog);
        if (dismissCallback != null) {
            dismissCallback.onSelectionDismissed(selectionChanged);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        recyclerView = (RecyclerView) view.findViewById(R.id.bookForOtherRecyclerView);
        Context layoutContext = requireContext();
        // Orientation 1 is vertical, not reversed.
        recyclerView.setLayoutManager(new LinearLayoutManager(layoutContext, 1, false));
        recyclerView.setAdapter(adapter);
        Context ctx = requireContext();
        // A fresh adapter bound to this sheet receives the profiles and replaces whatever adapter
        // was set above; row clicks go to a DispatchHolder bound to this sheet.
        adapter = new ScheduleListAdapter(ctx, this);
        adapter.setData(profiles);
        recyclerView.setAdapter(adapter);
        recyclerView.setVisibility(View.VISIBLE);
        recyclerView.addItemDecoration(new ListItemDecoration());
        recyclerView.setHasFixedSize(true);
        adapter.setOnItemClickListener(new DispatchHolder(this, 23));
        LinearLayout recyclerLayout = (LinearLayout) view.findViewById(R.id.recyclerLayout);
        FrameLayout viewContainer = (FrameLayout) view.findViewById(R.id.view_container);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // A host that does not implement DismissCallback throws ClassCastException here; it is
            // swallowed, so dismissCallback stays null and onDismiss notifies nobody.
            dismissCallback = (DismissCallback) context;
        } catch (ClassCastException exception) {
            // ignore
        }
    }
}
