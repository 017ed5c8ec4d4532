/*
 * A single View.OnClickListener dispatches to one of eight actions by the type fixed at
 * construction, casting target and argument to the types that action expects. Types 0 and 1
 * forward to in-app message handlers, 2 reports a badge click, 3 shares an image and logs the
 * share, and 4 and 5 forward Balloon clicks. Type 6 chains two click handlers, and any other value
 * updates the selected row in a schedule list. A mismatched type and object pair fails with
 * ClassCastException on click, not at construction.
 */
package inapp.listeners;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.model.BadgeInfo;
import app.client.DispatchHolder;
import app.fentelor.BookForOtherSheet;
import app.fentelor.ScheduleListAdapter;
import app.fentelor.ScheduleResult;
import app.activity.ViewClickListener;

import com.albelix.achievements.presentation.adaptor.AchievementsAdapter;
import com.albelix.gsClass.GSActivityScheduleList;
import com.albelix.gsClass.modal.ActivityScheduleItem;
import com.albelix.inappMessage.InAppMessageActivity;
import com.albelix.personalComm.ImagePreviewActivity;
import com.albelix.utils.EventRecorder;
import com.albelix.utils.EventType;
import com.skydoves.balloon.Balloon;
import com.skydoves.balloon.OnBalloonClickListener;
import com.skydoves.balloon.OnBalloonOverlayClickListener;

import java.util.ArrayList;

import org.json.JSONObject;

// Click listener shared by several screens; type selects the action.
public final class ClickDispatcher implements View.OnClickListener {

    /**
     * Selects the branch in onClick; any value outside 0 to 6 takes the schedule-list branch.
     */
    public final int type;
    /**
     * The object the action runs on, cast per type: an activity, a badge, a balloon listener or an
     * adapter.
     */
    public final Object target;

    /**
     * The second object the action needs, such as the message, adapter, image URL, balloon or view
     * holder.
     */
    public final Object argument;

    public ClickDispatcher(int type, Object target, Object argument) {
        this.type = type;
        this.target = target;
        this.argument = argument;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Object argument = this.argument;
        Object target = this.target;
        switch (this.type) {
            case 0:
                InAppMessageActivity.onActionButtonClicked((InAppMessageActivity) target, (MessageItem) argument);
                break;
            case 1:
                InAppMessageActivity.onMessageItemClicked((InAppMessageActivity) target, (JSONObject) argument);
                break;
            case 2:
                BadgeInfo badgeInfo = (BadgeInfo) target;
                AchievementsAdapter achievementsAdapter = (AchievementsAdapter) argument;
                int badgeHolderField = AchievementsAdapter.ItemViewHolder.F;
                // A click on a row without badge data does nothing.
                if (badgeInfo != null) {
                    AchievementsAdapter.getChildBadgeClickListener(achievementsAdapter).onBadgeItemClick(badgeInfo);
                }
                break;
            case 3:
                ImagePreviewActivity imagePreviewActivity = (ImagePreviewActivity) target;
                String photoUrl = (String) argument;
                int previewFlags = ImagePreviewActivity.defaultFlags;
                // The photo URL goes into a send intent shown through a chooser. The share event
                // is recorded and flushed right after startActivity returns, whether or not a
                // target app is picked.
                Uri photoUri = Uri.parse(photoUrl);
                Intent intent = new Intent("android.intent.action.SEND");
                intent.addFlags(524288);
                intent.setType("image/*");
                intent.putExtra("android.intent.extra.STREAM", photoUri);
                imagePreviewActivity.startActivity(Intent.createChooser(intent, "Share Image"));
                EventRecorder eventRecorder = imagePreviewActivity.buildExtraParams();
                eventRecorder.putHeadAttribute(EventType.PC_MESSAGE_IMAGE_SHARE.getValue(), "eventType");
                eventRecorder.putHeadAttribute(null, "sharedChannel");
                eventRecorder.recordEvent();
                eventRecorder.flushEvents();
                break;
            case 4:
                // Passes the balloon's click listener, the balloon and the clicked view straight
                // to Balloon.
                Balloon.d((OnBalloonClickListener) target, (Balloon) argument, view);
                break;
            case 5:
                Balloon.b((OnBalloonOverlayClickListener) target, (Balloon) argument, view);
                break;
            case 6:
                sc.f_2 itemActionHandler = (sc.h_2) target;
                ((ViewClickListener) argument).onClick(view);
                itemActionHandler.a(1);
                break;
            default:
                ScheduleListAdapter scheduleListAdapter = (ScheduleListAdapter) target;
                ScheduleListAdapter.ScheduleItemHolder scheduleItemHolder = (ScheduleListAdapter.ScheduleItemHolder) argument;
                int scheduleHolderField = ScheduleListAdapter.ScheduleItemHolder.F;
                ScheduleResult scheduleResult = ScheduleListAdapter.getScheduleResult(scheduleListAdapter);
                if (scheduleResult != null) {
                    RecyclerView recyclerView = scheduleItemHolder.C;
                    // The position is -1 when the holder has no RecyclerView in C. That matches no
                    // row, so every row is deselected while selectionChanged keeps its value.
                    int position = recyclerView != null ? recyclerView.H(scheduleItemHolder) : -1;
                    BookForOtherSheet bookForOtherSheet = (BookForOtherSheet) ((DispatchHolder) scheduleResult).target;
                    ArrayList items = bookForOtherSheet.items;
                    // Only the clicked row can be selected; clicking it again keeps it but clears the change flag.
                    for (int i = 0; i < items.size(); i++) {
                        ActivityScheduleItem activityScheduleItem = (ActivityScheduleItem) items.get(i);
                        // Example: with rows A (selected) and B, a click on B at position 1 clears
                        // A, selects B, sets selectedActivityId to B's activityId and sets
                        // selectionChanged to true. Clicking B again keeps it selected and sets
                        // selectionChanged to false.
                        if (position == i) {
                            if (!activityScheduleItem.selected) {
                                activityScheduleItem.selected = true;
                                if (activityScheduleItem.isAll) {
                                    // The all row clears the static selectedActivityId rather than
                                    // storing an id.
                                    GSActivityScheduleList.selectedActivityId = null;
                                } else {
                                    GSActivityScheduleList.selectedActivityId = activityScheduleItem.activityId;
                                }
                                bookForOtherSheet.selectionChanged = true;
                            } else {
                                bookForOtherSheet.selectionChanged = false;
                            }
                        } else {
                            activityScheduleItem.selected = false;
                        }
                    }
                    // e0 runs only after every row has been updated, so it sees the final
                    // selection.
                    bookForOtherSheet.e0();
                }
                break;
        }
    }
}
