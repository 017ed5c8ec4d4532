/*
 * Parses a notification JSON object into public fields, treating every key as optional: a key that
 * is missing or has the wrong type leaves its field unchanged. grantAction is parsed before
 * successAction, and both write the same actionType, url and providerId fields. A present
 * successAction therefore always replaces actionType and providerId, but replaces url only when it
 * has one. message supplies title and body, and token is read last.
 */
package com.albelix.utils;

import org.json.JSONException;
import org.json.JSONObject;

public final class NotificationPayload {

    public Boolean granted;
    public ActionType actionType;
    public String url;
    public String token;
    public String title;
    public String body;
    public JSONObject data;
    public String providerId; // null when absent or empty

    public Boolean hasSuccessAction;

    /**
     * Leaves every field null, including actionType and hasSuccessAction, unlike the JSON
     * constructor, which starts them at NONE and false.
     */
    public NotificationPayload() {
    }

    public NotificationPayload(JSONObject json) {
        this.actionType = ActionType.NONE;
        this.hasSuccessAction = false;

        try {
            // granted stays null when getBoolean throws.
            this.granted = json.getBoolean("granted");
        } catch (JSONException ignored) {
        }
        try {
            this.data = json.getJSONObject("data");
        } catch (JSONException ignored) {
        }

        try {
            json.getBoolean("getBoolean");
        } catch (JSONException ignored) {
        }
        try {
            JSONObject grantAction = json.getJSONObject("grantAction");
            // urlType is used first, and action wins only when it is exactly openPaywall or when
            // urlType is empty. For example, urlType web with action openPaywall gives
            // OPEN_PAYWALL, urlType web with action native gives WEB, and no urlType with action
            // getLocation gives GET_LOCATION.
            String actionStr=grantAction.optString("urlType");
            if(!actionStr.isEmpty()){
                if(grantAction.optString("action").equals("openPaywall")){
                    actionStr=grantAction.getString("action");
                }
            }
            if(actionStr.isEmpty()){
                try {
                    actionStr=grantAction.getString("action");
                }catch (Exception e){

                }
            }


            // Matching is case-insensitive, but the openPaywall check above is not, so urlType web
            // with action OpenPaywall gives WEB; an empty or unknown string gives NONE.
            if (actionStr.equalsIgnoreCase("web")) {
                this.actionType = ActionType.WEB;
            }else if(actionStr.equalsIgnoreCase("externalWeb")){
                this.actionType = ActionType.EXTERNAL_WEB;
            } else if (actionStr.equalsIgnoreCase("native")) {
                this.actionType = ActionType.NATIVE;
            } else if(actionStr.equalsIgnoreCase("updateToken")){
                this.actionType = ActionType.UPDATE_TOKEN;
            } else if(actionStr.equalsIgnoreCase("openPaywall")) {
                this.actionType = ActionType.OPEN_PAYWALL;
            } else if(actionStr.equalsIgnoreCase("getLocation")) {
                this.actionType = ActionType.GET_LOCATION;
            } else {
                this.actionType = ActionType.NONE;
            }

            try {
                // url keeps its previous value when the key is missing.
                this.url = grantAction.getString("url");
            } catch (Exception ex) {

            }

            try {
                // An empty providerId becomes null, so callers need to test only for null.
                this.providerId = grantAction.optString("providerId", null);
                if (this.providerId != null && this.providerId.isEmpty()) {
                    this.providerId = null;
                }
            } catch (Exception ignored) {
            }

        } catch (JSONException ignored) {
        }
        try {
            // Runs after grantAction, so values set here override those from grantAction;
            // hasSuccessAction becomes true only if successAction exists.
            JSONObject successAction = json.getJSONObject("successAction");
            if (successAction != null) {
                this.hasSuccessAction = true;

                String actionStr=successAction.optString("urlType");
                if(!actionStr.isEmpty()){
                    if(successAction.optString("action").equals("openPaywall")){
                        actionStr=successAction.getString("action");
                    }
                }
                if(actionStr.isEmpty()){
                    try {
                        actionStr=successAction.getString("action");
                    }catch (Exception e){

                    }
                }

                // Same selection and mapping as for grantAction; a successAction with no usable
                // action string resets actionType to NONE.
                if (actionStr.equalsIgnoreCase("web")) {
                    this.actionType = ActionType.WEB;
                }else if(actionStr.equalsIgnoreCase("externalWeb")){
                    this.actionType = ActionType.EXTERNAL_WEB;
                } else if (actionStr.equalsIgnoreCase("native")) {
                    this.actionType = ActionType.NATIVE;
                } else if(actionStr.equalsIgnoreCase("updateToken")){
                    this.actionType = ActionType.UPDATE_TOKEN;
                } else if(actionStr.equalsIgnoreCase("openPaywall")) {
                    this.actionType = ActionType.OPEN_PAYWALL;
                } else if(actionStr.equalsIgnoreCase("getLocation")) {
                    this.actionType = ActionType.GET_LOCATION;
                } else {
                    this.actionType = ActionType.NONE;
                }

                try {
                    this.url = successAction.getString("url");
                } catch (Exception ex) {

                }

                try {
                    // A missing key gives null and overwrites any providerId from grantAction.
                    this.providerId = successAction.optString("providerId", null);
                    if (this.providerId != null && this.providerId.isEmpty()) {
                        this.providerId = null;
                    }
                } catch (Exception ignored) {
                }
            }
        } catch (JSONException ignored) {
        }
        try {
            JSONObject message = json.getJSONObject("message");
            // title is set before body is read, so a message without a body keeps its title and
            // leaves body null.
            this.title = message.getString("title");
            this.body = message.getString("body");
        } catch (JSONException ignored) {
        }
        try {
            this.token = json.getString("token");
        } catch (JSONException ignored) {
        }
    }
}
