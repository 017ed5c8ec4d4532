/*
 * Base screen for schedule items. It keeps the selected item, the cart count and the basket flag,
 * and builds the login and cart menu entries depending on whether a user profile is stored. On
 * creation it reads the basket flag from the module, posts a delayed action and may log out a
 * legacy user. After a login, or a return from a login or cart screen, it refreshes the menu and
 * fetches the cart count. createEvent is the base that createAuthEvent and the report methods
 * build on. addItemDetailsToEvent adds the item fields used by the report methods and by the
 * success and error tasks.
 */
package com.albelix.legend;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.provider.CalendarContract;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.compose.runtime.q2_2;

import alert.AlertDialogParams;

import app.api.callback.ResultCallback;

import com.albelix.bettergll.R;
import com.albelix.legend.modal.BookingStatus;
import com.albelix.legend.modal.LegendScheduleItem;
import com.albelix.module.LegendModule;
import com.albelix.myfitapplib.App;
import com.albelix.splash.DeepLinkInfo;
import com.albelix.utils.AppUtils;
import com.albelix.utils.BaseActivity;
import com.albelix.utils.DateHelper;
import com.albelix.utils.EventRecorder;
import com.albelix.utils.EventType;
import com.albelix.utils.ToastHelper;

import app.task.AlertDialogBuilder;

import app.dispatch.LottieCacheHolder;

import app.listeners.AnalyticsEvent;
import app.listeners.ClickHandler2;

import legendapi.CartCountRequest;
import legendapi.ContactGroupBookingsRequest;
import api.ApiRequestData;

import network.ApiError;
import network.RequestInfo;

import app.member.MemberProfile;

import app.session.AppSession;

import app.store.UserStore;

import app.feed.ActionRunnable;

import app.holder.LegendActivityHolder;

