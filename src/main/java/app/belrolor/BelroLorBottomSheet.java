/*
 * Shows a non-cancellable bottom sheet listing linked-member bookings, with a scan button and a
 * cancel button that are both handled by ScanButtonClickListener. onCreate builds the data source,
 * and onViewCreated runs before onStart. onViewCreated fills the list from getFilteredData and
 * captures the two layouts that onStart resizes when that list is long. startScan sets
 * GetSessionRunnable.scanRequested, launches or refreshes the scanner depending on the host
 * activity, records an analytics event and dismisses the sheet. The static isSheetShowing flag is
 * raised in onStart and lowered when the view is destroyed or the sheet is cancelled.
 */
package app.belrolor;

import belrolor.GetSessionResultRunnable;
import belrolor.GetSessionRunnable;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.api.callback.BottomSheetShowListener;

import com.albelix.bettergll.R;
import com.albelix.gsClass.belroLor.LinkedMemberBooking;
import com.albelix.home.MainActivity;
import com.albelix.qrcodescanner.QRCodeScannActivity;
import com.albelix.utils.EventRecorder;
import com.albelix.utils.EventSourceType;
import com.albelix.utils.EventType;
import com.albelix.views.ListItemDecoration;

public class BelroLorBottomSheet extends com.google.android.material.bottomsheet.BottomSheetDialogFragment {

    public Button cancelButton;
    public RecyclerView membersRecycler;
    public GetSessionResultRunnable dataManager;
    /**
     * Because it is static, it reflects whichever sheet instance last started or was torn down,
     * not any one object.
     */
    public static boolean isSheetShowing;
    public BookingAdapter membersAdapter;
    public LinearLayout recyclerLayout;
    public FrameLayout viewContainer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getFilteredData on this object feeds both the list contents and the size check in
        // onStart.
        dataManager = new GetSessionResultRunnable(new GetSessionRunnable());
    }

    @Override
    public void onDestroyView() {
        // This also runs after dismiss(), so the flag drops on both the scan path and the cancel
        // path.
        isSheetShowing = false;
        super.onDestroyView();
    }

    @Override
    public void onStart() {
        super.onStart();
        isSheetShowing = true;
        //to make the bottom sheet dialog transparent
        View containerView = getView();
        if(containerView != null && containerView.getParent() instanceof View){
            ((View) containerView.getParent()).setBackgroundColor(Color.TRANSPARENT);
        }
        //enlarge the sheet when there are more than three linked members
        if(getActivity() != null && viewContainer != null && recyclerLayout != null) {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            // With four or more items, the container is fixed to 420dp and the list area to 300dp.
            // applyDimension multiplies by screen density and the cast truncates, so at density
            // 2.625 the heights are 1102 px and 787 px. With three or fewer items, both layouts
            // keep their XML heights.
            if(dataManager.getFilteredData().size() > 3) {
                ViewGroup.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 420, getResources().getDisplayMetrics()));
                viewContainer.setLayoutParams(params);

                ViewGroup.LayoutParams params1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 300, getResources().getDisplayMetrics()));
                recyclerLayout.setLayoutParams(params1);
            }
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState){
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.setOnShowListener(new BottomSheetShowListener(6));
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return  inflater.inflate(R.layout.family_access_bottom_sheet, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        cancelButton = view.findViewById(R.id.cancel_action_button);
        Button scanButton = view.findViewById(R.id.main_action_button);
        // Kind 0 makes the listener call startScan, and kind 1 makes it take the cancel path.
        scanButton.setOnClickListener(new ScanButtonClickListener(this, 0));
        cancelButton.setOnClickListener(new ScanButtonClickListener(this, 1));

        membersRecycler = view.findViewById(R.id.linkedMembersRecyclerView);
        membersRecycler.setLayoutManager(new LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL,false));
        membersAdapter = new BookingAdapter(requireContext(), this);
        // The adapter receives the filtered list only once, and nothing in this class refreshes it
        // later.
        membersAdapter.setData(dataManager.getFilteredData());
        membersRecycler.setAdapter(membersAdapter);
        membersRecycler.setVisibility(View.VISIBLE);
        membersRecycler.addItemDecoration(new ListItemDecoration());
        membersRecycler.setHasFixedSize(true);
        recyclerLayout = view.findViewById(R.id.recyclerLayout);
        viewContainer = view.findViewById(R.id.view_container);

        //to prevent action on screen behind the bottom sheet
        getDialog().setCanceledOnTouchOutside(false);
        // With both calls in place, back presses and outside taps leave the sheet open, so it
        // closes only through the two button handlers.
        getDialog().setCancelable(false);
    }

    /**
     * The scan button calls this with a null booking. The selection is updated and scanRequested
     * is set before any activity work, so both are in place when the scanner is launched or
     * refreshed. A MainActivity host launches a new scanner, a scanner host is refreshed in place,
     * and any other host gets neither.
     */
    public void startScan(Context context, LinkedMemberBooking linkedMemberBooking) {
        dataManager.updateUsersForScan(linkedMemberBooking);
        GetSessionRunnable.scanRequested = true;
        if (getActivity() instanceof MainActivity) {
            Intent scanIntent = new Intent(context, QRCodeScannActivity.class);
            scanIntent.putExtra("isFromDrawer", false);
            scanIntent.putExtra("isBelroLor", true);
            startActivity(scanIntent);
        } else {
            if (getActivity() instanceof QRCodeScannActivity) {
                QRCodeScannActivity qrCodeScannActivity = (QRCodeScannActivity) getActivity();
                qrCodeScannActivity.updateBelroLorInfo();
            }
        }
        // For a scanner host this runs after the refresh above and clears isScanOpenRequested.
        if (getActivity() instanceof QRCodeScannActivity) {
            QRCodeScannActivity qrCodeScannActivity = (QRCodeScannActivity) getActivity();
            qrCodeScannActivity.isScanOpenRequested = false;
        }
        //Record event
        EventRecorder eventRecorder = new EventRecorder();
        // Each head attribute is put as value first, then key: a natural source type, a null
        // source id and the scan-clicked event type. The event is then recorded and flushed at
        // once.
        eventRecorder.putHeadAttribute(EventSourceType.NATURAL.getValue() , "sourceTypeId");
        eventRecorder.putHeadAttribute(null, "sourceId");
        eventRecorder.putHeadAttribute(EventType.FAMILY_ACCESS_SCAN_CLICKED.getValue(),"eventType");
        eventRecorder.recordEvent();
        eventRecorder.flushEvents();
        dismiss();
    }


}
