/*
 * Dialog button listener whose action depends on the kind code, with target and payload holding
 * different types per kind and cast in onClick. Kinds 0 and 1 write app-rating preferences, and
 * kind 1 also opens the app's store page. Kind 2 maps a web flow result string to finishing the
 * ActivityWebView. Every other kind starts loading an agreement by id.
 */
package com.albelix.utils;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import androidx.compose.runtime.q2_2;

import app.billing.ActivityWebClient;
import app.session.AppSession;
import api.requests.RequestFactory;
import com.albelix.agreements.MFAgreementsListActivity;
import com.albelix.myfitapplib.ActivityWebView;
import app.language.LanguageRunnable;
import api.ApiRequest;

public final class DialogClickHandler implements DialogInterface.OnClickListener
{


    public final Object target;
    public final int kind;
    public final Object payload;

    /**
     * The Integer goes into target and the other value into payload, which is the reverse of the
     * argument order.
     */
    public DialogClickHandler(Object value, Integer number, int kind) {
        this.kind = kind;
        target = number;
        payload = value;
    }

    public DialogClickHandler(int kind, Object target, String s) {
        this.kind = kind;
        this.target = target;
        payload = s;
    }



    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Only kind 2 uses this.
        int completion;
        switch (this.kind) {
            case 0:
                AppSession session = AppSession.getInstance();
                session.recordShown((String) payload, ((Integer) target).toString());


                // Stores 0 under a key built from the event string in payload and the number in
                // target, then commits.
                session.getEditor().putInt(q2_2.m("ShowedAppRatingControllerForEvent-", (String) payload, "-", ((Integer) target).toString()), 0);
                session.getEditor().commit();

                break;
            case 1:
                BaseActivity activity1 = (BaseActivity) payload;

                AppSession appSession1 = AppSession.getInstance();
                // The key ends with the number, so target 5 gives "ShowedAppRatingController-5".
                // It is committed before the store page is opened.
                appSession1.getEditor().putBoolean("ShowedAppRatingController-" + ((Integer) target).toString(), Boolean.TRUE);
                appSession1.getEditor().commit();

                try {
                    // If the package lookup throws NameNotFoundException, the store page is not
                    // opened, but the flag above is already saved.
                    PackageInfo packageInfo = activity1.getApplicationContext().getPackageManager().getPackageInfo(activity1.getPackageName(), 0);

                    activity1.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + packageInfo.packageName)));
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
                break;
            case 2:
                ActivityWebClient client = (ActivityWebClient) target;
                String str = (String) payload;

                // A string with no matching case gives -1, which the next switch ignores, so the
                // web view stays open. A null string throws NullPointerException in the switch.
                switch (str) {
                    case "Cancelled":
                        completion = 0;
                        break;
                    case "Success":
                        completion = 1;
                        break;
                    case "Failed":
                        completion = 2;
                        break;
                    default:
                        completion = -1;
                        break;
                }
                switch (completion) {
                    case 0:
                        ((ActivityWebView) client.target).finish();
                        return;
                    case 1:
                        ((ActivityWebView) client.target).setResult(-1);
                        ((ActivityWebView) client.target).finish();
                        return;
                    case 2:
                        ((ActivityWebView) client.target).finish();
                        return;
                    default:
                        return;
                }
            default:
                // Here target is the agreements activity and payload the agreement id.
                MFAgreementsListActivity activity = (MFAgreementsListActivity) target;
                String agreementId = (String) payload;

                activity.prepareLoading();
                // The response goes to a LanguageRunnable with code 5 that holds the activity and
                // the id. The loading state is set before send().
                ApiRequest requestFactory = new RequestFactory(new LanguageRunnable(5, activity, agreementId), RequestFactory.AGREEMENT, false);
                activity.isLoading = true;
                requestFactory.addParam("agreementId", agreementId);
                requestFactory.send();
        }
    }


}
