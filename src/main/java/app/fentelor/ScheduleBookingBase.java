/*
 * Base activity that resolves the signed-in member for the module's provider and keeps that
 * member's token fresh before syncing the profile. It also builds the list of linked members the
 * user may book for and fills analytics events with request and item details. syncProfile and
 * TokenFetchCallback call each other: an expiring token triggers one GSTokenRequest, and its
 * success reruns syncProfile. A second expiry or a failed fetch sets tokenExpired. linkedMembers
 * is cached across calls, and the chosen member id is shared through GSActivityScheduleList's
 * static fields.
 */
package app.fentelor;

import app.ralrilix.GSBaseRequest;
import app.ralrilix.GSTokenRequest;
import app.gsauth.GSLoginRequest;
import app.listeners.AnalyticsEvent;
import app.booking.ItemComparator;
import profile.SyncProfileRequest;
import app.session.AppSession;
import app.sync.SyncResultHandler;
import app.store.UserStore;

import com.albelix.gsClass.GSActivityScheduleList;
import com.albelix.gsClass.modal.ActivityScheduleItem;
import com.albelix.gsClass.modal.FenteLorItem;
import com.albelix.module.Module;
import com.albelix.myfitapplib.model.gs.BookingStatus;
import com.albelix.utils.AppUtils;
import com.albelix.utils.BaseActivity;
import com.albelix.utils.DateHelper;
import com.albelix.utils.EventRecorder;
import com.albelix.utils.EventSourceType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.member.MemberProfile;

import api.ApiRequest;

public abstract class ScheduleBookingBase extends BaseActivity {
    public MemberProfile currentUser;
    public boolean syncing;
    /**
     * Counts token fetches started by syncProfile; once it is 1, a still-expiring token leads to
     * markTokenExpired instead of another fetch.
     */
    public int tokenAttempts;
    /**
     * Raised by markTokenExpired. syncProfile calls that after its single refresh, and
     * TokenFetchCallback calls it when a refresh fails.
     */
    public boolean tokenExpired;
    /**
     * Cache filled by loadLinkedMembers in the order self entry, enabled members, disabled
     * members, and scanned by selectLinkedMember.
     */
    public ArrayList linkedMembers;

    public ScheduleBookingBase() {
        currentUser = null;
        syncing = false;
        tokenAttempts = 0;
        tokenExpired = false;
        linkedMembers = new ArrayList<>();
    }

    /**
     * Returns null unless the item has a site with a minuteOffset; otherwise a one-key map holding
     * the offset as text, e.g. an offset of 60 gives minuteOffset "60".
     */
    public static HashMap buildTimeZoneMap(FenteLorItem item) {
        if (item.getSite() == null || item.getSite().minuteOffset == null) {
            return null;
        }
        HashMap timeZone = new HashMap<>();
        timeZone.put("minuteOffset", String.valueOf(item.getSite().minuteOffset));
        return timeZone;
    }

