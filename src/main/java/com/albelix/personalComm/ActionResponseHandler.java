/*
 * Turns the server's reply to a message action into navigation on the message list screen, and
 * runs as a Runnable built from a FontResult holder and the reply object. run() hides the list's
 * progress indicator, then acts only when the reply is a JSONObject whose actionResponseType names
 * a MessageActionType. BOOLEAN_STATUS opens InAppMessageActivity with the returned message parts,
 * and DEEPLINK opens the returned URL. Any other reply or type does nothing beyond hiding
 * progress.
 */
package com.albelix.personalComm;

import android.content.Context;
import android.content.Intent;

import app.holder.FontResult;
import parcel.ParcelHelper;

import com.albelix.inappMessage.InAppMessageActivity;
import com.albelix.myfitapplib.App;
import com.albelix.personalComm.MessageListActivity.MessageActionType;
import com.albelix.splash.DeepLinkInfo;
import com.albelix.utils.EventType;

import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONObject;

public final class ActionResponseHandler implements Runnable {

    public final FontResult actionHolder;
    public final Object response;

    public ActionResponseHandler(FontResult fontResult, Object response) {
        this.actionHolder = fontResult;
        this.response = response;
    }

    @Override
    public final void run() {
        // The holder fields are typed loosely, so these casts throw ClassCastException if the
        // holder was built for a different message or screen.
        PCMessage message = (PCMessage) actionHolder.message;
        MessageListActivity listActivity = (MessageListActivity) actionHolder.activity;
        listActivity.hideProgress();
        Objects.toString(response);

        if (response instanceof JSONObject) {
            JSONObject response = (JSONObject) this.response;
            String actionResponseType = response.optString("actionResponseType", "UNKNOWN");
            MessageActionType messageActionType = null;
            try {
                // valueOf throws for any name outside the enum, which leaves messageActionType
                // null so that neither branch below runs.
                messageActionType = (MessageActionType.valueOf(actionResponseType));
            } catch (IllegalArgumentException ignored) {
            }

            if (messageActionType == MessageActionType.BOOLEAN_STATUS) {
                final JSONObject boolResponse = response.optJSONObject("actionResponse");
                // The success event is recorded before the null check, so it is sent even when
                // actionResponse is missing.
                listActivity.trackActionEvent(EventType.PC_MESSAGE_ACTION_SUCCESS, message, boolResponse, null);
                if (boolResponse != null) {
                    final JSONArray messageParts = boolResponse.optJSONArray("messageParts");
                    if (messageParts != null) {
                        String messagePartsString = messageParts.toString();
                        String action = (String) actionHolder.action;
                        JSONObject params = (JSONObject) actionHolder.params;
                        Context context = App.instance.getApplicationContext();
                        Intent intent = new Intent();
                        intent.setClass(context, InAppMessageActivity.class);
                        // The activity is started from the application context rather than an
                        // Activity, and Android requires FLAG_ACTIVITY_NEW_TASK for that.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("IN_APP_MESSAGE_TYPE_PARCEL_KEY", "CUSTOM_ACTION");
                        intent.putExtra("IN_APP_ACTION_PARCEL_KEY", action);
                        intent.putExtra("IN_APP_PARAMS_PARCEL_KEY", params.toString());
                        // The message is wrapped with ParcelHelper because Intent extras take only
                        // parcelable or primitive values.
                        intent.putExtra("PCMessage_PARCEL_KEY", ParcelHelper.wrap(PCMessage.class, message));

                        if (messagePartsString != null)
                            intent.putExtra("IN_APP_ACTION_MSG_PARTS", messagePartsString);

                        App.instance.startActivity(intent);

                    }
                }
            } else if (messageActionType == MessageActionType.DEEPLINK) {

                final JSONObject deeplink = response.optJSONObject("actionResponse");
                listActivity.trackActionEvent(EventType.PC_MESSAGE_ACTION_SUCCESS, message, deeplink, null);
                if (deeplink != null) {
                    // Passing null as the fallback makes a missing deeplinkUrl come back as null,
                    // which the next check treats like an empty value.
                    String url = deeplink.optString("deeplinkUrl", null);
                    if (url != null && !url.isEmpty()) {
                        // For example, a value such as "classes/42" has no "://", so it goes to
                        // openDeepLink, while any value that carries a scheme goes to openLink.
                        if (url.contains("://")) { // if deeplink url is absolute we process it as a link
                            listActivity.openLink(url);
                        } else {
                            listActivity.openDeepLink(new DeepLinkInfo(url));
                        }
                    }
                }
            }
        }

    }
}
