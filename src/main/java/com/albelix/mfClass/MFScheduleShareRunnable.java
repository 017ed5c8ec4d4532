/*
 * Runs after a deep link has been created for a schedule detail. It hides progress, then either
 * passes the link to the calendar add or opens a share chooser. The shared text fills the class
 * and club names into a template and adds the link URL when there is one. The pending action is
 * reset afterwards.
 */
package com.albelix.mfClass;

import android.content.Intent;

import java.util.regex.Matcher;

import app.account.ObjectUtils;

import com.albelix.bettergll.R;
import com.albelix.splash.DeepLinkInfo;

public final class MFScheduleShareRunnable implements Runnable {
    public final DeepLinkInfo deepLink;
    public final ScheduleDetailCallbacks owner;

    public MFScheduleShareRunnable(ScheduleDetailCallbacks scheduleDetailCallbacks, DeepLinkInfo deepLinkInfo) {
        this.owner = scheduleDetailCallbacks;
        this.deepLink = deepLinkInfo;
    }

    @Override
    public final void run() {
        ScheduleDetailCallbacks scheduleDetailCallbacks = this.owner;
        MFActivityScheduleDetail scheduleDetail = scheduleDetailCallbacks.detail;
        scheduleDetail.hideProgress();
        DeepLinkInfo deepLinkInfo = this.deepLink;
        // A pending calendar add takes the link instead of the share sheet.
        if (scheduleDetail.pendingAction == MFActivityScheduleDetail.ScheduleAction.AddToCalendar) {
            MFActivityScheduleDetail.addToCalendar(scheduleDetail, deepLinkInfo);
        } else {
            Intent intent = new Intent("android.intent.action.SEND");
            intent.setType("text/plain");
            String string = "";
            // The template is filled only when the title, the site and the site name are all
            // non-null; otherwise the text is empty. quoteReplacement keeps any $ or \ in the
            // names from being read as group references by replaceFirst.
            if (scheduleDetail.scheduleItem.getTitle() != null && scheduleDetail.scheduleItem.getSite() != null && scheduleDetail.scheduleItem.getSite().getName() != null) {
                string = scheduleDetail.getString(R.string.gs_class_share_template).replaceFirst("#classname#", Matcher.quoteReplacement(scheduleDetail.scheduleItem.getTitle())).replaceFirst("#clubname#", Matcher.quoteReplacement(scheduleDetail.scheduleItem.getSite().getName()));
            }
            intent.putExtra("android.intent.extra.SUBJECT", scheduleDetail.getString(R.string.mf_share_subject));
            // The URL is added only when both the link and its URL are non-null, joined to the
            // text after ": ".
            intent.putExtra("android.intent.extra.TEXT", (deepLinkInfo == null || deepLinkInfo.getDeepLinkUrl() == null) ? string : ObjectUtils.newBuilderWithTwo(string, ": ").append(deepLinkInfo.getDeepLinkUrl()).toString());
            // Request code 25 identifies the chooser's result when the activity receives it.
            scheduleDetail.startActivityForResult(Intent.createChooser(intent, scheduleDetail.getString(R.string.Share_Heading)), 25);
        }
        // The reset runs on both branches, so each pending action is consumed by a single link
        // result.
        scheduleDetail.pendingAction = MFActivityScheduleDetail.ScheduleAction.None;
    }
}