    /**
     * Builds the map the recorder stores under itemDetail. siteId, siteName and bookingId are
     * always present, possibly null; memberId, linkedMemberId, timeZone, StartTimeUTC,
     * NumberOfBookings and price are left out when there is no value.
     */
    public final void putItemDetails(FenteLorItem item, EventRecorder eventRecorder) {
        HashMap itemDetails = new HashMap<>();
        itemDetails.put("itemId", item.getId());
        itemDetails.put("itemName", item.getTitle());
        if (item.getSite() != null) {
            itemDetails.put("siteId", item.getSite().id);
            itemDetails.put("siteName", item.getSite().name);
        } else {
            itemDetails.put("siteId", null);
            itemDetails.put("siteName", null);
        }
        String memberId = item.memberId;
        if (memberId != null) {
            itemDetails.put("memberId", memberId);
        }

        // The member currently chosen in the schedule list is a static shared by all screens; it
        // is recorded beside the item's own member id.
        String currentMemberId = GSActivityScheduleList.selectedMemberId;
        if (currentMemberId != null) {
            itemDetails.put("linkedMemberId", currentMemberId);
        }

        HashMap timeZoneMap = buildTimeZoneMap(item);
        if (timeZoneMap != null) {
            itemDetails.put("timeZone", timeZoneMap);
        }

        if (item.getSite() != null && item.getSite().minuteOffset != null) {
            HashMap tz = new HashMap<>();
            tz.put("minuteOffset", String.valueOf(item.getSite().minuteOffset));
            itemDetails.put("timeZone", tz);
        }

        if (item.getSlot() != null && item.getSlot().getStartTime() != null) {
            // The slot start is in seconds while Date takes milliseconds, so a start of 90 becomes
            // 90000 before UTC formatting.
            Date date = new Date(item.getSlot().getStartTime() * 1000L);
            itemDetails.put("StartTimeUTC", DateHelper.formatUtcSeconds(date));
        }

        itemDetails.put("Capacity", item.slotsTotal);
        // Bookings are derived as capacity minus free places, e.g. 20 total and 5 available gives
        // 15; the key is omitted when slotsAvailable is -1.
        if (item.slotsAvailable != -1) {
            itemDetails.put("NumberOfBookings", item.slotsTotal - item.slotsAvailable);
        }
        itemDetails.put("NumberOnWaitingList", item.waitListPos);
        itemDetails.put("NumberOfReservations", item.waitListCount);

        // Each known status gets a fixed label; UNKNOWN and any status not listed both become
        // Unknown.
        String bookingStatus;
        if (item.getBookingStatus() == BookingStatus.UNBOOKED) {
            bookingStatus = "Unbooked";
        } else if (item.getBookingStatus() == BookingStatus.BOOKED_WAITLIST) {
            bookingStatus = "BookedWaitingList";
        } else if (item.getBookingStatus() == BookingStatus.BOOKED_UNPAID) {
            bookingStatus = "BookedUnpaid";
        } else if (item.getBookingStatus() != BookingStatus.UNKNOWN) {
            if (item.getBookingStatus() == BookingStatus.BOOKED_PAID) {
                bookingStatus = "BookedPaid";
            } else if (item.getBookingStatus() == BookingStatus.BOOKED_PAID_USAGE) {
                bookingStatus = "BookedPaidUsage";
            } else if (item.getBookingStatus() == BookingStatus.BOOKED_PAID_NON_USAGE) {
                bookingStatus = "BookedPaidNonUsage";
            } else {
                bookingStatus = "Unknown";
            }
        } else {
            bookingStatus = "Unknown";
        }
        itemDetails.put("UserBookingStatus", bookingStatus);

        if (item.getReservationId() != null) {
            itemDetails.put("bookingId", item.getReservationId());
        } else {
            itemDetails.put("bookingId", null);
        }

        // The price is only added when the item has a slot.
        if (item.getSlot() != null) {
            itemDetails.put("price", item.getSlot().getPrice());
        }
        itemDetails.put("activityGroupID", item.getActivityGroupID());

        eventRecorder.putDetailAttribute("itemDetail", itemDetails);
    }

