/*
 * Handles both outcomes of the action request by moving onto the activity's UI thread, hiding the
 * progress, possibly showing a message, and then recording an analytics event through record. The
 * result text is read before the switch to the UI thread. The error is passed to record only on
 * failure.
 */
package listener;

import api.ApiRequest;
import api.RequestListener;

import com.albelix.personalComm.MessageListActivity;
import com.albelix.personalComm.PCMessage;
import com.albelix.utils.EventRecorder;
import com.albelix.utils.EventType;

import network.ApiError;

import org.json.JSONObject;

/**
 * Answer of a message's custom action button (MessageListActivity.clickOnMessageAction,
 * CustomActionButtonRequest): hides the progress, shows the title and message the server answers
 * with (or the error) and records PC_MESSAGE_ACTION_SUCCESS / _FAILED for the message. The answer
 * keys "title" and "message" are a guess: the tree shows no answer.
 */
public final class CustomActionButtonListener implements RequestListener {
    public final MessageListActivity activity;
    public final PCMessage message;
    public final String actionName;
    public final JSONObject actionParams;

    public CustomActionButtonListener(MessageListActivity activity, PCMessage message, String actionName, JSONObject actionParams) {
        this.activity = activity;
        this.message = message;
        this.actionName = actionName;
        this.actionParams = actionParams;
    }

    @Override
    public void onSuccess(ApiRequest request, Object result) {
        // A result that is not a JSONObject, including null, counts as an empty answer, so both
        // strings are "" and no message is shown.
        JSONObject answer = result instanceof JSONObject ? (JSONObject) result : new JSONObject();
        String title = answer.optString("title", "");
        String text = answer.optString("message", "");
        activity.runOnUiThread(() -> {
            activity.hideProgress();
            // A message appears when either part is non-empty: title "" with message "Done" shows
            // "Done" with an empty title.
            if (!title.isEmpty() || !text.isEmpty()) {
                activity.showMessage(title, text, null);
            }
            // The success event is recorded even when no message was shown.
            record(EventType.PC_MESSAGE_ACTION_SUCCESS, null);
        });
    }

    @Override
    public void onError(ApiRequest request, ApiError error) {
        activity.runOnUiThread(() -> {
            activity.hideProgress();
            activity.showMessage(error.getTitle(), error.getMessage(), null);
            record(EventType.PC_MESSAGE_ACTION_FAILED, error);
        });
    }

    /**
     * The event carries the event type as its head attribute, and the action name plus the
     * message's ids and campaign ids as detail attributes. Error attributes are added only when an
     * error is given. The event is recorded first and then flushed.
     */
    private void record(EventType eventType, ApiError error) {
        EventRecorder event = activity.buildAnalyticsEvent();
        event.putHeadAttribute(eventType.getValue(), "eventType");
        event.putDetailAttribute("action", actionName);
        event.putDetailAttribute("messageId", message.id);
        event.putDetailAttribute("conversationId", message.conversationId);
        event.putDetailAttribute("campaignId", message.campaignIdString);
        event.putDetailAttribute("extCampaignId", message.extCampaignIdString);
        event.putDetailAttribute("extMessageId", message.extMessageIdString);
        if (error != null) {
            event.putErrorAttributes(error);
        }
        event.recordEvent();
        event.flushEvents();
    }
}
