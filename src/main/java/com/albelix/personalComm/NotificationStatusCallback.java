/*
 * Receives the outcome of the notification-status mutation that NotificationSwitchListener
 * enqueues, and moves all handling onto the UI thread of the listener's activity. A response goes
 * to NotificationUpdateRunnable, which reads enabled and member from this object. Failures go to
 * ConnectionErrorRunnable with code 0 from onFailure.
 */
package com.albelix.personalComm;

import java.util.Objects;

import com.apollographql.apollo.GraphQLCall;
import com.apollographql.apollo.api.Response;
import com.apollographql.apollo.exception.ApolloException;
import com.apollographql.apollo.exception.ApolloHttpException;

import app.member.MemberProfile;

public final class NotificationStatusCallback extends GraphQLCall.Callback
{
  /**
   * The checked state that was requested; it is applied to the conversation only after a response
   * without errors that has data.
   */
  public final boolean enabled;
  public final MemberProfile member;
  public final NotificationSwitchListener listener;

  public NotificationStatusCallback(NotificationSwitchListener paramNotificationSwitchListener, boolean paramBoolean, MemberProfile paramMemberProfile)
  {
    this.listener = paramNotificationSwitchListener;
    this.enabled = paramBoolean;
    this.member = paramMemberProfile;
  }

  @Override
  public final void onFailure(ApolloException param)
  {
    Objects.toString(param);
    // Posting through runOnUiThread is needed because the runnable hides progress and shows a
    // toast.
    this.listener.activity.runOnUiThread(new ConnectionErrorRunnable(this, 0));
  }

  @Override
  public final void onHttpError(ApolloHttpException paramd)
  {
    // Calls onFailure() first, so an unknown-error runnable (0) and then a connection-failure runnable (1)
    // are both posted.
    onFailure(paramd);
    Objects.toString(paramd);
    this.listener.activity.runOnUiThread(new ConnectionErrorRunnable(this, 1));
  }

  @Override
  public final void onResponse(Response response)
  {
    this.listener.activity.runOnUiThread(new NotificationUpdateRunnable(this, response));
  }
}
