/*
 * Handles clicks in CastShareBottomSheet, with action choosing the behavior. Action 4 opens a web
 * view for tvAdapterListUrl, and 5 shares a player link through the system chooser. Actions 1 to 3
 * only dismiss the sheet. Action 0 logs Cable and switches to the cable share page; any other
 * value logs MagicLink and switches to the share-to-lap page.
 */
package com.albelix.videoPlayer;

import android.content.Intent;
import android.view.View;

import com.albelix.bettergll.R;
import com.albelix.module.WebModule;
import com.albelix.myfitapplib.ActivityWebView;
import parcel.ParcelHelper;
import app.session.AppSession;

public final class ShareClickListener implements android.view.View.OnClickListener {
    public final int action;
    public final com.albelix.videoPlayer.CastShareBottomSheet sheet;

    public ShareClickListener(com.albelix.videoPlayer.CastShareBottomSheet castShareBottomSheet, int action) {
        super();
        this.action = action;
        this.sheet = castShareBottomSheet;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 4: {
                sheet.dismiss();
                Intent intent = new Intent(sheet.getContext(), ActivityWebView.class);
                WebModule module = new WebModule();
                AppSession app = AppSession.current();
                // The URL is read from preferences only while the cached field is null, then stays
                // cached on AppSession. A missing preference yields an empty URL.
                if (app.tvAdapterListUrl == null) {
                    app.tvAdapterListUrl = app.getPreferences().getString("tvAdapterListUrl", "");
                }

                module.setWebViewUrl(app.tvAdapterListUrl);
                intent.putExtra("Module_PARCEL_KEY", ParcelHelper.toParcel(WebModule.class, module));
                sheet.getContext().startActivity(intent);
                return;
            }
            case 5: {
                sheet.dismiss();
                // The sheet is dismissed before this check, so a missing stream or cast id closes
                // the sheet without sharing.
                if (sheet.currentStream == null || sheet.selectedCastId == null) {
                    return;
                }

                String shareText = String.format(sheet.getString(R.string.LIVE_STREAM_SHARE_SHARE_TO_LAP_MESSAGE), sheet.currentStream.getTitle());
                AppSession app = AppSession.current();
                if (app.atHomeUrl == null) {
                    app.atHomeUrl = app.getPreferences().getString("atHomeUrl", "");
                }

                // For example, atHomeUrl host, stream id 42 and cast id abc give
                // host/player/42?token=abc, which is appended directly after the message text.
                String shareUrl = app.atHomeUrl + "/player/" + sheet.currentStream.getId() + "?token=" + sheet.selectedCastId;
                Intent intent = new Intent("android.intent.action.SEND");
                intent.setType("text/plain");
                intent.putExtra("android.intent.extra.TEXT", shareText + shareUrl);
                sheet.startActivity(Intent.createChooser(intent, shareText));
                return;
            }
            case 3: {
                this.sheet.dismiss();
                return;
            }
            case 2: {
                this.sheet.dismiss();
                return;
            }
            case 1: {
                this.sheet.dismiss();
                return;
            }
            case 0: {
                sheet.logCastEvent("Cable");
                sheet.currentPage = SharePage.ShareViaCable;
                sheet.updateSharePage();
                return;
            }
            // Any action outside 0 to 5 lands here.
            default: {
                sheet.logCastEvent("MagicLink");
                sheet.currentPage = SharePage.ShareToLap;
                sheet.updateSharePage();
            }
        }
    }
}
