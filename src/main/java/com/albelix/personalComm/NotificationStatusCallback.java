package com.albelix.personalComm;

import java.util.Objects;

import app.member.MemberProfile;

/**
 * Routes every mutation outcome to the activity's UI thread through runOnUiThread.
 */
public final class NotificationStatusCallback extends u6.a_2
{
  /**
   * The state requested by the switch. It is applied locally only after a successful response.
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
  public final void a(a7.b_2 param)
  {
    Objects.toString(param);
    this.listener.activity.runOnUiThread(new ConnectionErrorRunnable(this, 0));
  }

  @Override
  public final void b(a7.d_2 paramd)
  {
    // Calls a() first, so an unknown-error runnable (0) and then a connection-failure runnable (1)
    // are both posted.
    a(paramd);
    Objects.toString(paramd);
    this.listener.activity.runOnUiThread(new ConnectionErrorRunnable(this, 1));
  }

  @Override
  public final void c(v6.m_2 response)
  {
    this.listener.activity.runOnUiThread(new NotificationUpdateRunnable(this, response));
  }
}
