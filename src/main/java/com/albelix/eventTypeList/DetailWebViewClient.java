/*
 * Routes links tapped inside a detail screen's WebView so the WebView never navigates by itself.
 * shouldOverrideUrlLoading sends deep links to the hosting activity's handleDeepLink and passes
 * every other URL to handleLink. handleLink hands tel:, mailto: and .pdf URLs to outside apps
 * through App.instance and opens all remaining URLs in ActivityWebView. When no app can take an
 * outside intent, the ActivityNotFoundException is swallowed. The host's concrete class must match
 * activityType, because each branch casts host to one specific detail activity.
 */
package com.albelix.eventTypeList;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.MailTo;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.albelix.info.InfoDetailActivity;
import com.albelix.module.WebModule;
import com.albelix.myfitapplib.ActivityWebView;
import com.albelix.myfitapplib.App;
import com.albelix.news.NewsDetailActivity;
import com.albelix.rewards.RewardDetailActivity;
import com.albelix.utils.AppUtils;
import com.albelix.utils.BaseActivity;

import parcel.ParcelHelper;

public final class DetailWebViewClient extends WebViewClient {

    /**
     * Chooses the class host is cast to: 0 is EventTypeDetailActivity, 1 is InfoDetailActivity, 2
     * is NewsDetailActivity, and any other value is RewardDetailActivity.
     */
    public final int activityType;
    public final BaseActivity host;

    public DetailWebViewClient(BaseActivity host, int activityType) {
        this.activityType = activityType;
        this.host = host;
    }

    /**
     * Always returns true. The checks run in order, so a mailto: link ending in .pdf still goes to
     * the mail branch.
     */
    public final boolean handleLink(WebView view, String url) {

        // Tel:
        if (url.startsWith("tel:")) {

            final Intent configureIntent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
            // Needed because the intent is started from the application context, which is not an
            // activity and has no task of its own.
            configureIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                App.instance.startActivity(configureIntent);
            } catch (ActivityNotFoundException e) {
                // No application to dial
            }

            // Plain email
        } else if (url.startsWith("mailto:")) {

            // Recipients and CC arrive comma-separated in the URI and are split into arrays, so
            // two recipients give a two-element EXTRA_EMAIL. The intent data is a bare mailto: so
            // that only mail apps are offered.
            MailTo mt = MailTo.parse(url);
            Intent intent = new Intent(android.content.Intent.ACTION_SENDTO, Uri.parse("mailto:"));
            if (mt.getTo() != null) {
                intent.putExtra(android.content.Intent.EXTRA_EMAIL, mt.getTo().split(","));
            }
            intent.putExtra(android.content.Intent.EXTRA_TEXT, mt.getBody());
            intent.putExtra(android.content.Intent.EXTRA_SUBJECT, mt.getSubject());
            if (mt.getCc() != null) {
                intent.putExtra(android.content.Intent.EXTRA_CC, mt.getCc().split(","));
            }
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                App.instance.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                // No application to send email
            }

            // PDF
        } else if (url.endsWith(".pdf")) {

            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.parse(url), "application/pdf");
            Intent chooser = Intent.createChooser(intent, "Open File");
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                App.instance.startActivity(chooser);
            } catch (ActivityNotFoundException e) {
                // NO application to view PDF!!
            }

        } else {

            // Any other link is opened in an in-app web view
            Intent i = new Intent(view.getContext(), ActivityWebView.class);
            // The URL reaches ActivityWebView wrapped in a WebModule parcel under
            // Module_PARCEL_KEY. This call uses the WebView's own context, so no NEW_TASK flag is
            // set.
            WebModule module = new WebModule();
            module.setWebViewUrl(url);
            i.putExtra("Module_PARCEL_KEY", ParcelHelper.wrap(WebModule.class, module));
            view.getContext().startActivity(i);
            return true;
        }
        return true;
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {

        // Deep links go to the hosting activity, everything else is handled here
        switch (activityType) {
            case 0:
                if (AppUtils.isDeepLink(url)) {

                    // Throws ClassCastException if host is not an EventTypeDetailActivity; the
                    // other cases behave the same with their own classes.
                    EventTypeDetailActivity activity = (EventTypeDetailActivity)host;
                    activity.handleDeepLink(url);

                } else {

                    handleLink(view, url);
                }
                // Returning true in every case stops the WebView from loading the URL itself.
                return true;
            case 1:
                if (AppUtils.isDeepLink(url)) {

                    InfoDetailActivity activity = (InfoDetailActivity)host;
                    activity.handleDeepLink(url);

                } else {

                    handleLink(view, url);
                }
                return true;
            case 2:
                if (AppUtils.isDeepLink(url)) {

                    NewsDetailActivity activity = (NewsDetailActivity)host;
                    activity.handleDeepLink(url);

                } else {

                    handleLink(view, url);
                }
                return true;
            default:
                if (AppUtils.isDeepLink(url)) {

                    RewardDetailActivity activity = (RewardDetailActivity)host;
                    activity.handleDeepLink(url);

                } else {

                    handleLink(view, url);
                }
                return true;
        }

    }
}
