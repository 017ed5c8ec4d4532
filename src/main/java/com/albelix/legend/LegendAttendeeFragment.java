/*
 * Shows a bottom sheet listing the attendees who can be assigned to one offer. It is built with
 * the full offer list, the attendee list and the chosen offer, and inflates its layout. Once
 * started, it clears the background of the sheet's container. It then hands the three values to a
 * LegendBottomSheetAdapter inside a vertical RecyclerView. The no-argument constructor leaves both
 * lists empty and the offer null, so a sheet the framework recreates lists no members.
 */
package com.albelix.legend;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.albelix.bettergll.R;
import com.albelix.legend.adapter.LegendBottomSheetAdapter;
import com.albelix.legend.modal.Attendee;
import com.albelix.legend.modal.LegendOffer;

import java.util.ArrayList;

public class LegendAttendeeFragment extends BottomSheetDialogFragment {

    public ArrayList<LegendOffer> list = new ArrayList<>();
    public ArrayList<Attendee> legendUser = new ArrayList<>();
    public  LegendOffer row;
    public Context context;

    /** The framework's constructor, which recreates the sheet after a configuration change. */
    public LegendAttendeeFragment() {
    }

    /**
     * Keeps the caller's lists by reference rather than copying them, so the selection flags that
     * the adapter's setData clears are cleared on the caller's own Attendee objects.
     */
    public  LegendAttendeeFragment(ArrayList<LegendOffer> list, ArrayList<Attendee> legendUser ,LegendOffer row)
    {
        this.list = list;
        this.legendUser = legendUser;
        this.row = row;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.legend_guest_bottom_sheet, container, false);
    }
    @Override
    public void onStart() {
        super.onStart();
        // onStart runs after onCreateView has returned a view, so getView is non-null here; its
        // parent is the container the dialog wraps the content in, and making it transparent
        // leaves only the inflated layout's own background visible.
        View sheet = (View)getView().getParent();
        sheet.setBackgroundColor(Color.TRANSPARENT);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LegendBottomSheetAdapter adapter = new LegendBottomSheetAdapter(   context);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.bottom_sheet_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
        // setData does not notify the adapter, but this runs before the list's first layout pass,
        // so the initial item count already includes the members.
        adapter.setData(list, legendUser, row);

    }
}
