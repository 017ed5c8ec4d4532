/*
 * Fetches one info article through ProxyRequest and turns the response into an Info for the
 * callback. handleSuccessResponse parses "data", overlays optional "config" values, and falls back
 * to handleErrorResponse when no Info was built.
 */
package com.albelix.info;

import com.albelix.bettergll.R;
import com.albelix.myfitapplib.App;

import network.ApiError;
import network.AsyncCallback;
import network.ProxyRequest;

import org.json.JSONObject;

public final class InfoDetailResponseHandler extends ProxyRequest {

    public Info info;

    @Override
    public final void handleSuccessResponse(JSONObject body) {
        try {
            // A missing "data" object throws to the outer catch, which sets error code 1005 and
            // the not-found texts. info then stays null, so the error path below runs.
            JSONObject jsonObject = body.getJSONObject("data");
           info = new Info(jsonObject, false) ;


            // Config is optional: a missing object or key is only printed. For example, if baseUrl
            // is present but defaultCssUrl is missing, infoBaseUrl is replaced and the CSS URL
            // stays null.
            try {
                JSONObject configJsonObject = body.getJSONObject("config");
                if (configJsonObject != null) {
                    info.setInfoBaseUrl(configJsonObject.getString("baseUrl"));
                    info.setDefaultCssUrl((configJsonObject.getString("defaultCssUrl")));
                }
                configJsonObject.toString();
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (this.callback != null) {
                this.callback.onRefreshSuccess(this, info);
            }
        } catch (Exception e) {
            this.getError().setCode(1005);
            this.getError().setTitle(App.getAppContext().getResources().getString(R.string.INFO_DETAIL_404_ERROR_TITLE));
            this.getError().setDescription(App.getAppContext().getResources().getString(R.string.INFO_DETAIL_404_ERROR_DESCRIPTION));
        }
        if (info == null) {
            this.handleErrorResponse(this.getError());
        }

    }

    @Override
    public final void handleErrorResponse(ApiError apiError) {
        // Code 1008 gets the same not-found title and description as a parse failure before the
        // callback is told.
        if (this.getError().getCode() == 1008) {
            this.getError().setTitle(App.getAppContext().getResources().getString(R.string.INFO_DETAIL_404_ERROR_TITLE));
            this.getError().setDescription(App.getAppContext().getResources().getString(R.string.INFO_DETAIL_404_ERROR_DESCRIPTION));
        }
        if (this.callback != null) {
            this.callback.onRefreshFailure(this, this.getError());
        }
    }

    public InfoDetailResponseHandler(AsyncCallback asyncCallback) {
        super(asyncCallback);
    }
}
