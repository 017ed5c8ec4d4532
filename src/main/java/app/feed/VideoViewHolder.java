/*
 * Binds one video preview in a section list and opens the item's action when tapped. loadVideo
 * sets the video URI with account headers. PreparedListener, PreviewTimerTask and
 * SeekCompleteListener then drive muted playback that loops the preview section. stream must be
 * set before loadVideo, startPlayback or onClick, since each reads it without a null check.
 * positionTimer and progressRunner are used by those callbacks.
 */
package app.feed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.albelix.bettergll.R;
import com.albelix.module.BradaLorModule;
import com.albelix.bradaLor.BradaLorTabActivity;
import com.albelix.utils.AppUtils;
import com.albelix.videoPlayer.MFVideoView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;

import app.session.AppSession;
import content.ContentItem;
import content.WidgetStyle;
import app.member.MemberProfile;
import parcel.ParcelHelper;
import recycler.ItemViewHolder;
import app.store.UserStore;

public final class VideoViewHolder extends ItemViewHolder implements View.OnClickListener {
    public final SectionAdapter adapter;
    /**
     * Rebuilt on each loadVideo call, so headers from an earlier load do not carry over.
     */
    public HashMap requestHeaders;
    public final TextView titleView;
    public final MFVideoView videoView;
    public ContentItem stream = null;
    public WidgetStyle streamInfo = null;
    public final Handler handler = new Handler();
    /**
     * Run by PreparedListener.onPrepared once the media is ready.
     */
    public final ActionRunnable progressRunner = new ActionRunnable(this, 1);
    public final ImageView thumbnailView;
    /**
     * Null until the first onPrepared. Each prepare assigns a new Timer.
     */
    public Timer positionTimer = null;

    public VideoViewHolder(SectionAdapter sectionAdapter, View view) {
        super(view);
        this.requestHeaders = new HashMap();
        this.adapter = sectionAdapter;
        this.titleView = (TextView) view.findViewById(R.id.title);
        this.thumbnailView = (ImageView) view.findViewById(R.id.image);
        this.videoView = (MFVideoView) view.findViewById(R.id.video_view);
        view.setOnClickListener(this);
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        SectionAdapter sectionAdapter = this.adapter;
        // Unlike ProductCardViewHolder, the host here may be any Context.
        Context context = (Context) sectionAdapter.context;
        ArrayList intents = AppUtils.buildIntents(context, this.stream.action);
        if (intents.size() == 0) {
            return;
        }
        Intent[] intentArr = new Intent[intents.size()];
        int size = intents.size();
        int i = 0;
        int index = 0;
        while (index < size) {
            Intent intent = (Intent) intents.get(index);
            index++;
            // The module extra is added only when hosted in a BradaLorTabActivity. Elsewhere the
            // intents go out unchanged.
            if (context instanceof BradaLorTabActivity) {
                // Here the module is wrapped as com.albelix.module.Module.
                intent.putExtra("Module_PARCEL_KEY", ParcelHelper.wrap(com.albelix.module.Module.class, (BradaLorModule) ((BradaLorTabActivity) context).getModule()));
            }
            int i2 = i + 1;
            intentArr[i] = intent;
            i = i2;
        }
        context.startActivities(intentArr);
    }

    public final void startPlayback() {
        MFVideoView mFVideoView = this.videoView;
        if (this.stream.havePreviewTime) {
            int i = this.stream.previewStartTime;
            // A start of zero or below becomes 1 ms, so a seek is always issued and its completion
            // starts playback through SeekCompleteListener. Example: previewStartTime 0 gives
            // seekTo(1).
            if (i <= 0) {
                i = 1;
            }
            mFVideoView.seekTo(i);
        } else {
            // Without preview times, playback starts directly with no seek.
            mFVideoView.start();
        }
    }

    public final void loadVideo() {
        this.requestHeaders = new HashMap();
        // Each header is added only when its value is present. When neither is present, an empty
        // map is passed.
        if (AppSession.getAccountId() != null) {
            this.requestHeaders.put("x-mfa-aid", AppSession.getAccountId());
        }
        MemberProfile mFUserForCurrentAccount = UserStore.getMFUserForCurrentAccount();
        if (mFUserForCurrentAccount != null) {
            this.requestHeaders.put("x-mfa-id", mFUserForCurrentAccount.getMemberId());
        }
        // videoUrl is parsed as given, and the headers are sent with the media request.
        this.videoView.setVideoURI(Uri.parse(this.stream.videoUrl), this.requestHeaders);
    }
}
