/*
 * Handles a created deep link on the details screen. It hides loading, then either passes the link
 * to addToCalendar when that was pending, or builds a plain-text share intent. The pending action
 * is cleared at the end in both cases.
 */
package com.albelix.blClass;

import android.content.Intent;

import java.util.regex.Matcher;

import com.albelix.bettergll.R;
import com.albelix.splash.DeepLinkInfo;

import app.account.ObjectUtils;
import app.activity.callbacks.ScheduleDeepLinkCallback;

public final class ShareTask implements Runnable {
    public final ScheduleDeepLinkCallback activity;
    public final DeepLinkInfo deepLink;

    public ShareTask(ScheduleDeepLinkCallback activity, DeepLinkInfo deepLink) {
        this.activity = activity;
        this.deepLink = deepLink;
    }

    @Override
    public final void run() {
        BLActivityScheduleDetails self = this.activity.details;
        self.hideLoading();
        BLActivityScheduleDetails.PendingAction pendingAction = self.pendingAction;
        BLActivityScheduleDetails.PendingAction pendingActionNext = BLActivityScheduleDetails.PendingAction.AddToCalendar;
        DeepLinkInfo deepLink = this.deepLink;
        // The same deep-link result serves both calendar and share, so the pending action decides
        // which one receives it.
        if (pendingAction == pendingActionNext) {
            self.addToCalendar(deepLink);
        } else {
            Intent share = new Intent("android.intent.action.SEND");
            share.setType("text/plain");

            // The text stays empty unless the title, site and site name are all present.
            // replaceFirst replaces only the first placeholder, and the replacement is quoted so
            // $ and \ stay literal.
            String shareText = "";
            if (self.scheduleItem.getTitle() != null && self.scheduleItem.getSite() != null && self.scheduleItem.getSite().getName() != null) {
                String shareTemplate = self.getString(R.string.gs_class_share_template);
                // For a template "Join #classname# at #clubname#", title "Yoga" and site name
                // "Gym", the text becomes "Join Yoga at Gym".
                String clubReplaced = shareTemplate.replaceFirst("#classname#", Matcher.quoteReplacement(self.scheduleItem.getTitle())).replaceFirst("#clubname#", Matcher.quoteReplacement(self.scheduleItem.getSite().getName()));
                shareText = clubReplaced;
            }

            share.putExtra("android.intent.extra.SUBJECT", self.getString(R.string.gs_share_title));

            // Without a link URL the text is shared alone; with one, the URL follows after ": ",
            // e.g. "Join Yoga at Gym: <url>". An empty text yields ": <url>".
            if (deepLink == null || deepLink.getDeepLinkUrl() == null) {
                share.putExtra("android.intent.extra.TEXT", shareText);
            } else {
                share.putExtra("android.intent.extra.TEXT", ObjectUtils.newBuilderWithTwo(shareText, ": ").append(deepLink.getDeepLinkUrl()).toString());
            }

            Intent chooser = Intent.createChooser(share, self.getString(R.string.Share_Heading));
            // The chooser is started with request code 25.
            self.startActivityForResult(chooser, 25);
        }
        // Cleared after either branch so a later deep-link result does not repeat this action.
        self.pendingAction = BLActivityScheduleDetails.PendingAction.None;
    }
}
