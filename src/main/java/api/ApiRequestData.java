package api;

import app.member.MemberProfile;
import app.session.AppSession;
import app.store.UserStore;

import com.albelix.info.DispatchCallback;
import com.albelix.utils.AppUtils;

import com.albelix.legend.modal.LegendActivitySection;
import com.albelix.legend.modal.LegendScheduleItem;
import com.albelix.utils.DateHelper;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializer;

import java.util.ArrayList;
import java.util.Date;

import network.AsyncCallback;
import network.RequestInfo;

import org.json.JSONArray;
import org.json.JSONObject;

import requests.LegendLoginRequest;

/**
 * Request to the Legend API: absolute url, int method, sent with the Legend token stored for
 * providerId; an expired token is refreshed once (LegendLoginRequest) before the request goes out.
 * The answer stays in response and the request itself goes to the callback.
 */
public class ApiRequestData extends RequestInfo {

    /** DispatchCallback kind that refreshes the token of this request. */
    private static final int TOKEN_REFRESH = 22;

    /** Which authentication the request used (e.g. 8004 for the activity list). */
    public int authType;
    /** Expiry (epoch seconds) of the token sent, when it could be read. */
    public Long tokenExpiry;
    /** Expiry (epoch seconds) of a token this request obtained. */
    public Long expiresAt;
    /** Result lists of the activity list: sites, activity types and items. */
    public ArrayList siteList;
    public ArrayList typeList;
    public ArrayList itemList;

    private boolean refreshed;

    public ApiRequestData(AsyncCallback callback) {
        super(callback);
    }

    public ApiRequestData(Object tag, AsyncCallback callback) {
        super(tag, callback);
    }

    @Override
    public void execute() {
        MemberProfile user = providerId != null ? UserStore.getUserByProviderId(providerId) : null;
        String token = user != null ? user.getToken() : null;
        if (token != null && token.length() > 0) {
            tokenExpiry = readExpiry(token);
            long now = System.currentTimeMillis() / 1000;
            // The token counts as expired one minute early; it is refreshed at most once per request.
            if (tokenExpiry != null && tokenExpiry - 60 <= now && !refreshed && user.getPassword() != null) {
                refreshed = true;
                LegendLoginRequest login = new LegendLoginRequest(AppSession.getInstance().getLegendUrl(),
                        new DispatchCallback(this, TOKEN_REFRESH));
                login.putString("username", user.getUserName());
                login.putString("password", user.getPassword());
                login.providerId = providerId;
                login.execute();
                return;
            }
            addHeader("Authorization", "Bearer " + token);
        }
        addHeader("Content-Type", "application/json");
        super.execute();
    }

    /** Sends without looking up a stored token (the Legend login itself). */
    protected final void sendUnauthenticated() {
        super.execute();
    }

    /** Called once the token has been refreshed and stored: sends the request again. */
    public void onTokenRefreshed() {
        execute();
    }

    @Override
    public void handleSuccessResponse(JSONObject response) {
        super.handleSuccessResponse(response);
        if (itemList != null) {
            readActivityList(response);
        }
        if (callback != null) {
            callback.onSuccess(this, this);
        }
    }

    /** Reads Legend models (dates as UTC strings), as LegendActivityScheduleDetails.ModelRequest does. */
    protected static final Gson LEGEND_GSON = new GsonBuilder()
            .registerTypeAdapter(Date.class, (JsonDeserializer<Date>) (json, type, context) -> DateHelper.parseUtcMillis(json.getAsString()))
            .create();

    /** The answer's list: the "data" array, or the array under key inside "data" / the answer. */
    protected static JSONArray readArray(JSONObject response, String key) {
        JSONArray array = response.optJSONArray("data");
        if (array != null) {
            return array;
        }
        JSONObject data = response.optJSONObject("data") != null ? response.optJSONObject("data") : response;
        array = data.optJSONArray(key);
        return array != null ? array : new JSONArray();
    }

    /**
     * The activity list (/facility-uses/activitylist, LegendActivityListActivity.loadActivities):
     * fills itemList with the LegendScheduleItems and siteList / typeList with their sites and
     * activity types, each once. The keys are a guess: the tree shows no answer.
     */
    private void readActivityList(JSONObject response) {
        JSONArray items = readArray(response, "items");
        for (int i = 0; i < items.length(); i++) {
            JSONObject item = items.optJSONObject(i);
            if (item == null) {
                continue;
            }
            LegendScheduleItem scheduleItem = LEGEND_GSON.fromJson(item.toString(), LegendScheduleItem.class);
            itemList.add(scheduleItem);
            if (siteList != null && scheduleItem.site != null && !containsSection(siteList, scheduleItem.site)) {
                siteList.add(scheduleItem.site);
            } else if (siteList != null && scheduleItem.site != null) {
                // The items of one site share its listed instance, whose canShow the filter drawer sets.
                for (Object listed : siteList) {
                    if (scheduleItem.site.getId().equals(((LegendActivitySection) listed).getId())) {
                        scheduleItem.site = (com.albelix.legend.modal.Site) listed;
                    }
                }
            }
            if (typeList != null && scheduleItem.type != null && !containsSection(typeList, scheduleItem.type)) {
                typeList.add(scheduleItem.type);
            }
        }
    }

    private static boolean containsSection(ArrayList sections, LegendActivitySection section) {
        for (Object other : sections) {
            String id = ((LegendActivitySection) other).getId();
            if (id != null && id.equals(section.getId())) {
                return true;
            }
        }
        return false;
    }

    private static Long readExpiry(String token) {
        try {
            return new JSONObject(AppUtils.decodeJwtPayload(token)).getLong("exp");
        } catch (Exception e) {
            return null;
        }
    }
}
