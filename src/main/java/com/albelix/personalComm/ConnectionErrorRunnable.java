/*
 * Runs on the UI thread after a notification-status update fails. It builds an ApiError whose
 * title and message depend on errorType, records and flushes a
 * PC_NOTIFICATION_STATUS_CHANGE_FAILURE analytics event built by the owning activity, then hides
 * progress and shows a centered long toast. NotificationStatusCallback posts it with 0 from
 * onFailure and with 1 from onHttpError. Both branches show the same Service_unreachable toast
 * text and differ only in the ApiError that is recorded.
 */
package com.albelix.personalComm;

import android.view.Gravity;
import android.widget.Toast;

import com.albelix.bettergll.R;
import com.albelix.myfitapplib.App;
import com.albelix.utils.AnalyticsEvent;
import com.albelix.utils.EventType;

import network.ApiError;

public final class ConnectionErrorRunnable
  implements Runnable
{
  // 0: unknown error, any other value: connection failure
  public final int errorType;
  public final NotificationStatusCallback callback;

  public ConnectionErrorRunnable(NotificationStatusCallback paramNotificationStatusCallback, int paramInt)
  {
    this.errorType = paramInt;
    this.callback = paramNotificationStatusCallback;
  }

  @Override
  public final void run()
  {
    // Any nonzero errorType takes the default branch and returns early; 0 falls through the empty
    // case to the unknown-error code after the switch.
    switch (this.errorType)
    {
    default:
      ApiError localApiError2 = new ApiError();
      localApiError2.setTitle(this.callback.listener.activity.getString(R.string.Connection_Failed));
      localApiError2.setMessage(this.callback.listener.activity.getString(R.string.Service_unreachable));
        AnalyticsEvent analyticsEventFail = this.callback.listener.activity.buildExtraParams();
        analyticsEventFail.putHeadAttribute(EventType.
                PC_NOTIFICATION_STATUS_CHANGE_FAILURE.getValue(), "eventType");
        // The ApiError only feeds the analytics event's error attributes; the toast text is read
        // separately from resources.
        analyticsEventFail.putErrorAttributes(localApiError2);
        analyticsEventFail.recordEvent();
        analyticsEventFail.flushEvents();
      // A NullPointerException from hiding progress or building the toast is swallowed, and the
      // analytics event has already been flushed by then, so the failure is recorded even when the
      // activity or application context is unavailable.
      try
      {
        this.callback.listener.activity.hideProgress();
        Toast toast2 = Toast.makeText(App.instance.getApplicationContext(), App.instance.getApplicationContext().getResources().getString(R.string.Service_unreachable), Toast.LENGTH_LONG);
        toast2.setGravity(Gravity.CENTER, 0, 0);
        toast2.show();
      }
      catch (NullPointerException localNullPointerException1)
      {
      }
      return;
    case 0:
    }
    // Reached only when errorType is 0.
    ApiError localApiError1 = new ApiError();
    localApiError1.setTitle(this.callback.listener.activity.getString(R.string.conversation_list_unknown_error_title));
    localApiError1.setMessage(this.callback.listener.activity.getString(R.string.conversation_list_unknown_error_message));
      AnalyticsEvent analyticsEventFail = this.callback.listener.activity.buildExtraParams();
      analyticsEventFail.putHeadAttribute(EventType.
              PC_NOTIFICATION_STATUS_CHANGE_FAILURE.getValue(), "eventType");
      analyticsEventFail.putErrorAttributes(localApiError1);
      analyticsEventFail.recordEvent();
      analyticsEventFail.flushEvents();
    try
    {
      this.callback.listener.activity.hideProgress();
      Toast toast1 = Toast.makeText(App.instance.getApplicationContext(), App.instance.getApplicationContext().getResources().getString(R.string.Service_unreachable), Toast.LENGTH_LONG);
      toast1.setGravity(Gravity.CENTER, 0, 0);
      toast1.show();
    }
    catch (NullPointerException localNullPointerException2)
    {
    }
  }
}
