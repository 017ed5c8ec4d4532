/*
 * Builds analytics event recorders for schedule screens and re-logs in the member stored for the
 * module's identity provider. createEventLogger fills in the provider id, the member id and the
 * module's filters, and addScheduleItemParams adds a schedule item's fields to a recorder.
 * retryLogin keeps attemptCount and lastAttemptTime across calls. Each call counts an attempt and
 * sends a login request with the stored credentials. Once three attempts have been counted and the
 * latest was under a minute ago, it deletes the stored token and user and calls onLoginFailed.
 * onCreate sends a sync event when a provider user exists and the SyncBLUserIdStatus flag reads
 * false.
 */
package app.activity.callbacks;

import android.os.Bundle;

import androidx.compose.runtime.q2_2;

import network.ApiError;

import app.dispatch.DispatchTask;
import app.listeners.AnalyticsEvent;

import blapi.BLLoginRequest;

import com.albelix.bettergll.R;
import com.albelix.blClass.model.BLScheduleItem;
import com.albelix.module.BLModule;
import com.albelix.utils.AppUtils;
import com.albelix.utils.BaseActivity;
import com.albelix.utils.DateHelper;
import com.albelix.utils.EventRecorder;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

import app.member.MemberProfile;

import app.store.UserStore;

import v7.d0_2;

public abstract class BaseScheduleActivity extends BaseActivity {
    /**
     * Epoch milliseconds of the most recent retryLogin attempt, or 0 before the first one; the
     * one-minute window is measured from this value.
     */
    public long lastAttemptTime = 0;
    /**
     * Counts retryLogin attempts. Only the give-up branch resets it to 0.
     */
    public int attemptCount = 0;

    /**
     * Copies the item's ids, names, UTC start time, capacity, counts, flags and price into detail
     * attributes. The site, slot, booking status and booking id must be non-null, because each is
     * dereferenced without a check.
     */
    public static void addScheduleItemParams(BLScheduleItem scheduleItem, com.albelix.utils.AnalyticsEvent eventRecorder) {
        eventRecorder.putDetailAttribute("TimeslotID", scheduleItem.getTimeSlotId());
        eventRecorder.putDetailAttribute("ActivityID", scheduleItem.getActivityId());
        eventRecorder.putDetailAttribute("ActivityName", scheduleItem.getTitle());
        eventRecorder.putDetailAttribute("ClubID", scheduleItem.getSite().getId());
        eventRecorder.putDetailAttribute("ClubName", scheduleItem.getSite().getName());
        eventRecorder.putDetailAttribute("StartTimeUTC", DateHelper.formatUtcSeconds(scheduleItem.getSlot().getStartTime()));
        eventRecorder.putDetailAttribute("Capacity", scheduleItem.getSlotsTotal());
        eventRecorder.putDetailAttribute("NumberOfBookings", scheduleItem.getSlotsBooked());
        eventRecorder.putDetailAttribute("NumberOnWaitingList", scheduleItem.getWaitListPos());
        eventRecorder.putDetailAttribute("NumberOfReservations", scheduleItem.getWaitListCount());
        eventRecorder.putDetailAttribute("WaitingListEnabled", scheduleItem.isWaitingListEnabled());
        eventRecorder.putDetailAttribute("UserBookingStatus", scheduleItem.getBookingStatus().toString());
        // An empty booking id is recorded as a null value, not as an empty string.
        if (scheduleItem.getMyBookingId().length() > 0) {
            eventRecorder.putDetailAttribute("UserBookingId", scheduleItem.getMyBookingId());
        } else {
            eventRecorder.putDetailAttribute("UserBookingId", (String) null);
        }
        eventRecorder.putDetailAttribute("Price", scheduleItem.getSlot().getPrice());
    }

