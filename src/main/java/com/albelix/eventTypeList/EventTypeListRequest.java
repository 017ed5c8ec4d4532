/*
 * POSTs to the eventTypes path and turns the JSON reply into Event objects in eventsList. A
 * successful reply with no usable items is reported to the listener as a failure with code 1005
 * and the no-data texts. Server errors get a default title and description by code when they lack
 * them. The reply's config block supplies baseUrl and defaultCssUrl, which are copied onto every
 * parsed Event so each can build its CSS path.
 */
package com.albelix.eventTypeList;

import com.albelix.bettergll.R;
import com.albelix.myfitapplib.App;

import network.ApiError;
import api.ApiRequest;
import api.RequestListener;

import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class EventTypeListRequest extends ApiRequest {

    public ArrayList eventsList;

    public EventTypeListRequest(RequestListener listener) {
        super(listener);
    }


    @Override
    public void prepareRequest() {
        // The default locale is sent as its Java string form, for example en_US.
        putParam("locale", Locale.getDefault().toString());
        method = "POST";

    }


    @Override
    public void handleErrorResponse(ApiError error) {
        // Without a listener, the error is neither completed nor reported.
        if (listener != null) {
            if (!error.hasTitle()) {
                // Only a missing title or description is filled in, so text supplied by the server
                // is kept. Code 1007 maps to the unauthorised texts, 1002 to the no-network texts,
                // and every other code, including 1004, to the unknown-error texts.
                switch (error.getCode()) {
                    case 1007:
                        error.setTitle(App.instance.getString(R.string.bl_unauthorised_request_title));
                        break;
                    case 1002:
                        error.setTitle(App.instance.getString(R.string.default_no_networks_error_title));
                        break;
                    case 1004:
                        error.setTitle(App.instance.getString(R.string.bl_api_unknown_error_title));
                        break;
                    default:
                        error.setTitle(App.instance.getString(R.string.bl_api_unknown_error_title));
                }
            }
            if (!error.hasDescription()) {
                switch (error.getCode()) {
                    case 1007:
                        error.setDescription(App.instance.getString(R.string.bl_unauthorised_request_description));
                        break;
                    case 1002:
                        error.setDescription(App.instance.getString(R.string.default_no_networks_error_message));
                        break;
                    case 1004:
                        error.setDescription(App.instance.getString(R.string.bl_api_unknown_error_description));
                        break;
                    default:
                        error.setDescription(App.instance.getString(R.string.bl_api_unknown_error_description));
                }
            }
            listener.onRequestFailed(this, error);
        }
    }

    @Override
    public void handleSuccessResponse(JSONObject content) {
        String baseUrl = null;
        String defaultCssUrl = null;
        try {
            // optJSONObject returns null when config is absent, and the caught
            // NullPointerException leaves both values null. If baseUrl is present but
            // defaultCssUrl is missing, baseUrl is kept and defaultCssUrl stays null.
            JSONObject configObject = content.optJSONObject("config");
            baseUrl = configObject.getString("baseUrl");
            defaultCssUrl = configObject.getString("defaultCssUrl");
        } catch (JSONException|NullPointerException ignored) {}

        // A fresh list is built for each reply, replacing the one the caller set.
        eventsList = new ArrayList();
        try {
            JSONArray newsArray = content.getJSONArray("data");
            int size = newsArray.length();
            if (size > 0) {
                for (int i=0; i<size; i++) {
                    // A bad item is skipped alone. A missing or non-array data key is caught by
                    // the outer handler, which leaves the list empty.
                    try {
                        JSONObject newsJSON = newsArray.getJSONObject(i);
                        final Event event = new Event(newsJSON);
                        event.setDefaultCssUrl(defaultCssUrl);
                        event.setEventBaseUrl(baseUrl);
                        eventsList.add(event);
                    } catch (Exception ignored) {}
                }
            }
        } catch (Exception ignored) {}

        int count = eventsList.size();
        if (count != 0) {
            // The request itself is passed as the result, so the callback reads eventsList from
            // it.
            listener.onRequestSucceeded(this, this);
        } else {
            // An empty data array, or one where every item failed, gives a count of 0, and the
            // reply becomes error 1005 with the no-data title and description.
            getError().setCode(1005);
            getError().setTitle(App.instance.getResources().getString(R.string.default_error_title_no_data));
            getError().setDescription(App.instance.getResources().getString(R.string.default_error_description_no_data));
            if (count == 0 && listener != null) {
                listener.onRequestFailed(this, getError());
            }
        }
    }


    @Override
    public String getPath() {
        return "eventTypes";
    }
}
