/*
 * Dialog button handler that runs one of many unrelated follow-up actions on the object held in
 * target, chosen by the integer kind given at construction. Each case casts target, or an object
 * reached through its fields, to the type it expects, so a caller must pair each kind with a
 * matching target or onClick throws ClassCastException. Neither the dialog argument nor which is
 * read. The actions range from finishing screens and opening system settings to rebuilding and
 * running a booking step list.
 */
package app.billing;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.preference.PreferenceCategory;
import android.provider.Settings;

import androidx.core.view.f1_2;

import app.account.AccountFragment;
import app.account.AccountsFragment;
import app.account.TaskDispatcher;
import app.agreement.ui.ApiResultTask;
import app.api.callback.CartCallback;
import app.dialog.ErrorDialogFragment;
import app.dispatch.TaskRunnable;
import app.fentelor.BookingActionCallback;
import app.fentelor.ScheduleListResultHandler;
import app.session.AppSession;
import listeners.ActivityRef;

import com.albelix.IAP.IapWebviewController;
import com.albelix.gsClass.GSTopUpCreditsActivity;
import com.albelix.legend.LegendActivityScheduleDetails;
import com.albelix.legend.CancelOrderSuccessRunnable;
import com.albelix.legend.LegendMembershipActivity;
import com.albelix.legend.MyBookingsListViewActivity;
import com.albelix.membership.MFMembershipActivity;
import com.albelix.myfitapplib.ActivityWebView;
import com.albelix.myfitapplib.PDFViewerActivity;
import com.albelix.myfitapplib.Preferences;
import com.albelix.trainer.TrainerLoginActivity;
import com.albelix.utils.AppUtils;
import com.albelix.utils.BaseActivity;

public final class ActionClickListener implements DialogInterface.OnClickListener {
    /**
     * Chooses the case in onClick and stays fixed for the listener's life.
     */
    public final int kind;
    public final Object target;

    public ActionClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (this.kind) {
            case 0:
                Activity activity = (IapWebviewController) this.target;
                // Result code 44 and the finish happen only when AppUtils.shouldFinish() allows
                // it; otherwise the click leaves the controller open.
                if (AppUtils.shouldFinish()) {
                    activity.setResult(44, new Intent());
                    activity.finish();
                }
                break;
            case 1:
                // Reaches the schedule details screen through the runnable's callback and closes
                // it.
                activity = ((CancelOrderSuccessRunnable) this.target).callback.details;
                activity.finish();
                break;
            case 2:
                final LegendActivityScheduleDetails activityScheduleDetails = (LegendActivityScheduleDetails) this.target;
                // Clearing first means steps queued by an earlier attempt never run again
                // alongside the new plan.
                activityScheduleDetails.bookingSteps.clear();
                // A priced schedule or any ACTIVITY schedule takes the cart path and ends in
                // DIRECT_BOOK mode; a free non-activity schedule only reserves. Example: price 0.0
                // with a non-ACTIVITY type yields LicenceCheck, ReserveItem, then GetSession
                // unless a session already exists.
                if (activityScheduleDetails.schedule.getPrice() > 0.0 || activityScheduleDetails.scheduleType == LegendActivityScheduleDetails.ScheduleType.ACTIVITY) {

                    activityScheduleDetails.bookingSteps.add(LegendActivityScheduleDetails.BookingStep.LicenceCheck);
                    activityScheduleDetails.bookingSteps.add(LegendActivityScheduleDetails.BookingStep.CreateCart);
                    activityScheduleDetails.bookingSteps.add(LegendActivityScheduleDetails.BookingStep.AddToCart);
                    if (activityScheduleDetails.scheduleType == LegendActivityScheduleDetails.ScheduleType.ACTIVITY) {
                        activityScheduleDetails.bookingSteps.add(LegendActivityScheduleDetails.BookingStep.ReservationDetails);
                    } else if (activityScheduleDetails.hasSession()) {
                        // When a session is already present, no GetSession step is queued and the
                        // existing session is used instead.
                        activityScheduleDetails.useExistingSession();

                    } else {
                        activityScheduleDetails.bookingSteps.add(LegendActivityScheduleDetails.BookingStep.GetSession);
                    }
                    activityScheduleDetails.bookingSteps.add(LegendActivityScheduleDetails.BookingStep.CreateCart);
                    activityScheduleDetails.bookingSteps.add(LegendActivityScheduleDetails.BookingStep.ConfirmOrder);
                    if (activityScheduleDetails.scheduleType == LegendActivityScheduleDetails.ScheduleType.ACTIVITY) {
                        activityScheduleDetails.bookingSteps.add(LegendActivityScheduleDetails.BookingStep.ReservationDetails);
                    }
                    if (activityScheduleDetails.hasSession()) {
                        activityScheduleDetails.useExistingSession();

                    } else {
                        activityScheduleDetails.bookingSteps.add(LegendActivityScheduleDetails.BookingStep.GetSession);
                    }
                    activityScheduleDetails.bookingMode = LegendActivityScheduleDetails.BookingMode.DIRECT_BOOK;
                } else {
                    // This free path leaves bookingMode as it was before the click.
                    activityScheduleDetails.bookingSteps.add(LegendActivityScheduleDetails.BookingStep.LicenceCheck);
                    activityScheduleDetails.bookingSteps.add(LegendActivityScheduleDetails.BookingStep.ReserveItem);
                    if (activityScheduleDetails.hasSession()) {
                        activityScheduleDetails.useExistingSession();

                    } else {
                        activityScheduleDetails.bookingSteps.add(LegendActivityScheduleDetails.BookingStep.GetSession);
                    }


                }
                // Runs the freshly built list in the order the steps were added.
                activityScheduleDetails.processBookingSteps();
                break;
            case 3:
                f1_2 callbackHolder = (f1_2) this.target;
                // Opened from the bookings list, the screen relaunches that list and finishes;
                // otherwise it returns result -1 to its caller and finishes.
                if (((CartCallback) callbackHolder.e).activity.fromMyBookings) {
                    Intent i = new Intent(((CartCallback) callbackHolder.e).activity, MyBookingsListViewActivity.class);
                    i.setFlags(603979776);
                    ((CartCallback) callbackHolder.e).activity.startActivity(i);
                    ((CartCallback) callbackHolder.e).activity.finish();
                } else {
                    Intent it = new Intent();
                    ((CartCallback) callbackHolder.e).activity.setResult(-1, it);
                    ((CartCallback) callbackHolder.e).activity.finish();
                }
                break;
            case 4:
                LegendMembershipActivity membershipActivity = (LegendMembershipActivity) this.target;
                Intent i = new Intent("android.settings.action.MANAGE_WRITE_SETTINGS");
                // The package URI points the system write-settings screen at this app's own entry.
                i.setData(Uri.parse("package:" + membershipActivity.getApplication().getPackageName()));
                membershipActivity.startActivity(i);
                break;
            case 5:
                // The key carries the target integer, so each id gets its own flag; setting it
                // true and committing stores that the rating prompt was shown for that id.
                AppSession.getInstance().getEditor().putBoolean("ShowedAppRatingController-" + ((Integer) this.target).toString(), true);
                AppSession.getInstance().getEditor().commit();
                break;
            case 6:
                // Opens the system location settings; target must be a Context to launch it.
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);

