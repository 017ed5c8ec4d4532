/*
 * Runs on the UI thread with the mutation response. It hides the progress indicator, then either
 * reports failure or applies and reports success. A response with errors records a
 * PC_NOTIFICATION_STATUS_CHANGE_FAILURE event with the unknown-error ApiError, shows the
 * Service_unreachable toast and leaves the conversation untouched. Otherwise, if data is present,
 * it sets the conversation's notificationStatus to the requested state and writes it to the local
 * message repository for this conversation and member. The success event is recorded even when
 * data is null.
 */
package com.albelix.personalComm;

import android.view.Gravity;
import android.widget.Toast;

import com.albelix.bettergll.R;
import com.albelix.myfitapplib.App;
import com.albelix.utils.AnalyticsEvent;
import com.albelix.utils.EventType;
import com.albelix.utils.MessageSubscriptionManager;

import network.ApiError;
import com.apollographql.apollo.api.Response;

public final class NotificationUpdateRunnable
  implements Runnable
{
  public final NotificationStatusCallback callback;
  public final Response response;

  public NotificationUpdateRunnable(NotificationStatusCallback paramNotificationStatusCallback, Response paramResponse)
  {
    this.callback = paramNotificationStatusCallback;
    this.response = paramResponse;
  }

  @Override
  public final void run()
  {
    NotificationStatusCallback localNotificationStatusCallback = this.callback;
    // The requested state saved when the switch changed, not a value read from the response.
    boolean bool = localNotificationStatusCallback.enabled;
    ConversationInfoActivity localConversationInfoActivity = localNotificationStatusCallback.listener.activity;
    // Progress is hidden before branching, so it is cleared on both error and success.
    localConversationInfoActivity.hideProgress();
    Response localResponse = this.response;
    if (localResponse.hasErrors())
    {
        ApiError localApiError = new ApiError();
        localApiError.setTitle(localNotificationStatusCallback.listener.activity
                .getString(R.string.conversation_list_unknown_error_title));
        localApiError.setMessage(localNotificationStatusCallback.listener.activity
                .getString(R.string.conversation_list_unknown_error_message));

        AnalyticsEvent analyticsEventFail = localNotificationStatusCallback.listener.activity
                .buildExtraParams();
        analyticsEventFail.putHeadAttribute(EventType.
                PC_NOTIFICATION_STATUS_CHANGE_FAILURE.getValue(), "eventType");
        analyticsEventFail.putErrorAttributes(localApiError);
        analyticsEventFail.recordEvent();
        analyticsEventFail.flushEvents();
        Toast toast  = Toast.makeText(App.
                        instance.getApplicationContext(),
                App.instance.getApplicationContext().getResources().getString(R.string.Service_unreachable), Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
    else
    {
      // No errors but null data skips the local change and falls through to the success event.
      if (localResponse.data() != null)
      {
        localNotificationStatusCallback.listener.activity.conversation.notificationStatus = bool;
        MessageSubscriptionManager localMessageSubscriptionManager = MessageSubscriptionManager.getInstance();
        String str2 = localNotificationStatusCallback.listener.activity.conversation.conversationId;
        String str3 = localNotificationStatusCallback.member.getMemberId();
        // The async write stores the same state just set on the in-memory conversation, keyed by
        // conversation id and member id.
        localMessageSubscriptionManager.messageRepository.updateNotificationStatusAsync(str2, str3, bool);
      }
      String str1;
      // Example: switching notifications off gives bool false, so the success event carries status
      // disabled.
      if (bool)
      {
        str1 = "enabled";
      }
      else
      {
        str1 = "disabled";
      }
        AnalyticsEvent analyticsEventSuccess = localNotificationStatusCallback.listener.activity
                .buildExtraParams();
        analyticsEventSuccess.putHeadAttribute(EventType.
                PC_NOTIFICATION_STATUS_CHANGE_SUCCESS.getValue(), "eventType");
        analyticsEventSuccess.putDetailAttribute("status", str1);
        analyticsEventSuccess.recordEvent();
        analyticsEventSuccess.flushEvents();
    }
  }
}
