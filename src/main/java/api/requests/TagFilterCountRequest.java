/*
 * Fetches how many content items match a tag filter from the tag-filter-content-count endpoint and
 * reports the count to the listener as an Integer. Errors reach the listener after
 * handleErrorResponse fills in a default title and description wherever the server left them
 * empty.
 */
package api.requests;

import api.ApiRequest;
import api.RequestListener;
import network.ApiError;

import org.json.JSONException;
import org.json.JSONObject;

public final class TagFilterCountRequest extends ApiRequest {
    public int totalCount;

    public TagFilterCountRequest(RequestListener requestListener) {
        super(requestListener);
    }

    @Override // api.ApiRequest
    public String getPath() {
        return "tag-filter-content-count";
    }

    @Override // api.ApiRequest
    public void configureRequest() {
        addHeader("Content-Type", "application/json");
    }

    @Override // api.ApiRequest
    public void handleErrorResponse(ApiError apiError) {
        if (this.listener != null) {
            if (!apiError.hasTitle()) {
                apiError.applyDefaultTitle();
            }
            if (!apiError.hasDescription()) {
                apiError.applyDefaultDescription();
            }
            this.listener.onErrorResponse(this, apiError);
        }
    }

    @Override // api.ApiRequest
    public void handleSuccessResponse(JSONObject response) {
        super.handleSuccessResponse(response);
        try {
            // If totalCount is absent or not a number, the exception is only printed and the
            // listener still receives the field's earlier value, which is 0 on a fresh request.
            this.totalCount = response.getInt("totalCount");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (this.listener != null) {
            this.listener.onSuccessResponse(this, Integer.valueOf(this.totalCount));
        } else if (this.listener != null) {
            getError().setCode(1005);
            handleErrorResponse(getError());
        }
    }
}
