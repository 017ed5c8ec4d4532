/*
 * Dialog button handler whose action code picks the response. Code 1 cancels the dialog. Codes 4
 * and 7 each open another app's store listing. Code 9 records notification consent in shared
 * preferences and sends an analytics event. Code 10 only sends that event. Any other code does
 * nothing. Activities are started from the application instance rather than an activity.
 */
package app.account;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import app.listeners.AnalyticsEvent;
import app.home.ClubHomeFragment;
import app.session.AppSession;
import com.albelix.myfitapplib.App;

public final class DialogActionClickListener implements DialogInterface.OnClickListener {
    public final int action;
    public DialogActionClickListener(int action) {
        this.action = action;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent myFitIntent;
        Intent browserIntent;

        switch (action) {
            case 1: {
                dialog.cancel();
                break;
            }
            case 4: {
                // The market URI is tried first. If nothing handles it, the
                // ActivityNotFoundException branch opens the same listing as a web page.
                try {
                    myFitIntent = new Intent(Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=de.egym.mobile.android&referrer=utm_source%3Dmy_fit_app%26utm_medium%3Dapp_cross_link%26utm_campaign%3Dcross_link_my_fit_app_05_2016"));
                    // Starting an activity from the application context requires
                    // FLAG_ACTIVITY_NEW_TASK, which is why every intent here sets it.
                    myFitIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    App.instance.startActivity(myFitIntent);
                } catch (ActivityNotFoundException anfe) {
                    browserIntent = new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id=de.egym.mobile.android&referrer=utm_source%3Dmy_fit_app%26utm_medium%3Dapp_cross_link%26utm_campaign%3Dcross_link_my_fit_app_05_2016"));
                    browserIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    App.instance.startActivity(browserIntent);
                }
                break;
            }
            case 7: {
                // Same store-then-browser fallback as case 4, for a different app.
                try {
                    myFitIntent = new Intent(Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=com.myzone.myzoneble"));

                    myFitIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    App.instance.startActivity(myFitIntent);
                } catch (ActivityNotFoundException anfe) {
                    browserIntent = new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id=com.myzone.myzoneble"));

                    browserIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    App.instance.startActivity(browserIntent);
                }
                break;
            }
            case 9: {
                // Consent is saved and the install flag is cleared. Each put is committed straight
                // away, so both values are written before the event is sent.
                AppSession.getInstance().getEditor().putBoolean("SHARED_PREFERENCE_NOTIFICATION_USER_CONSENT_GIVEN", true);
                AppSession.getInstance().getEditor().commit();

                AppSession.getInstance().getEditor().putBoolean("SHARED_PREFERENCE_APP_OPENED_BY_INSTALL", false);
                AppSession.getInstance().getEditor().commit();

                // Cases 9 and 10 send the same event, but only case 9 changes preferences first.
                new AnalyticsEvent(7).execute();
                break;
            }
            case 10: {
                new AnalyticsEvent(7).execute();
                break;
            }
        }
    }

    /**
     * The fragment argument is not kept, so only action decides what onClick does.
     */
    public DialogActionClickListener(ClubHomeFragment options, int action) {
        this.action = action;
    }
}