    /**
     * Head attributes carry the provider id and, only when a member is stored for that provider,
     * the member id. The detail "filter" is always set, to the module's filters when they parse as
     * JSON.
     */
    @Override
    public final EventRecorder createEventLogger() {
        EventRecorder eventRecorder = new EventRecorder();
        eventRecorder.module = (BLModule) getModule();
        eventRecorder.putHeadAttribute(((BLModule) getModule()).getProviderIdAsString(), "externalIdentityProvider");
        eventRecorder.putSourceInfo(getSourceInfo());
        MemberProfile providerUser = getProviderUser();
        if (providerUser != null) {
            eventRecorder.putHeadAttribute(providerUser.getMemberId(), "externalIdentityId");
        }
        // Sets an empty object first, so "filter" still holds a value when the module is null or
        // its filters fail to parse.
        eventRecorder.putDetailAttribute("filter", new JSONObject());
        BLModule module = (BLModule) getModule();
        if (module != null) {
            try {
                eventRecorder.putDetailAttribute("filter", new JSONObject(module.getFilters()));
            } catch (JSONException ignored) {
            }
        }
        return eventRecorder;
    }

    /**
     * Called by retryLogin with a titled error once it gives up. It does nothing unless
     * overridden.
     */
    public void onLoginFailed(ApiError error) {
    }

    /**
     * Hook with no default behaviour.
     */
    public void onLoginRetry() {
    }

    /**
     * Returns null when there is no module or provider id; otherwise it returns whatever UserStore
     * holds for that provider, which may itself be null.
     */
    public final MemberProfile getProviderUser() {
        if (getModule() == null || getModule().getProviderIdAsString() == null) {
            return null;
        }
        return UserStore.getUserByProviderId(getModule().getProviderIdAsString());
    }

    public final boolean hasProviderUser() {
        return getProviderUser() != null;
    }

    /**
     * Example: with attemptCount at 3 and the last attempt 40 s ago, 40000 < 60000, so the stored
     * login is cleared. With the last attempt 70 s ago, a fourth attempt is counted and sent
     * instead.
     */
    public final void retryLogin() {
        // After repeated attempts in quick succession the stored login is dropped and the user is told
        if (this.attemptCount >= 3 && new Date().getTime() - this.lastAttemptTime < 60 * 1000) {
            // The count is reset so that the next call starts a fresh run of attempts after the
            // stored login has been removed.
            this.attemptCount = 0;
            AppUtils.setProviderToken(getModule().getProviderIdAsString(), null);
            UserStore.removeUserByProvider(getModule().getProviderIdAsString());
            ApiError error = new ApiError();
            error.setTitle(getString(R.string.token_not_valid_title));
            error.setMessage(getString(R.string.token_not_valid_message));
            onLoginFailed(error);
            return;
        }
        // The attempt is counted and timestamped before the request is sent. An attempt made with
        // no stored user still counts toward the limit.
        this.attemptCount++;
        this.lastAttemptTime = new Date().getTime();
        MemberProfile providerUser = getProviderUser();
        if (getProviderUser() != null) {
            // The login result is delivered to a DispatchTask built with code 12, this activity
            // and the member.
            BLLoginRequest loginRequest = new BLLoginRequest(((BLModule) getModule()).getBaseUrl(), new DispatchTask(12, this, providerUser), 0);
            loginRequest.loginType = 1;
            loginRequest.userName = providerUser.getUserName();
            loginRequest.password = providerUser.getPassword();
            loginRequest.identityProviderId = getModule().getIdentityProviderId();
            // The module's API key goes in the "apikey" header of the login request.
            loginRequest.addHeader("apikey", ((BLModule) getModule()).getApiKey());
            loginRequest.execute();
        }
    }

    /**
     * super.onCreate runs first, so the module and the source info are available to the sync check
     * that follows.
     */
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        if (hasProviderUser() && !q2_2.z("SyncBLUserIdStatus", false)) {
            AnalyticsEvent analyticsEvent = new AnalyticsEvent(new d0_2(this, 4), 15, (byte) 0);
            MemberProfile providerUser = getProviderUser();
            if (providerUser != null) {
                analyticsEvent.putEntry("externalId", providerUser.getMemberId());
            }
            if (getModule() != null) {
                analyticsEvent.putValue(getModule().getIdentityProviderId(), "providerId");
            }
            // The username is read without a null check, on the basis that hasProviderUser
            // returned true just above.
            analyticsEvent.putEntry("username", providerUser.getUserName());
            analyticsEvent.putAttribute(getSourceInfo().getSourceType(), "sourceType");
            analyticsEvent.send();
        }
    }
}
