package app.paging;

import app.ralrilix.GSBaseRequest;

import network.ApiError;
import network.AsyncCallback;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * A GS list request (url, params and provider set by the caller) whose callback gets the rows as
 * an ArrayList of JSONObject. kind names the list: 3 = the credit top-ups on offer (ResponseRunnable
 * 3, "/api/gettopups", read from "topUps"; the key is inferred from the url).
 */
public class PagedRequest extends GSBaseRequest {
    public final int kind;

    public PagedRequest(AsyncCallback callback, int kind) {
        super(callback);
        this.kind = kind;
        this.authMode = AUTHMODE_TOKEN;
    }

    /** The response key that holds this kind's rows. */
    protected String listKey() {
        return kind == 3 ? "topUps" : "items";
    }

    @Override
    public void handleSuccessResponse(JSONObject responseJSON) {
        super.handleSuccessResponse(responseJSON);
        if (getError().getCode() != 0) {
            handleErrorResponse(getError());
            return;
        }
        ArrayList rows = new ArrayList();
        JSONArray array = responseJSON.optJSONArray(listKey());
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject row = array.optJSONObject(i);
            if (row != null) {
                rows.add(row);
            }
        }
        if (callback != null) {
            callback.onSuccess(this, rows);
        }
    }

    @Override
    public void handleErrorResponse(ApiError error) {
        if (callback != null) {
            callback.onFailure(this, error);
        }
    }
}
