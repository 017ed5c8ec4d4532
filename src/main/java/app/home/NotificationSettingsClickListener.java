/*
 * Handles a dialog button for a ClubHomeFragment in one of two ways, chosen by the kind given at
 * construction. Kind 0 stores notification consent in the session preferences, sends an analytics
 * event and, if notifications are not yet permitted, asks the fragment to request the permission.
 * Any other kind opens the system notification settings screen for this app.
 */
package app.home;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.albelix.myfitapplib.App;
import com.albelix.utils.AppUtils;

import app.listeners.AnalyticsEvent;
import app.session.AppSession;

public final class NotificationSettingsClickListener implements DialogInterface.OnClickListener {

    /**
     * 0 selects the consent path; every other value opens the settings screen.
     */
    public final int kind;
    public final ClubHomeFragment owner;

    public NotificationSettingsClickListener(ClubHomeFragment owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (kind) {
            case 0:
                AppSession consentSession = AppSession.getInstance();
                // Consent and consent-given are set to true and the opened-by-install flag is
                // cleared, each followed by its own commit.
                consentSession.getEditor().putBoolean("SHARED_PREFERENCE_NOTIFICATION_USER_CONSENT", true);
                consentSession.getEditor().commit();
                AppSession consentGivenSession = AppSession.getInstance();
                consentGivenSession.getEditor().putBoolean("SHARED_PREFERENCE_NOTIFICATION_USER_CONSENT_GIVEN", true);
                consentGivenSession.getEditor().commit();
                AppSession installSession = AppSession.getInstance();
                installSession.getEditor().putBoolean("SHARED_PREFERENCE_APP_OPENED_BY_INSTALL", false);
                installSession.getEditor().commit();
                new AnalyticsEvent(7).send();

                if (!AppUtils.isNotificationPermissionGranted()) {
                    owner.requestNotificationPermission();
                    break;
                }
                break;
            default:
                // The package is put under the app_package and app_uid extras and under the
                // platform's EXTRA_APP_PACKAGE key, so the settings screen can find it under
                // whichever key it reads.
                Intent intent = new Intent();
                intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
                intent.putExtra("app_package", App.instance.getApplicationContext().getPackageName());
                try {
                    intent.putExtra("app_uid", App.instance.getApplicationContext().getPackageManager().getApplicationInfo(App.instance.getApplicationContext().getPackageName(), 0).uid);
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
                intent.putExtra("android.provider.extra.APP_PACKAGE", App.instance.getApplicationContext().getPackageName());
                owner.startActivity(intent);
                break;
        }
    }
}
