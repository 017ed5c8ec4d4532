/*
 * Dispatches taps on the schedule details screen by kind. Most kinds forward straight to a handler
 * on the activity. Kind 4 looks the session up in the favourites store asynchronously, and kinds
 * 5, 7 and the default build and show a dialog or sheet from data the activity already holds.
 */
package app.api.callback;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import app.dialog.LegendFacilityPickerDialog;
import parcel.ParcelHelper;
import app.favourite.FavouriteRepository;
import com.albelix.legend.DebtBottomSheet;
import com.albelix.legend.LegendActivityScheduleDetails;
import com.albelix.legend.modal.LegendFacility;
import com.albelix.legend.modal.SelectionData;
import com.albelix.module.LegendModule;

import java.util.ArrayList;

public final class ScheduleDetailsClickListener implements View.OnClickListener {

    public final LegendActivityScheduleDetails details;
    public final int kind;

    public ScheduleDetailsClickListener(LegendActivityScheduleDetails details, int kind) {
        this.kind = kind;
        this.details = details;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                // Kinds 0 and 1 both reach the main action handler and pass the tapped view; kinds
                // 2 and 3 pass null to their handlers instead.
                details.didClickOnMainActionButton(view);
                return;
            case 1:
                details.didClickOnMainActionButton(view);
                return;
            case 2:
                details.didClickOnShareButton(null);
                return;
            case 3:
                details.didClickOnAddToCalender(null);
                return;
            case 4:
                String sessionId = details.getSessionId();
                // Without a session id there is nothing to look up, so the tap does nothing;
                // otherwise GetSessionResultRunnable receives the result once the future
                // completes, after onClick has returned.
                if (sessionId != null) {
                    FavouriteRepository.getByIdAndTypeAsync(sessionId, 1).thenAccept(new GetSessionResultRunnable(1, details, sessionId));
                }
                return;
            case 5:
                try {
                    SelectionDialog dialog = new SelectionDialog();
                    // When shouldClear is set, the selection list is emptied before the dialog
                    // receives it. A null shouldClear throws on unboxing; like any failure in this
                    // block, that is logged and no dialog appears.
                    if ((Boolean) ((SelectionData) details.selectionHolder.data).shouldClear) {
                        ((ArrayList) ((SelectionData) details.selectionHolder.data).items).clear();
                    }
                    dialog.selectionData = (SelectionData) details.selectionHolder.data;
                    // Both the selection data and the site time zone come from the activity; a
                    // missing schedule item or site throws here and is logged below.
                    dialog.timeZone = details.scheduleItem.getSite().getTimeZone();
                    dialog.show(details.getSupportFragmentManager(), dialog.getTag());
                }catch (Exception e){
                    Log.e("ScheduleDetailsClick", "Could not show selection dialog", e);
                }
                return;
            case 6:
                LegendActivityScheduleDetails.handleActionClick(details);
                return;
            case 7:
                // Replace any dialog already shown with the facility picker
                androidx.fragment.app.FragmentManager fragmentManager = details.getSupportFragmentManager();
                androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
                // Removing the earlier picker in the same transaction keeps at most one picker on
                // screen, and addToBackStack lets Back undo the removal and the new picker
                // together.
                androidx.fragment.app.Fragment previous = details.getSupportFragmentManager().findFragmentByTag("LegendFacilityPickerDialog");
                if (previous != null) transaction.remove(previous);
                transaction.addToBackStack(null);
                ArrayList<LegendFacility> availableFacilities = details.scheduleItem.getAvailableFacilities();
                LegendFacilityPickerDialog picker = new LegendFacilityPickerDialog();
                Bundle bundle = new Bundle();
                // The facility list is wrapped by ParcelHelper because a Bundle stores only
                // Parcelable values under a key such as BookableItems.
                bundle.putParcelable("BookableItems", ParcelHelper.wrap(availableFacilities));
                picker.setArguments(bundle);
                picker.show(transaction, "LegendFacilityPickerDialog");
                return;
            default:
                try {
                    DebtBottomSheet fragment = new DebtBottomSheet();
                    fragment.debts = details.viewContainer;
                    // getModule() is cast to LegendModule; any other module type throws and, like
                    // every failure in this block, is swallowed so no sheet appears.
                    fragment.legendModule = (LegendModule) details.getModule();
                    // The result is discarded, but the call still throws, and so skips showing the
                    // sheet, when the schedule item or its site is missing.
                    details.scheduleItem.getSite().getTimeZone();
                    fragment.show(details.getSupportFragmentManager(), fragment.getTag());
                }catch (Exception ignored){}
        }
    }

}
