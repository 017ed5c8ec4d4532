package com.albelix.utils;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.albelix.myfitapplib.App;

/**
 * Dialog button of BaseActivity.openModule for a native-app module that is not installed: kind 0
 * opens the app's store page in the store app, or the module's Play Store URL in a browser.
 */
public final class PlayStoreClickListener implements DialogInterface.OnClickListener {

    public final int kind;
    public final String playStoreUrl;
    public final String packageName;

    public PlayStoreClickListener(int kind, String playStoreUrl, String packageName) {
        this.kind = kind;
        this.playStoreUrl = playStoreUrl;
        this.packageName = packageName;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (kind != 0) {
            return;
        }
        try {
            Intent storeIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
            storeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            App.instance.startActivity(storeIntent);
        } catch (ActivityNotFoundException e) {
            String url = playStoreUrl != null ? playStoreUrl : "https://play.google.com/store/apps/details?id=" + packageName;
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            browserIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            App.instance.startActivity(browserIntent);
        }
    }
}