                ((Context) this.target).startActivity(intent);
                break;
            case 7:
                ErrorDialogFragment fragment = ((ErrorDialogFragment) this.target);
                // Cancels the fragment's own dialog once and clears the field, so a later click
                // finds null and does nothing.
                if (fragment.dialog != null) {
                    fragment.dialog.cancel();
                    fragment.dialog = null;
                }
                break;
            case 8:
                ((AccountFragment) this.target).loginWithProvider();
                break;
            case 9:
                ((AccountsFragment) this.target).linkExternalAccount();
                break;
            case 10:
                ((ActivityWebView) ((ActivityWebClient) this.target).target).finish();
                break;
            case 11:
                ((PDFViewerActivity) this.target).finish();
                break;
            case 12:
                Preferences preferences = (Preferences) this.target;
                // Removes the GS booking logout entry from the account settings group of the
                // preference screen.
                PreferenceCategory account_settings_group = (PreferenceCategory) preferences.preferenceScreen.findPreference("account_settings_group");
                account_settings_group.removePreference(preferences.preferenceScreen.findPreference("settings_gs_booking_logout"));
                account_settings_group = (PreferenceCategory) preferences.preferenceScreen.findPreference("account_settings_group");
                break;
            case 13:
                ((TrainerLoginActivity) ((ActivityRef) ((TaskDispatcher) this.target).target).target).clearFields();
                break;
            case 14:
                MFMembershipActivity mfMembershipActivity = (MFMembershipActivity) this.target;
                // Same write-settings route as kind 4, but for the MF membership screen.
                i = new Intent("android.settings.action.MANAGE_WRITE_SETTINGS");
                i.setData(Uri.parse("package:" + mfMembershipActivity.getApplication().getPackageName()));
                mfMembershipActivity.startActivity(i);
                break;
            case 16:
                ((BookingActionCallback) ((ApiResultTask) this.target).target).details.runTrigger((BaseActivity) ((BookingActionCallback) ((ApiResultTask) this.target).target).details, "AFTER_SUCCESSFULL_BOOKING");
                break;
            case 17:
                // Closes the details screen only when its module has no param1; otherwise the
                // click leaves it open.
                if (((ScheduleListResultHandler) ((TaskRunnable) this.target).data).details.getModule().getParam1() == null) {
                    ((ScheduleListResultHandler) ((TaskRunnable) this.target).data).details.finish();
                }
                break;
            // Kind 15 and every other unlisted kind end here, so their target must be a
            // GSTopUpCreditsActivity.
            default:
                ((GSTopUpCreditsActivity) this.target).startTopUp();
                break;
        }
    }
}
