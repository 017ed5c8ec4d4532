/*
 * Reacts to the notification switch on ConversationInfoActivity by sending an
 * UpdateConversationNotificationStatusMutation through the AppSync client. With no network it
 * records a failure analytics event with an offline ApiError, shows an offline toast and sends
 * nothing. Otherwise it needs a session member, an AppSync client and a conversation id, and
 * returns silently if any is missing. When all are present it shows progress and enqueues the
 * mutation with a NotificationStatusCallback that carries the requested state and member, so the
 * reply reaches NotificationUpdateRunnable or ConnectionErrorRunnable.
 */
package com.albelix.personalComm;

import android.widget.CompoundButton;
import android.view.Gravity;
import android.widget.Toast;

import com.amazonaws.amplify.generated.graphql.UpdateConversationNotificationStatusMutation;
import com.amazonaws.mobileconnectors.appsync.AWSAppSyncClient;
import com.albelix.bettergll.R;
import com.albelix.myfitapplib.App;
import com.albelix.utils.AnalyticsEvent;
import com.albelix.utils.EventType;
import com.albelix.utils.MessageSubscriptionManager;
import com.albelix.utils.RegionResolver;

import network.ApiError;
import app.member.MemberProfile;
import com.apollographql.apollo.api.internal.Utils;
import app.session.AppSession;

public final class NotificationSwitchListener
  implements CompoundButton.OnCheckedChangeListener
{
  public final ConversationInfoActivity activity;

  public NotificationSwitchListener(ConversationInfoActivity paramConversationInfoActivity)
  {
    this.activity = paramConversationInfoActivity;
  }

  @Override
  public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
  {
      // The offline check comes first, so no progress indicator is shown for a request that is
      // never sent.
      if (!RegionResolver.isNetworkAvailable(activity)) {
          ApiError localApiError2 = new ApiError();
          localApiError2.setTitle(activity.getString(R.string.Connection_Failed));
          localApiError2.setMessage(activity.getString(R.string.The_Internet_connection_appears_to_be_offline));

          AnalyticsEvent analyticsEventFail = activity.buildExtraParams();
          analyticsEventFail.putHeadAttribute(EventType.
                  PC_NOTIFICATION_STATUS_CHANGE_FAILURE.getValue(), "eventType");
          analyticsEventFail.putErrorAttributes(localApiError2);
          analyticsEventFail.recordEvent();
          analyticsEventFail.flushEvents();
          Toast toast = Toast.makeText(App.instance.getApplicationContext(),
                  App.instance.getApplicationContext().
                          getResources().
                          getString(R.string.The_Internet_connection_appears_to_be_offline), Toast.LENGTH_LONG);
          toast.setGravity(Gravity.CENTER, 0, 0);
          toast.show();
          // Nothing here resets the switch, so it keeps the new checked state even though no
          // update was sent.
          return;
      }

    AppSession localAppSession = AppSession.getSession();
    MemberProfile localMemberProfile = localAppSession.getMfUser();
    if (localMemberProfile != null)
    {
      MessageSubscriptionManager.getInstance();
      AWSAppSyncClient localAWSAppSyncClient = MessageSubscriptionManager.getAppSyncClient();
      // A missing client or conversation id ends the method with no toast, analytics event or
      // progress shown.
      if ((localAWSAppSyncClient != null) && (this.activity.conversation.conversationId != null))
      {
        UpdateConversationNotificationStatusMutation.Builder localBuilder = new UpdateConversationNotificationStatusMutation.Builder();
        localBuilder.conversationId = this.activity.conversation.conversationId;
        localBuilder.userId = localMemberProfile.getMemberId();
        // isChecked is the wanted new state; it is sent as the mutation's notification flag and
        // also kept in the callback for applying on success.
        localBuilder.notification = isChecked;
        // conversationId already passed the null test above, so in practice only a null member id
        // can make these checks throw, each with its given message.
        Utils.checkNotNull(localBuilder.conversationId, "conversationId == null");
        Utils.checkNotNull(localBuilder.userId, "userId == null");
        UpdateConversationNotificationStatusMutation localUpdateConversationNotificationStatusMutation = new UpdateConversationNotificationStatusMutation(localBuilder.conversationId, localBuilder.userId, localBuilder.notification);
        // Progress is shown just before enqueueing; both NotificationUpdateRunnable and
        // ConnectionErrorRunnable hide it when the reply arrives.
        this.activity.showProgress();
        localAWSAppSyncClient.mutate(localUpdateConversationNotificationStatusMutation)
                .enqueue(new NotificationStatusCallback(this, isChecked, localMemberProfile));
      }
    }
  }
}
