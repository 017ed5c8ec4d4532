/*
 * Provider-bound booking fragment that builds the list of members the stored user may book for and
 * keeps it in step with the shared GSActivityScheduleList.selectedMemberId. It also syncs the
 * stored profile with the server and builds EventRecorder tracking events. Each path looks the
 * user up by the module's provider id. getLinkedMembers fills and caches linkedMembers, which
 * findSelectedMember then marks.
 */
package app.booking;

import android.os.Bundle;

import com.albelix.gsClass.GSActivityScheduleList;
import com.albelix.gsClass.modal.ActivityScheduleItem;
import com.albelix.module.Module;
import com.albelix.utils.AppUtils;
import com.albelix.utils.DateHelper;
import com.albelix.utils.EventRecorder;
import com.albelix.utils.EventSourceType;

import api.ApiRequest;
import app.callback.IndexedCallback;
import app.client.DispatchHolder;
import app.ralrilix.GSBaseRequest;
import app.ralrilix.GSTokenRequest;
import app.member.MemberProfile;
import parcel.ParcelHelper;
import profile.SyncProfileRequest;
import app.session.AppSession;
import app.store.UserStore;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProviderBookingFragment extends BookingBaseFragment {

    /**
     * Set from the arguments in onCreate; createTrackingEvent replaces null with NATURAL.
     */
    public EventSourceType sourceType;
    /**
     * Cache filled by getLinkedMembers; once it is non-empty it is returned as is, without
     * rereading the metadata.
     */
    public ArrayList linkedMembers = new ArrayList();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        sourceType = (EventSourceType) ParcelHelper.unwrap(getArguments().getParcelable(EventSourceType.PARCEL_KEY));
        getArguments().getString("source_id_PARCEL_KEY");
    }

    public boolean isLoading = false;
    /**
     * Counts token requests issued by syncProfile; at 1, an expiring token goes to onTokenExpired
     * instead.
     */
    public int retryCount = 0;

    /**
     * Empty hook, called when the token is still expiring after one token request; subclasses may
     * override it.
     */
    public void onTokenExpired() {
    }

    public final void syncProfile() {

        MemberProfile user = UserStore.getUserByProviderId(getModule().getProviderIdAsString());
        if (user == null) {
            user = null;
        }
        // With no stored user for this provider, nothing is sent.
        if (user == null) {
            return;
        }
        ApiRequest apiRequest = new SyncProfileRequest(getModule().getProviderIdAsString(), AppSession.getInstance().getClubId(), new DispatchHolder(this, 11));

        apiRequest.addParameter("username", user.getUserName());
        apiRequest.addParameter("password", user.getPassword());

        String decodedToken;
        if (user.getAccessToken() != null) {

            try {
                // A token that fails to decode or has no exp field lands in the catch, and the
                // sync is then sent without a token parameter.
                decodedToken = AppUtils.decodePayload(user.getAccessToken());

                JSONObject jSONObject = new JSONObject(decodedToken);

                // exp is in seconds, so the current time is divided by 1000 before the comparison.
                // With exp 1000 and now 950, the check 940 <= 950 holds and the token counts as
                // expiring.
                long exp = jSONObject.getLong("exp");

                // token expires within the next minute
                if (exp - 60 <= (new Date().getTime() / 1000)) {

                    if (retryCount == 1) {
                        onTokenExpired();
                        return;

                    } else {
                        // On the first expiry, a GSTokenRequest is sent for this provider and the
                        // method returns without sending the sync.
                        retryCount = retryCount + 1;
                        //GS api call
                        GSBaseRequest request = new GSTokenRequest(new IndexedCallback(this, 17));

                        request.providerId = getModule().getProviderIdAsString();

                        request.execute();
                        return;
                    }

                } else {
                    apiRequest.addParameter("token", user.getAccessToken());
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        // These parameters are added whether or not a token was attached.
        apiRequest.addParameter("providerId", getModule().getProviderIdAsString());
        apiRequest.addParameter("clubId", String.valueOf(AppSession.getInstance().getClubId()));
        apiRequest.addParameter("synProfile", Boolean.TRUE);

        apiRequest.send();
    }

    /**
     * Clears every selection flag, then marks and returns the item whose id matches the shared
     * selectedMemberId, ignoring case. When no member is selected, it returns the first isDefault
     * item instead. An empty list or no match returns null. Example: with selectedMemberId null
     * and items [self, A(default)], A is selected and returned.
     */
    public final ActivityScheduleItem findSelectedMember() {
        String str;

        ActivityScheduleItem activityScheduleItem;

        str = GSActivityScheduleList.selectedMemberId;

        if (linkedMembers != null && linkedMembers.size() != 0) {
            Iterator it = linkedMembers.iterator();

            while (it.hasNext()) {
                ((ActivityScheduleItem) it.next()).selected = false;
            }

            if (str == null) {
                // then default
                for (int i = 0; i < linkedMembers.size(); i++) {
                    activityScheduleItem = (ActivityScheduleItem) linkedMembers.get(i);
                    if (activityScheduleItem.isDefault) {
                        activityScheduleItem.selected = true;
                        return activityScheduleItem;
                    }
                }
            } else {
                for (int j = 0; j < linkedMembers.size(); j++) {
                    activityScheduleItem = (ActivityScheduleItem) linkedMembers.get(j);
                    if (activityScheduleItem.id.equalsIgnoreCase(str)) {
                        activityScheduleItem.selected = true;
                        return activityScheduleItem;
                    }
                }
            }

        }
        return null;
    }

    /** Same as createTrackingEvent; the name ApiResultTask 17 calls. */
    public final EventRecorder newEventRecorder() {
        return createTrackingEvent();
    }

    public final EventRecorder createTrackingEvent() {

        EventRecorder event = new EventRecorder();

        event.module = getModule();

        // putHeadAttribute takes the value first and the key second.
        event.putHeadAttribute(getModule().getProviderIdAsString(), "externalIdentityProvider");

        // Storing NATURAL here makes later events use it too.
        if (this.sourceType == null) {
            this.sourceType = EventSourceType.NATURAL;
        }

        event.putHeadAttribute(new Integer(sourceType.getValue()), "sourceTypeId");

        MemberProfile user = UserStore.getUserByProviderId(getModule().getProviderIdAsString());
        if (user == null) {
            user = null;
        }
        if (user != null) {
            event.putHeadAttribute(user.getMemberId(), "externalIdentityId");
            event.putHeadAttribute(user.getMemberId(), "memberId");
        }

        Module module = getModule();
        if (module != null) {
            event.module = module;
        }

        return event;
    }

    /**
     * Adds request details to a tracking event; a null request yields the plain tracking event.
     */
    public final EventRecorder buildRequestEvent(GSBaseRequest httpGSRequest) {
        EventRecorder event = createTrackingEvent();

        if (httpGSRequest != null) {
            event.putApiRequestAttribute(httpGSRequest.url, "url");
            event.putApiRequestAttribute(httpGSRequest.duration, "duration");
            event.putHeadAttribute(httpGSRequest.authType, "authType");
            if (httpGSRequest.tokenExpiry != null) {
                // tokenExpiry is in seconds and is scaled to milliseconds for Date, so 60 becomes
                // 60000.
                long tokenExpirationTimeStamp = httpGSRequest.tokenExpiry * 1000;
                Date tokenExpirationDate = new Date(tokenExpirationTimeStamp);
                event.putHeadAttribute(DateHelper.formatUtcSeconds(tokenExpirationDate), "tokenExpiry");
            }
            // The payload goes to body or to params depending on the method, and the other key is
            // set to null, so both keys are always present.
            if (httpGSRequest.method == 1 /*POST*/) {
                event.putApiRequestAttribute(httpGSRequest.payload, "body");
                event.putApiRequestAttribute(null, "params");
            } else {
                event.putApiRequestAttribute(null, "body");
                event.putApiRequestAttribute(httpGSRequest.payload, "params");
            }
            event.putApiRequestAttribute(httpGSRequest.apiVersion, "apiVer");
        }
        return event;
    }

    /**
     * Returns the cached list when it is non-empty; otherwise rebuilds it from the stored user's
     * metadata JSON. Any JSONException, including a missing canBookForOthersInd or linkedMembers
     * key, yields a fresh empty list that is not cached.
     */
    public final ArrayList getLinkedMembers() {

        String defaultLinkedId;

        ArrayList resultArray = linkedMembers;

        if (resultArray != null && resultArray.size() > 0) {
            return linkedMembers;
        }

        MemberProfile user = UserStore.getUserByProviderId(getModule().getProviderIdAsString());
        if (user == null) {
            user = null;
        }
        if (user == null || user.getMetaData() == null || user.getMetaData().isEmpty()) {
            return new ArrayList();
        }

        linkedMembers.clear();
        ArrayList resultArray2 = new ArrayList();
        ArrayList members = new ArrayList();
        try {

            JSONObject metaData = new JSONObject(user.getMetaData());
            if (!metaData.getBoolean("canBookForOthersInd")) {
                return new ArrayList();
            }

            try {
                // The default id is read as a number and compared as a string. It is ignored when
                // a member is already selected or when the key is missing.
                defaultLinkedId = String.valueOf(metaData.getInt("defaultLinkedIDToBookFor"));
                if (GSActivityScheduleList.selectedMemberId != null) {
                    defaultLinkedId = null;
                }

            } catch (JSONException abc) {
                defaultLinkedId = null;
            }

            JSONArray linkedItems = metaData.getJSONArray("linkedMembers");

            boolean defaultFound = false;

            for (int i = 0; i < linkedItems.length(); i++) {
                ActivityScheduleItem itemObj = new ActivityScheduleItem((JSONObject) linkedItems.getJSONObject(i));

                if (itemObj.dependent) {
                    /*Dependent linked members are kept in a separate group*/
                    resultArray2.add(itemObj);

                } else {
                    if (defaultLinkedId != null && defaultLinkedId.equalsIgnoreCase(itemObj.id)) {
                        itemObj.selected = true;
                        defaultFound = true;
                    }

                    members.add(itemObj);
                }
            }

            // Both comparators order by name, so each group is alphabetical; non-dependents come
            // before dependents in the result.
            Collections.sort(resultArray2, new ItemComparator(0));
            Collections.sort(members, new ItemComparator(1));
            linkedMembers.addAll(members);

            linkedMembers.addAll(resultArray2);

            if (linkedMembers.size() > 0) {
                // The user's own entry, built from the metadata object itself, goes first. It is
                // unselected when a linked default was found. With no linked members the list
                // stays empty.
                ActivityScheduleItem yourBooking = new ActivityScheduleItem(metaData);
                if (defaultFound) {
                    yourBooking.selected = false;
                }

                linkedMembers.add(0, yourBooking);
            }

            // A default that matches a non-dependent member becomes the shared selection. Example:
            // items [B dependent, C, A] with default C give [self, A, C(selected), B] and
            // selectedMemberId C.
            if (defaultLinkedId != null) {
                Iterator it = linkedMembers.iterator();
                while (it.hasNext()) {
                    ActivityScheduleItem abcd = (ActivityScheduleItem) it.next();
                    if (abcd.id.equalsIgnoreCase(defaultLinkedId) && !abcd.dependent) {
                        GSActivityScheduleList.selectedMemberId = defaultLinkedId;
                    }
                }
            }

            return linkedMembers;

        } catch (JSONException e) {
            e.printStackTrace();
            return new ArrayList();
        }
    }
}
