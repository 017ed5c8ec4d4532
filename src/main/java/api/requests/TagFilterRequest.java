/*
 * Loads a bradalor's tag filter configuration, turns each entry of its tagFilterConfigWidgets
 * array into a TagGroupSection and passes the resulting list to the listener. The filter id from
 * the response is kept on filterId. An empty or unreadable widget list is reported as error 1005
 * through the same handler used for server errors, which fills in a default title and description.
 */
package api.requests;

import api.ApiRequest;
import api.RequestListener;
import network.ApiError;
import app.account.ObjectUtils;

import com.albelix.bradaLor.modal.TagGroupSection;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loads the filter widgets of one bradalor, from a path of the form
 * bradalor/{bradalorId}/filter. bradalorId must be set before the path is built.
 */
public final class TagFilterRequest extends ApiRequest {
    public String filterId;
    public String bradalorId;

    public TagFilterRequest(RequestListener requestListener) {
        super(requestListener);
    }

    @Override // api.ApiRequest
    public String getPath() {
        return ObjectUtils.concat(new StringBuilder("bradalor/"), this.bradalorId, "/filter");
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
        ArrayList sections = new ArrayList();
        try {
            // A missing id is ignored without a trace, and filterId keeps whatever value it had.
            this.filterId = response.getString("id");
        } catch (JSONException e) {
        }
        try {
            JSONArray jsonArray = response.getJSONArray("tagFilterConfigWidgets");
            int length = jsonArray.length();
            for (int i = 0; i < length; i++) {
                try {
                    // Each widget is parsed on its own, so a NullPointerException from one entry
                    // drops only that entry; the two boolean flags go to TagGroupSection
                    // unchanged.
                    sections.add(new TagGroupSection(jsonArray.getJSONObject(i), true, false));
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Example: three widgets where one fails to parse give a two-element list; zero parsed
        // sections go to error 1005 instead.
        if (sections.size() > 0 && this.listener != null) {
            this.listener.onSuccessResponse(this, sections);
        } else if (this.listener != null) {
            getError().setCode(1005);
            handleErrorResponse(getError());
        }
    }
}
