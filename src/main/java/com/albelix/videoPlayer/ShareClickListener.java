package com.albelix.videoPlayer;

import android.content.Intent;
import android.view.View;

import com.albelix.bettergll.R;
import com.albelix.module.WebModule;
import com.albelix.myfitapplib.ActivityWebView;
import parcel.ParcelHelper;
import app.session.AppSession;

/**
 * One click handler for the cast/share sheet. action 0 opens the cable page, 4 the adapter list, 5
 * shares a link, 1 to 3 only close, and any other value opens the magic link page.
 */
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
                CastShareBottomSheet castShare = this.sheet;
                castShare.dismiss();
                Intent intent = new Intent(castShare.getContext(), ActivityWebView.class);
                WebModule module = new WebModule();
                AppSession app = AppSession.current();
                // The URL is read from preferences once and then cached on the session. A missing
                // key gives "".
                if (app.tvAdapterListUrl == null) {
                    app.tvAdapterListUrl = app.getPreferences().getString("tvAdapterListUrl", "");
                }

                module.setWebViewUrl(app.tvAdapterListUrl);
                intent.putExtra("Module_PARCEL_KEY", ParcelHelper.toParcel(WebModule.class, module));
                castShare.getContext().startActivity(intent);
                return;
            }
            case 5: {
                CastShareBottomSheet castShare1 = this.sheet;
                castShare1.dismiss();
                // Without a stream or a selected cast id the sheet still closes, but nothing is
                // shared.
                if (castShare1.currentStream == null || castShare1.selectedCastId == null) {
                    return;
                }

                String shareText = String.format(castShare1.getString(R.string.LIVE_STREAM_SHARE_SHARE_TO_LAP_MESSAGE), castShare1.currentStream.getTitle());
                AppSession app1 = AppSession.current();
                if (app1.atHomeUrl == null) {
                    app1.atHomeUrl = app1.getPreferences().getString("atHomeUrl", "");
                }

                // For example, stream id 42 and cast id "abc" give atHomeUrl +
                // "/player/42?token=abc".
                String shareUrl = app1.atHomeUrl + "/player/" + castShare1.currentStream.getId() + "?token=" + castShare1.selectedCastId;
                Intent intent1 = new Intent("android.intent.action.SEND");
                intent1.setType("text/plain");
                // The message and the URL are joined with no separator.
                intent1.putExtra("android.intent.extra.TEXT", shareText + shareUrl);
                castShare1.startActivity(Intent.createChooser(intent1, shareText));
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
                CastShareBottomSheet castShare = this.sheet;
                castShare.logCastEvent("Cable");
                // Action 0 and the default only log the choice and switch the page. The sheet
                // stays open.
                castShare.currentPage = SharePage.ShareViaCable;
                castShare.updateSharePage();
                return;
            }
            default: {
                CastShareBottomSheet castShare1 = this.sheet;
                castShare1.logCastEvent("MagicLink");
                castShare1.currentPage = SharePage.ShareToLap;
                castShare1.updateSharePage();
            }
        }
    }
}