import java.util.ArrayList;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class LegendScheduleBaseActivity extends BaseActivity {
    /** Whether the options menu (search, cart count) is shown; ApiResultTask 17/18/24 set, reset and read it. */
    public boolean showingMenu = false;
    /**
     * The item this screen shows. fetchSessionDetails and addToCalendar read it without a null
     * check, and ReservationDetailsSuccessTask replaces it.
     */
    public LegendScheduleItem scheduleItem;
    public LegendScheduleItem pendingItem;
    /**
     * Last known number of cart items; updateMenuItems shows it on the badge only when it is above
     * zero.
     */
    public int cartItemCount = 0;
    public boolean hasPendingAction = false;
    /**
     * Copied from the module in onCreate. While it is false, the cart entry stays hidden and
     * fetchCartItemCount returns without sending a request.
     */
    public boolean showBasket = false;

    /**
     * Called from both onCreateOptionsMenu and onPrepareOptionsMenu, so each invalidateOptionsMenu
     * re-runs it with the current login state and count. With a profile, login is hidden and cart
     * follows showBasket; without one, login is shown and cart is hidden. Either entry may be
     * absent from the menu, which is why both are null-checked.
     */
    public final void updateMenuItems(Menu menu) {
        MemberProfile profile = findUser();
        MenuItem cartItem = menu.findItem(R.id.legend_cart);
        MenuItem loginItem = menu.findItem(R.id.login);

        if (profile != null) {
            if (loginItem != null) {
                loginItem.setVisible(false);
            }
            if (cartItem != null) {
                // Show cart only if feature is enabled
                cartItem.setVisible(showBasket);
                // The badge and its click target are looked up in the cart entry's action view, so
                // that view must exist whenever the cart entry is in the menu.
                TextView badge = (TextView) cartItem.getActionView().findViewById(R.id.badge_notification_1);
                if (cartItemCount > 0) {
                    // For example, a count of 3 shows "3", while 0 or a negative count leaves the
                    // badge blank.
                    badge.setText(cartItemCount + "");
                } else {
                    badge.setText("");
                }
                FrameLayout frameLayout = (FrameLayout) cartItem.getActionView().findViewById(R.id.badge_layout1);
                frameLayout.setOnClickListener(new ClickHandler2(this, 6));
            }
        } else {
            if (loginItem != null) {
                loginItem.setVisible(true);
            }
            if (cartItem != null) {
                cartItem.setVisible(false);
            }
        }
    }

    /** Same as updateMenuItems; the name the schedule list uses. */
    public final void updateLoginMenu(Menu menu) {
        updateMenuItems(menu);
    }

    /** A login or cart screen returned: the menu (login, cart) and the cart count are read again. */
    public final void refreshLoginState() {
        invalidateOptionsMenu();
        fetchCartItemCount();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 5 refreshes the menu. For request code 112, the stored user is also
        // passed to loginWithUser, which needs one to exist.
        if (resultCode == 5) {
            invalidateOptionsMenu();
            if (requestCode == 112) {
                loginWithUser(findUser());
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no module, showBasket keeps its default of false.
        if (((LegendModule) getModule()) != null) {
            showBasket = ((LegendModule) getModule()).getShowBasket();
        }
        // The posted action runs one second after creation, while migrateLegacyUser runs straight
        // away, before it.
        new Handler().postDelayed(new ActionRunnable(this, 11), 1000L);
        migrateLegacyUser();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        updateMenuItems(menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        updateMenuItems(menu);
        return true;
    }

    /**
     * A user stored for this provider without a password is logged out unless migrateComplete is
     * true. In that case the token is cleared with null and the profile is removed before the
     * login screen is started.
     */
    private void migrateLegacyUser() {
        String providerId = getModule().getProviderIdAsString();
        if (providerId != null) {
            MemberProfile profile = UserStore.getUserByProviderId(providerId);
            if (profile != null && profile.getPassword() == null) {
                boolean migrateComplete = q2_2.z("LegendOldLoginUserMigrationStatus", false);
                if (!migrateComplete) {
                    // user is on legacy login but has not migrated time to log out
                    AppUtils.storeToken(providerId, null);
                    UserStore.removeUserByProvider(providerId);
                    LegendLoginActivity.startLegendLogin(this, (LegendModule) getModule(), getSourceInfo(), true);
                }
            }
        }
    }

    public final boolean hasLoggedInUser() {
        return findUser() != null;
    }

    /**
     * Find the logged in user
     *
     * @return profile or null if none.
     */
    public final MemberProfile findUser() {
        // The null branch returns the same thing as the lookup, so the result is exactly what
        // UserStore gives for this provider id.
        String providerId = getModule().getProviderIdAsString();
        MemberProfile profile = UserStore.getUserByProviderId(providerId);
        if (profile != null) {
            return profile;
        }
        return null;
    }

    /**
     * User has logged in.
     *
     * @param profile
     */
    public void loginWithUser(MemberProfile profile) {
        // The argument is not used: the stored user is read again and must exist. The cart count
        // is refreshed first, then a request is sent with the member id, provider id, source type
        // and user name.
        fetchCartItemCount();
        AnalyticsEvent event = new AnalyticsEvent(new LottieCacheHolder(this, 14), 15, (byte) 0);
        // profile will be not null at this point
        MemberProfile memberProfile = findUser();
        event.addParam("externalId", memberProfile.getMemberId());
        event.addNumberParam(getModule().getIdentityProviderId(), "providerId");
        event.addTypedParam(getSourceInfo().getSourceType(), "sourceType");
        event.addParam("username", memberProfile.getUserName());
        event.execute();
    }

    /**
     * The dialog is built from the error's title and message. Code 1007 gets a login button that
     * opens the login screen plus a cancel button, and every other code gets only OK. Exceptions
     * while building or showing the dialog, such as BadTokenException, are printed rather than
     * propagated.
     */
    public final void showError(ApiError apiError) {
        try {
            final AlertDialogBuilder builder = new AlertDialogBuilder(this);
            AlertDialogParams params = (AlertDialogParams) builder.params;
            params.title = apiError.getTitle();
            params.message = apiError.getMessage();
            if (apiError.getCode() == 1007) {
                builder.setPositiveButton(R.string.gs_activity_login_title, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        openLogin();
                    }
                });
                builder.setNegativeButton(R.string.gs_activity_login_cancel, null);
            } else {
                builder.setPositiveButton(R.string.ok, null);
            }
            builder.create().show();
        } catch (WindowManager.BadTokenException e) {
            e.printStackTrace();
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    public final void openLogin() {
        LegendModule module = (LegendModule) getModule();
        LegendLoginActivity.startLegendLogin(this, module, getSourceInfo(), false);
    }

    /**
     * sourceId and the item details come from scheduleItem when it has an id, otherwise sourceId
     * is null. sharedChannel is always null.
     */
    public final void reportShareSuccess() {
        EventRecorder recorder = createEvent();
        recorder.putHeadAttribute(EventType.LEGEND_SHARE_SUCCESS.getValue(), "eventType");
        if (scheduleItem != null && scheduleItem.getId() != null) {
            recorder.putHeadAttribute(scheduleItem.getId(), "sourceId");
            addItemDetailsToEvent(scheduleItem, null, recorder);
        } else {
            recorder.putHeadAttribute(null, "sourceId");
        }
        recorder.putHeadAttribute(Boolean.TRUE, "confirmed");
        recorder.putHeadAttribute(null, "sharedChannel");
        recorder.recordEvent();
        recorder.flushEvents();
    }

    /**
     * Same shape as reportShareSuccess but with the calendar event type and no sharedChannel.
     */
    public final void reportCalendarSuccess() {
        EventRecorder recorder = createEvent();
        recorder.putHeadAttribute(EventType.LEGEND_CALENDER_SUCCESS.getValue(), "eventType");
        if (scheduleItem != null && scheduleItem.getId() != null) {
            recorder.putHeadAttribute(scheduleItem.getId(), "sourceId");
            addItemDetailsToEvent(scheduleItem, null, recorder);
        } else {
            recorder.putHeadAttribute(null, "sourceId");
        }
        recorder.putHeadAttribute(Boolean.TRUE, "confirmed");
        recorder.recordEvent();
        recorder.flushEvents();
    }

    /**
     * Opens the calendar app with the schedule item pre-filled; reports an error event if no calendar app exists.
     */
    public static void addToCalendar(LegendScheduleBaseActivity activity, DeepLinkInfo linkInfo) {
        // If the first chain throws (for example no item or no start time), intent stays null and
        // nothing starts. A null hit later, such as no site at the location line, still starts the
        // intent with the extras set so far.
        Intent intent = null;
        try {
            intent = new Intent("android.intent.action.INSERT").setData(CalendarContract.Events.CONTENT_URI)
                    .putExtra("beginTime", activity.scheduleItem.getStartTime().getTime())
                    .putExtra("title", activity.scheduleItem.title)
                    .putExtra("customAppPackage", activity.getPackageName())
                    .putExtra("availability", 0);
            // A missing site or time zone only skips the time zone extra; the remaining extras are
            // still added.
            try {
                intent.putExtra("eventTimezone", activity.scheduleItem.getSite().getTimeZone());
            } catch (NullPointerException ignored) {
            }
            ArrayList<String> descriptionParts = new ArrayList<>();
            if (activity.scheduleItem.getDescription() != null) {
                descriptionParts.add(activity.scheduleItem.getDescription());
            }
            if (linkInfo != null && linkInfo.getDeepLinkUrl() != null) {
                descriptionParts.add(linkInfo.getDeepLinkUrl());
            }
            // The description is the item description and the deep link URL joined by a newline,
            // or just one of them if the other is null. With neither, no description extra is set.
            if (descriptionParts.size() > 0) {
                intent.putExtra("description", TextUtils.join("\n", descriptionParts));
            }
            if (activity.scheduleItem.getDuration() != null) {
                // Duration is in minutes, so 45 gives 45 * 60000 + 60 = 2,700,060 ms after the
                // start. A duration takes precedence over an explicit end time, and with neither,
                // no endTime is set.
                int durationMillis = activity.scheduleItem.getDuration().intValue() * 60000 + 60;
                intent.putExtra("endTime", activity.scheduleItem.getStartTime().getTime() + durationMillis);
            } else if (activity.scheduleItem.getEndTime() != null) {
                intent.putExtra("endTime", activity.scheduleItem.getEndTime().getTime());
            }
            intent.putExtra("eventLocation", activity.scheduleItem.getSite().getName());
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        if (intent != null) {
            try {
                // When no app handles the insert, a toast is shown and a calendar error event is
                // recorded and flushed instead.
                activity.startActivityForResult(intent, 26);
            } catch (ActivityNotFoundException e) {
                ToastHelper.show(activity, activity.getString(R.string.GS_SHARE_ERROR_NO_CALENDAR));
                EventRecorder recorder = activity.createEvent();
                recorder.putHeadAttribute(EventType.LEGEND_CALENDER_ERROR.getValue(), "eventType");
                if (activity.scheduleItem != null && activity.scheduleItem.getId() != null) {
                    recorder.putHeadAttribute(activity.scheduleItem.getId(), "sourceId");
                    addItemDetailsToEvent(activity.scheduleItem, null, recorder);
                } else {
                    recorder.putHeadAttribute(null, "sourceId");
                }
                recorder.recordEvent();
                recorder.flushEvents();
            }
        }
    }

    /**
     * Fills the detail attributes shared by item events. NumberOfBookings is capacity minus
     * remaining, so 20 and 5 give 15. Any booking status outside the five listed becomes
     * "Unknown". Request attributes are added only when a request is given, and are fixed to
     * success with HTTP 200.
     */
    public static void addItemDetailsToEvent(LegendScheduleItem item, RequestInfo req, EventRecorder recorder) {
        if (item.getBookableItemType() == LegendActivityScheduleDetails.BookableItemType.ACTIVITY) {
            recorder.putDetailAttribute("Object", "Activity");
        } else {
            recorder.putDetailAttribute("Object", "Class");
        }
        recorder.putDetailAttribute("ActivityID", item.getId());
        recorder.putDetailAttribute("ActivityName", item.getTitle());

        if (item.getSite() != null) {
            recorder.putDetailAttribute("ClubID", item.getSite().getId());
            recorder.putDetailAttribute("ClubName", item.getSite().getName());
        } else {
            recorder.putDetailAttribute("ClubID", null);
            recorder.putDetailAttribute("ClubName", null);
        }
        if (item.getStartTime() != null) {
            // When there is no start time, StartTimeUTC is left out entirely rather than set to
            // null.
            recorder.putDetailAttribute("StartTimeUTC", DateHelper.formatUtcSeconds(item.getStartTime()));
        }
        recorder.putDetailAttribute("Capacity", item.getMaximumAttendeeCapacity());
        recorder.putDetailAttribute("NumberOfBookings", item.getMaximumAttendeeCapacity() - item.getRemainingAttendeeCapacity());
        recorder.putDetailAttribute("NumberOnWaitingList", item.waitListPos);
        recorder.putDetailAttribute("NumberOfReservations", item.maximumWaitingListCapacity);
        recorder.putDetailAttribute("WaitingListEnabled", item.showAddToWaitingList);
        String bookingStatus = "Unknown";
        if (item.getBookingStatus() == BookingStatus.BOOKED) {
            bookingStatus = "Booked";
        } else if (item.getBookingStatus() == BookingStatus.RESERVED) {
            bookingStatus = "Reserved";
        } else if (item.getBookingStatus() == BookingStatus.ON_WAITING) {
            bookingStatus = "WaitingList";
        } else if (item.getBookingStatus() == BookingStatus.UNBOOKED) {
            bookingStatus = "None";
        } else if (item.getBookingStatus() == BookingStatus.CANCELLED) {
            bookingStatus = "Cancelled";
        }

        recorder.putDetailAttribute("UserBookingStatus", bookingStatus);
        if (item.getReservationId() != null) {
            recorder.putDetailAttribute("bookingId", item.getReservationId());
        } else {
            recorder.putDetailAttribute("bookingId", null);
        }
        if (req != null) {
            recorder.putApiRequestAttribute(req.duration, "duration");
            recorder.putApiRequestAttribute(req.url, "url");
            recorder.putApiRequestAttribute(Boolean.TRUE, "success");
            recorder.putApiRequestAttribute(200, "httpStatus");
        }
        recorder.putDetailAttribute("Price", item.getPrice());
    }

    /**
     * Returns event for auth request. Will add token expiry if request is not null.
     *
     * @param req may be null in which case default attributes will be used
     */
    public EventRecorder createAuthEvent(ApiRequestData req) {
        // With a request, authType is set to null and tokenExpiry, which is in seconds, is
        // multiplied by 1000 before formatting. For example, 1000 becomes 1,000,000 ms. Without a
        // request, only createEvent's attributes are present.
        EventRecorder recorder = createEvent();
        if (req != null) {
            recorder.putHeadAttribute(null, "authType");
            if (req.tokenExpiry != null) {
                recorder.putHeadAttribute(DateHelper.formatUtcSeconds(new Date(req.tokenExpiry * 1000L)), "tokenExpiry");
            }
        }
        return recorder;
    }

    /** createAuthEvent for any request; one that is not a Legend request gets the default attributes. */
    public EventRecorder getRequestEventRecorder(RequestInfo req) {
        return createAuthEvent(req instanceof ApiRequestData ? (ApiRequestData) req : null);
    }

    @Override
    public final EventRecorder createEvent() {
        // Each event starts with the provider id, the source info, the member id when a user is
        // logged in, and a filter detail.
        EventRecorder recorder = new EventRecorder();
        recorder.module = getModule();
        recorder.putHeadAttribute(getModule().getProviderIdAsString(), "externalIdentityProvider");
        recorder.putSourceInfo(getSourceInfo());
        MemberProfile profile = findUser();
        if (profile != null) {
            recorder.putHeadAttribute(profile.getMemberId(), "externalIdentityId");
        }
        // filter
        recorder.putDetailAttribute("filter", new JSONObject());
        final LegendModule module = (LegendModule) getModule();
        // The empty filter stays unless the module's filters parse as a JSON object, in which case
        // the parsed object replaces it.
        if (module != null && module.getFilters() != null) {
            try {
                recorder.putDetailAttribute("filter", new JSONObject(module.getFilters()));
            } catch (JSONException ignored) {
            }
        }
        return recorder;
    }

    /**
     * Shows progress and requests session details from url with each id the item has, plus the
     * module id. scheduleItem must be set, and the module must be a LegendModule with an id.
     */
    public final void fetchSessionDetails(String tag, String url) {
        showProgress();
        final LegendModule legendModule = (LegendModule) getModule();
        final AnalyticsEvent event = new AnalyticsEvent(url, new ResultCallback(this, 1));
        if (scheduleItem.getId() != null) {
            event.addParam("instanceId", scheduleItem.getId().toString());
        }
        if (scheduleItem.getSlot() != null) {
            event.addParam("slotId", scheduleItem.getSlot().getId());
        }
        if (scheduleItem.getSite() != null) {
            event.addParam("locationId", scheduleItem.getSite().getId());
        }
        if (scheduleItem.getActivity() != null) {
            event.addParam("activityId", scheduleItem.getActivity().getIdentifier());
        }
        event.addParam("moduleId", legendModule.getId().toString());
        event.tag = tag;
        // ApiResultTask 26/27 read the tag from the request's payload.
        event.payload = tag;
        event.execute();
    }

    public final void syncContactGroupBookings() {
        // Pending items in App are discarded when contact group bookings are disabled. The request
        // runs only when a user is logged in and the feature is enabled.
        if (!App.instance.pendingItems.isEmpty() && !((LegendModule) getModule()).isContactGroupBookingsEnabled()) {
            App.instance.clearPendingItems();
            return;
        }
        if (hasLoggedInUser() && ((LegendModule) getModule()).isContactGroupBookingsEnabled()) {
            String userSubIdentifier = AppSession.getInstance().getUserSubIdentifier();
            ApiRequestData handler = new ContactGroupBookingsRequest(userSubIdentifier, new ResultCallback(this, 0));
            handler.providerId = getModule().getProviderIdAsString();
            handler.execute();
        }
    }

    /**
     * Shows a dialog with share, close and add-to-calendar buttons, then stacks the buttons
     * vertically and right-aligns them. The layout changes run after show() so that getButton
     * returns the created buttons. Each button is adjusted in its own try, so a failure on one
     * leaves the other two unaffected.
     */
    public void showActionDialog(int titleId, int messageId) {
        AlertDialog alert = new AlertDialog.Builder(this)
                .setTitle(getString(titleId))
                .setMessage(getString(messageId))
                .setNeutralButton(R.string.activity_booking_share_button, new ShareButtonListener(this))
                .setPositiveButton(R.string.close, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setNegativeButton(R.string.legend_add_to_calender, new AddToCalendarButtonListener(this)).create();

        alert.show();

        try {
            Button buttonRight = alert.getButton(DialogInterface.BUTTON_POSITIVE);
            LinearLayout parent = (LinearLayout) buttonRight.getParent();
            LinearLayout.LayoutParams leftMarginParams = (LinearLayout.LayoutParams) buttonRight.getLayoutParams();
            leftMarginParams.gravity = Gravity.RIGHT;
            parent.setOrientation(LinearLayout.VERTICAL);
            buttonRight.setLayoutParams(leftMarginParams);
        } catch (Exception e) {
        }
        try {
            Button buttonRight = alert.getButton(DialogInterface.BUTTON_NEGATIVE);
            LinearLayout parent = (LinearLayout) buttonRight.getParent();
            LinearLayout.LayoutParams leftMarginParams = (LinearLayout.LayoutParams) buttonRight.getLayoutParams();
            parent.setOrientation(LinearLayout.VERTICAL);
            leftMarginParams.gravity = Gravity.RIGHT;
            buttonRight.setLayoutParams(leftMarginParams);
        } catch (Exception e) {
        }
        try {
            Button buttonRight = alert.getButton(DialogInterface.BUTTON_NEUTRAL);
            LinearLayout parent = (LinearLayout) buttonRight.getParent();
            LinearLayout.LayoutParams leftMarginParams = (LinearLayout.LayoutParams) buttonRight.getLayoutParams();
            leftMarginParams.gravity = Gravity.RIGHT;
            parent.setOrientation(LinearLayout.VERTICAL);
            buttonRight.setLayoutParams(leftMarginParams);
        } catch (Exception e) {
        }
    }

    /**
     * Fetches the cart item count from the service
     */
    public final void fetchCartItemCount() {
        if (!showBasket) {
            return;
        }

        String userSubIdentifier = AppSession.getInstance().getUserSubIdentifier();
        // The request carries the count path, the user sub identifier and the provider id, and its
        // result goes to the holder built here.
        LegendActivityHolder updater = new LegendActivityHolder(this, 16);
        CartCountRequest handler = new CartCountRequest(null, updater);
        handler.method = 0;
        String path = "/orders/active/orderitems/count";
        handler.url = q2_2.C(userSubIdentifier, path);
        handler.cachePolicy = 0;
        handler.providerId = getModule().getProviderIdAsString();
        handler.execute();
    }

    public final void openCart(Boolean isFromMyBookings) {
        // Opens the cart list with the module extras and the isFromMyBookings flag, using request
        // code 32.
        Intent i = new Intent(this, LegendCartListActivity.class);
        i.putExtra("isFromMyBookings", isFromMyBookings);
        putModuleExtras(i);
        startActivityForResult(i, 32);
    }

}