    /**
     * Syncs the member's profile with the stored username and password, the provider and club ids
     * and synProfile true, answered by a SyncResultHandler bound to this activity; without a
     * current member nothing happens.
     */
    public final void syncProfile() {
        MemberProfile profile = getCurrentUser();
        if (profile == null) {
            return;
        }
        ApiRequest request = new SyncProfileRequest(getModule().getProviderIdAsString(), AppSession.getInstance().getClubId(), new SyncResultHandler(this, 25));
        request.addParam("username", profile.getUserName());
        request.addParam("password", profile.getPassword());
        // A member without an access token is synced with credentials only. A token that cannot be
        // decoded, or lacks exp, is logged, and the request is still sent without it.
        if (profile.getAccessToken() != null) {
            try {
                String token = AppUtils.decodeJwtPayload(profile.getAccessToken());
                JSONObject obj = new JSONObject(token);
                // exp is in seconds and is compared with the clock in seconds. For example, exp
                // 1000 at now 941 gives 940 <= 941, so the token counts as expiring; at now 939 it
                // is sent unchanged.
                long exp = obj.getLong("exp");
                // Token expires within a minute: fetch a new one once, otherwise give up.
                if (exp - 60 <= (new Date()).getTime() / 1000L) {
                    // On the first expiry, tokenAttempts becomes 1 and the sync request built
                    // above is dropped in favour of a GSTokenRequest; TokenFetchCallback mode 1
                    // reruns syncProfile on success. If the token is still expiring on that rerun,
                    // tokenAttempts is already 1, so markTokenExpired runs and nothing is sent.
                    if (tokenAttempts != 1) {
                        tokenAttempts += 1;
                        GSTokenRequest req = new GSTokenRequest(new TokenFetchCallback(this, 1));
                        req.providerId = getModule().getProviderIdAsString();
                        req.execute();
                        return;
                    }
                    markTokenExpired();
                    return;
                }
                request.addParam("token", profile.getAccessToken());
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
        request.addParam("providerId", getModule().getProviderIdAsString());
        request.addParam("clubId", String.valueOf(AppSession.getInstance().getClubId()));
        request.addParam("synProfile", Boolean.TRUE);
        request.send();
    }

    /**
     * Clears every selected flag first. With no saved id, it marks and returns the first member
     * flagged isDefault; otherwise the first whose memberId matches the saved id, ignoring case.
     * Returns null for an empty cache or no match, leaving every entry unselected.
     */
    public final ActivityScheduleItem selectLinkedMember() {
        String savedMemberId = GSActivityScheduleList.selectedMemberId;
        ArrayList list = linkedMembers;
        if (list == null || list.size() == 0) {
            return null;
        }
        Iterator it = list.iterator();
        while (it.hasNext()) {
            ActivityScheduleItem item = (ActivityScheduleItem) it.next();
            item.selected = false;
        }
        if (savedMemberId == null) {
            int i = 0;
            while (i < linkedMembers.size()) {
                ActivityScheduleItem item = (ActivityScheduleItem) linkedMembers.get(i);
                if (item.isDefault) {
                    item.selected = true;
                    return item;
                }
                i++;
            }
            return null;
        }
        int i = 0;
        while (i < linkedMembers.size()) {
            ActivityScheduleItem item = (ActivityScheduleItem) linkedMembers.get(i);
            if (item.memberId.equalsIgnoreCase(savedMemberId)) {
                item.selected = true;
                return item;
            }
            i++;
        }
        return null;
    }

    /**
     * Starts from createEventLogger and adds the request's url, duration, auth type, token expiry,
     * payload and API version; a null request gives only the base header.
     */
    public final EventRecorder applyRequestParams(GSBaseRequest request) {
        EventRecorder eventRecorder = createEventLogger();
        if (request != null) {
            eventRecorder.putApiRequestAttribute(request.url, "url");
            eventRecorder.putApiRequestAttribute(request.duration, "duration");
            eventRecorder.putHeadAttribute(request.authType, "authType");
            if (request.tokenExpiry != null) {
                // tokenExpiry is in seconds, so it is scaled to milliseconds before UTC
                // formatting.
                Date date = new Date(request.tokenExpiry * 1000L);
                eventRecorder.putHeadAttribute(DateHelper.formatUtcSeconds(date), "tokenExpiry");
            }
            // Method 1 sends the payload as body, any other method as params; the other key is set
            // to null so both keys are always present.
            if (request.method == 1) {
                eventRecorder.putApiRequestAttribute(request.payload, "body");
                eventRecorder.putApiRequestAttribute(null, "params");
            } else {
                eventRecorder.putApiRequestAttribute(null, "body");
                eventRecorder.putApiRequestAttribute(request.payload, "params");
            }
            eventRecorder.putApiRequestAttribute(request.apiVersion, "apiVer");
        }
        return eventRecorder;
    }

    /** The request event of a GS request (applyRequestParams); the name the result tasks call. */
    public EventRecorder createEventRecorder(GSBaseRequest request) {
        return applyRequestParams(request);
    }

    /** The item's details on an event (putItemDetails); the name the result tasks call. */
    public void addItemAttributes(FenteLorItem item, EventRecorder eventRecorder) {
        putItemDetails(item, eventRecorder);
    }

    /**
     * Looks up the stored member for this module's provider id; null when there is none.
     */
    public final MemberProfile getCurrentUser() {
        String providerId = getModule().getProviderIdAsString();
        MemberProfile profile = UserStore.getUserByProviderId(providerId);
        if (profile != null) {
            return profile;
        }
        return null;
    }

    /**
     * Returns the cache when it already holds entries, otherwise rebuilds it from the current
     * member's metaData JSON. With no member, no metaData, canBookForOthersInd false or malformed
     * JSON, the call returns a new empty list and the cache stays empty.
     */
    public final ArrayList loadLinkedMembers() {
        ArrayList list = linkedMembers;
        if (list != null && list.size() > 0) {
            return linkedMembers;
        }
        MemberProfile profile = getCurrentUser();
        if (profile == null || profile.getMetaData() == null || profile.getMetaData().isEmpty()) {
            return new ArrayList<>();
        }
        linkedMembers.clear();
        ArrayList selected = new ArrayList<>();
        ArrayList notSelected = new ArrayList<>();
        try {
            JSONObject metaData = new JSONObject(profile.getMetaData());
            if (!metaData.getBoolean("canBookForOthersInd")) {
                return new ArrayList<>();
            }
            boolean selectedSet = false;
            String defaultToUse = null;
            try {
                // A default linked id is only used while no member is selected; a missing or
                // non-integer key throws JSONException here, which just leaves defaultToUse null.
                int defaultId = metaData.getInt("defaultLinkedIDToBookFor");
                if (GSActivityScheduleList.selectedMemberId == null) {
                    defaultToUse = String.valueOf(defaultId);
                }
            } catch (JSONException exception) {
                // ignore
            }
            JSONArray arr = metaData.getJSONArray("linkedMembers");
            for (int i = 0; i < arr.length(); i++) {
                JSONObject item = arr.getJSONObject(i);
                ActivityScheduleItem memberItem = new ActivityScheduleItem(item);
                // Disabled members collect in the list named selected and end up after all enabled
                // ones. An enabled member whose id matches the default is flagged selected. Each
                // group is sorted on its own before the two are joined.
                if (memberItem.disabled) {
                    selected.add(memberItem);
                } else {
                    if (defaultToUse != null && defaultToUse.equalsIgnoreCase(memberItem.memberId)) {
                        selectedSet = true;
                        memberItem.selected = true;
                    }
                    notSelected.add(memberItem);
                }
            }
            Collections.sort(selected, new ItemComparator(4));
            Collections.sort(notSelected, new ItemComparator(5));
            linkedMembers.addAll(notSelected);
            linkedMembers.addAll(selected);
            // The account holder's own entry, built from metaData itself, goes first whenever
            // there is at least one linked member. It is unselected when a linked default took the
            // selection. Example: default 42 with A (id 42, enabled) and B (disabled) gives [self,
            // A selected, B].
            if (linkedMembers.size() > 0) {
                ActivityScheduleItem self = new ActivityScheduleItem(metaData);
                if (selectedSet) {
                    self.selected = false;
                }
                linkedMembers.add(0, self);
            }
            // The default becomes the shared selection only if it is in the list, self entry
            // included, and the user has not picked a member.
            if (defaultToUse != null && !GSActivityScheduleList.memberSelectedByUser) {
                Iterator itr = linkedMembers.iterator();
                while (itr.hasNext()) {
                    ActivityScheduleItem it = (ActivityScheduleItem) itr.next();
                    if (it.memberId.equalsIgnoreCase(defaultToUse)) {
                        GSActivityScheduleList.selectedMemberId = defaultToUse;
                        return linkedMembers;
                    }
                }
            }
            return linkedMembers;
        } catch (JSONException exception) {
            exception.printStackTrace();
            return new ArrayList<>();
        }
    }

    public final boolean hasCurrentUser() {
        return getCurrentUser() != null;
    }

    /**
     * Sends a member analytics event. providerId falls back to the module's identity provider id
     * and is only added when positive. sourceType defaults to MIGRATION, and externalId and
     * username are added when known.
     */
    public final void logMemberEvent(MemberProfile profile, Integer providerId, EventSourceType sourceType) {
        if (providerId == null && getModule() != null) {
            providerId = getModule().getIdentityProviderId();
        }
        AnalyticsEvent event = new AnalyticsEvent(null, 18, (byte) 0);
        if (profile != null) {
            event.putString("externalId", profile.getMemberId());
        }
        if (providerId != null && providerId > 0) {
            event.putNumber(providerId, "providerId");
        }
        if (hasCurrentUser()) {
            MemberProfile user = getCurrentUser();
            if (user != null) {
                event.putString("username", user.getUserName());
            }
        }
        if (sourceType != null) {
            event.putValue(sourceType.getValue(), "sourceType");
        } else {
            event.putValue(EventSourceType.MIGRATION.getValue(), "sourceType");
        }
        event.send();
    }

    /**
     * Sends a login request with the current member's username and password, answered by
     * TokenFetchCallback mode 0; without a current member nothing is sent.
     */
    public final void requestLoginToken() {
        GSLoginRequest request = new GSLoginRequest(new TokenFetchCallback(this, 0), 0);
        if (hasCurrentUser()) {
            MemberProfile user = getCurrentUser();
            if (user != null) {
                request.addParam("user", user.getUserName());
                request.addParam("pw", user.getPassword());
                request.providerId = getModule().getProviderIdAsString();
                request.execute();
            }
        }
    }

    /**
     * Not final, so subclasses can extend what an expired token does; here it only raises the
     * flag.
     */
    public void markTokenExpired() {
        tokenExpired = true;
    }

    /** The payment page (GSActivityPayment.launch, request 21) ended (paid, failed or aborted): its title and message show. */
    @Override
    public void onActivityResult(int requestCode, int resultCode, android.content.Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request code, or a result without data, shows nothing.
        if (requestCode == 21 && data != null) {
            showAlert(data.getStringExtra("title"), data.getStringExtra("message"), null);
        }
    }

    @Override
    public final EventRecorder createEventLogger() {
        EventRecorder eventRecorder = new EventRecorder();
        eventRecorder.module = getModule();
        eventRecorder.putHeadAttribute(getModule().getProviderIdAsString(), "externalIdentityProvider");
        eventRecorder.putSourceInfo(getSourceInfo());
        MemberProfile profile = getCurrentUser();
        if (profile != null) {
            eventRecorder.putHeadAttribute(profile.getMemberId(), "externalIdentityId");
            eventRecorder.putHeadAttribute(profile.getMemberId(), "memberId");
        }
        Module module = getModule();
        if (module != null) {
            eventRecorder.module = module;
        }
        return eventRecorder;
    }
}
