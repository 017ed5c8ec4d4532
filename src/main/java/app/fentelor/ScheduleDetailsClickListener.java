/*
 * A single click listener for the schedule details screen's buttons; actionType picks the action.
 * Values 3 to 6, 8 to 11 and the default forward to a didClickOn method on details. 0 and 1
 * confirm or dismiss the party booking dialog. 2 opens the book-for-other sheet with the linked
 * members. 7 toggles the item as a favourite in a local gsFavourites table and records a matching
 * event.
 */
package app.fentelor;

import android.content.ContentValues;
import android.database.Cursor;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.albelix.bettergll.R;
import com.albelix.gsClass.GSActivityScheduleDetails;
import com.albelix.gsClass.modal.AddOnOption;
import com.albelix.gsClass.modal.FenteLorItem;
import com.albelix.myfitapplib.App;
import com.albelix.utils.EventRecorder;
import com.albelix.utils.EventType;

import java.util.ArrayList;

import favouritesync.FavouriteTask;

public final class ScheduleDetailsClickListener implements View.OnClickListener {
    public final int actionType;
    public final GSActivityScheduleDetails details;

    public ScheduleDetailsClickListener(GSActivityScheduleDetails details, int actionType) {
        this.actionType = actionType;
        this.details = details;
    }

    @Override
    public final void onClick(View v) {
        switch (actionType) {
            case 0:
                GSActivityScheduleDetails details = this.details;
                ArrayList addOnOptions = details.addOnOptions;
                // Confirming needs at least one party member. includeMe counts as one, and each
                // add-on adds its temporary count. For example, includeMe plus add-ons at 2 and 0
                // gives a totalCount of 3, which must not exceed slotsAvailable.
                boolean proceedBooking = false;
                int totalCount = 0;

                if (details.includeMe) {
                    proceedBooking = true;
                    ++totalCount;
                }

                for (int i = 0; i < addOnOptions.size(); ++i) {
                    AddOnOption modal = (AddOnOption) addOnOptions.get(i);
                    if (modal.getTempSelectedCount() != 0) {
                        proceedBooking = true;
                        totalCount += modal.getTempSelectedCount();
                    }
                }

                if (!proceedBooking) {
                    Toast toast = Toast.makeText(App.instance.getApplicationContext(), App.instance.getApplicationContext().getResources().getString(R.string.gs_party_booking_none_selected), Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                } else if (details.scheduleItem.slotsAvailable < totalCount) {
                    Toast toast = Toast.makeText(App.instance.getApplicationContext(), App.instance.getApplicationContext().getResources().getString(R.string.gs_party_booking_slots_exceeded), Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                } else {
                    // Temporary counts become real selections only on this path. Case 1 just
                    // dismisses, so the selected counts stay unchanged.
                    details.scheduleItem.setIncludedMe(details.includeMe);
                    addOnOptions.remove(0);

                    // update selection count
                    for (int i = 0; i < addOnOptions.size(); ++i) {
                        AddOnOption modal = (AddOnOption) addOnOptions.get(i);
                        modal.setSelectedCount(modal.getTempSelectedCount());
                    }
                    details.partyBookingDialog.dismiss();
                    details.updateUI();
                }
                break;
            case 1:
                this.details.partyBookingDialog.dismiss();
                break;
            case 2:
                GSActivityScheduleDetails gsActivityScheduleDetails=this.details;
                try{
                    // Any exception while reading linked members or showing the sheet is caught
                    // and ignored, so the click then does nothing visible.
                    ArrayList members = gsActivityScheduleDetails.getLinkedMembers();
                    gsActivityScheduleDetails.getModule();
                    BookForOtherSheet sharePostBottomSheet = new BookForOtherSheet(members);
                    sharePostBottomSheet.show(gsActivityScheduleDetails.getSupportFragmentManager(), sharePostBottomSheet.getTag());
                }catch (Exception e)
                {
                }
                break;
            case 3:
                this.details.didClickOnMainActionButton(null);
                break;
            case 4:
                this.details.didClickOnCancelButton(null);
                break;
            case 5:
                this.details.didClickOnShareButton(null);
                break;
            case 6:
                this.details.didClickOnAddToCalender(null);
                break;
            case 7:
                var details2 = this.details;
                // isFavourite decides whether this click removes or adds the item. The add path
                // below works directly on this instance's dbHelper and database fields.
                var locationMapper = new FavouriteTask(details2, 1);
                if (locationMapper.isFavourite(details2.scheduleItem)) {
                    locationMapper.removeFavourite(details2.scheduleItem);
                    // Removal and addition record the same attributes; only the event type
                    // differs.
                    EventRecorder eventRecorder = details2.createEventRecorder();
                    eventRecorder.putHeadAttribute(EventType.GS_FAVOURITE_REMOVED.getValue(), "eventType");
                    eventRecorder.putHeadAttribute(details2.scheduleItem.getId(), "sourceId");

                    // activityId falls back to the item id when the item has no activity id. This
                    // is the same fallback used for the stored row.
                    if(details2.scheduleItem.getActivityId()!=null)
                        eventRecorder.putHeadAttribute(details2.scheduleItem.getActivityId(), "activityId");
                    else
                        eventRecorder.putHeadAttribute(details2.scheduleItem.getId(), "activityId");
                    details2.addScheduleItemAttributes(details2.scheduleItem,eventRecorder);

                    eventRecorder.recordEvent();
                    eventRecorder.flushEvents();
                } else {
                    // store the item as a favourite and read the new row back
                    FenteLorItem item = details2.scheduleItem;
                    // Opens a writable database through the task's helper. It is closed after the
                    // try block whatever the outcome, because every Exception is caught.
                    locationMapper.database = locationMapper.dbHelper.getWritableDatabase();
                    try {
                        ContentValues values = new ContentValues();
                        if (item.getActivityId() != null) {
                            values.put("activityId", item.getActivityId());
                        } else {
                            values.put("activityId", item.getId());
                        }
                        values.put("activityName", item.getTitle());
                        values.put("siteId", item.getSite().id);
                        values.put("siteName", item.getSite().name);
                        values.put("typeId", item.getType().id);
                        values.put("typeName", item.getType().name);
                        values.put("reservationId", item.getReservationId());
                        // insert returns the new row id, or -1 on failure. The query reads that
                        // row back by id and maps it through LocationMapper.fromCursor, whose
                        // return value is discarded.
                        long lastRowId = locationMapper.database.insert("gsFavourites", null, values);
                        Cursor cs = locationMapper.database.query("gsFavourites", locationMapper.columns, "id = " + lastRowId, null, null, null, null);
                        try {
                            cs.moveToFirst();
                            app.mapping.LocationMapper.fromCursor(cs);
                        } finally {
                            // The cursor is closed even if moving or mapping throws.
                            cs.close();
                        }
                    } catch (Exception e) {
                    }
                    locationMapper.dbHelper.close();

                    // This event is recorded even when the insert or read-back above failed and
                    // the exception was swallowed.
                    EventRecorder eventRecorder = details2.createEventRecorder();
                    eventRecorder.putHeadAttribute(EventType.GS_FAVOURITE_ADDED.getValue(), "eventType");
                    eventRecorder.putHeadAttribute(details2.scheduleItem.getId(), "sourceId");
                    if(details2.scheduleItem.getActivityId()!=null)
                        eventRecorder.putHeadAttribute(details2.scheduleItem.getActivityId(), "activityId");
                    else
                        eventRecorder.putHeadAttribute(details2.scheduleItem.getId(), "activityId");
                    details2.addScheduleItemAttributes(details2.scheduleItem, eventRecorder);
                    eventRecorder.recordEvent();
                    eventRecorder.flushEvents();
                }



                break;
            case 8:
                this.details.didClickOnPickAnotherSlot(null);
                break;
            case 9:
                this.details.didClickOnLoyaltyMinus(null);
                break;
            case 10:
                this.details.didClickOnLoyaltyPlus(null);
                break;
            case 11:
                this.details.didClickOnTopUp(null);
                break;
            default:
                this.details.didClickOnAddMoreItem(null);
                break;
        }

    }
}
