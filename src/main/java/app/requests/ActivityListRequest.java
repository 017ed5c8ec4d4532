/*
 * Parses a GS activity-list answer into public lists of activities, sites and types, plus an
 * optional global info, then hands the request itself to the callback. Error answers and parse
 * failures go instead through handleErrorResponse, which only forwards the error to onFailure.
 */
package app.requests;

import app.ralrilix.GSBaseRequest;

import com.albelix.gsActivity.entity.ActivityGroup;
import com.albelix.gsClass.modal.FenteLorItem;
import com.albelix.module.GSActivityModule;
import com.albelix.myfitapplib.model.gs.GSGlobalInfo;

import network.ApiError;
import network.AsyncCallback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;

/**
 * GS activity list of a module ({base}/api/activity/list, url set by the caller): the activities,
 * their sites and activity types, and the global info when asked for ("globalInfo" = 1). The
 * request is its own result. The "activities", "sites" and "types" keys follow the sessions
 * request's "sessions" list (inferred).
 */
public class ActivityListRequest extends GSBaseRequest {
    /**
     * Nothing clears these lists, so handling a second answer on the same instance appends to the
     * first answer's rows.
     */
    public ArrayList items = new ArrayList();
    public ArrayList sites = new ArrayList();
    public ArrayList types = new ArrayList();
    public GSActivityModule module;
    public GSGlobalInfo globalInfo;

    public ActivityListRequest(AsyncCallback callback) {
        super(callback);
    }

    @Override
    public void handleSuccessResponse(JSONObject responseJSON) {
        super.handleSuccessResponse(responseJSON);
        // An answer marked "ERROR_RESPONSE" goes to the failure path with the error the base
        // handler holds, before any list is read.
        if ("ERROR_RESPONSE".equals(responseJSON.optString("responseDocType"))) {
            handleErrorResponse(getError());
            return;
        }
        try {
            JSONObject globalInfoJSON = responseJSON.optJSONObject("globalInfo");
            if (globalInfoJSON != null) {
                globalInfo = new GSGlobalInfo(globalInfoJSON);
            }
            // "activities" is required: getJSONArray throws when it is missing, which ends in the
            // 1004 path. "sites" and "types" are optional.
            JSONArray activities = responseJSON.getJSONArray("activities");
            for (int i = 0; i < activities.length(); i++) {
                items.add(new FenteLorItem(activities.getJSONObject(i)));
            }
            JSONArray siteArray = responseJSON.optJSONArray("sites");
            for (int i = 0; siteArray != null && i < siteArray.length(); i++) {
                sites.add(new ActivityGroup(siteArray.getJSONObject(i)));
            }
            JSONArray typeArray = responseJSON.optJSONArray("types");
            for (int i = 0; typeArray != null && i < typeArray.length(); i++) {
                types.add(new ActivityGroup(typeArray.getJSONObject(i)));
            }
        } catch (JSONException | IOException | RuntimeException e) {
            // Any parse failure sets the error code to 1004 and reports failure; rows added before
            // the failure stay in the lists.
            getError().setCode(1004);
            handleErrorResponse(getError());
            return;
        }
        if (callback != null) {
            // The request is passed as the result, so the callback reads items, sites, types and
            // globalInfo from it.
            callback.onSuccess(this, this);
        }
    }

    @Override
    public void handleErrorResponse(ApiError error) {
        if (callback != null) {
            callback.onFailure(this, error);
        }
    }
}
