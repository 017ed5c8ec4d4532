package com.albelix.gsClass;

import android.content.Intent;

import java.util.regex.Matcher;

import com.albelix.bettergll.R;
import com.albelix.splash.DeepLinkInfo;

import app.fentelor.PostActionFlashListener;

/** GS details: the share link was created, so the share sheet opens with the class text and the link. */
public final class DeepLinkResultTask implements Runnable {
    public final PostActionFlashListener owner;
    public final DeepLinkInfo deepLink;

    public DeepLinkResultTask(PostActionFlashListener owner, DeepLinkInfo deepLink) {
        this.owner = owner;
        this.deepLink = deepLink;
    }

    @Override
    public void run() {
        GSActivityScheduleDetails details = owner.details;
        details.hideProgress();
        String text = "";
        // Without a title or a site name the text stays empty, apart from the link.
        if (details.scheduleItem != null && details.scheduleItem.getTitle() != null
                && details.scheduleItem.getSite() != null && details.scheduleItem.getSite().name != null) {
            text = details.getString(R.string.gs_class_share_template)
                    .replaceFirst("#classname#", Matcher.quoteReplacement(details.scheduleItem.getTitle()))
                    .replaceFirst("#clubname#", Matcher.quoteReplacement(details.scheduleItem.getSite().name));
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, details.getString(R.string.mf_share_subject));
        String url = deepLink != null ? deepLink.getDeepLinkUrl() : null;
        intent.putExtra(Intent.EXTRA_TEXT, url == null ? text : text + ": " + url);
        details.startActivityForResult(Intent.createChooser(intent, details.getString(R.string.Share_Heading)), 25);
    }
}
