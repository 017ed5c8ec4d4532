/*
 * Shows one playlist stream in a video view. It loads the stream's details with an account request
 * keyed by the article id, and the request's callback receives the result. onCreate reads the
 * article id and whether this is a preview, starts the load and wires the play-button overlay. In
 * onResume, a preview whose video view exists and is not playing is started again through
 * startPlayback. onDestroy removes the pending hide task from the handler and cancels the timer,
 * so neither of them runs after the screen has gone.
 */
package com.albelix.bradaLor;

import app.account.AccountRequest;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import api.ApiRequest;

import callbacks.FavouriteState;

import com.albelix.bettergll.R;
import com.albelix.gsActivity.views.MFProgressWheel;
import com.albelix.utils.AppUtils;
import com.albelix.utils.BaseActivity;
import com.albelix.utils.FlashMessage;
import com.albelix.videoPlayer.MFVideoView;
import com.albelix.videoPlayer.Stream;

import java.util.HashMap;
import java.util.Set;
import java.util.Timer;

import app.session.AppSession;

import bradalor.PlayListDetailClickListener;

import app.dispatch.DispatchRunnable;

public class PlayListActivityDetail extends BaseActivity {
    public String articleId;
    public Stream stream;
    public Boolean isPreview = false;
    public static final int defaultPosition = 0;
    public HashMap pendingParams = new HashMap<>();
    public MFVideoView videoView;
    public ImageView previewOverlay;
    public final Handler handler = new Handler();
    /**
     * A task posted on the handler below; onDestroy removes it from that handler.
     */
    public final DispatchRunnable hideTask = new DispatchRunnable(this, 23);
    public MFProgressWheel progressWheel;
    public FlashMessage flashMessage;
    public Timer timer;
    public ImageButton playButton;

    public final void loadStream() {
        // Returns without a request when the article id is null or empty, so no progress indicator
        // is shown in that case.
        if (null == articleId || articleId.length() <= 0) {
            return;
        }
        this.showProgress();

        // The request is keyed by the article id, and FavouriteState receives its response.
        ApiRequest request = new AccountRequest(articleId, 3, new FavouriteState(this, 19));
        // logged in user
        String accountId = AppSession.getAccountId();
        if (accountId != null) {
            // The account id is added only for a signed-in user, and each non-null "client_" extra
            // is added under its full key.
            request.addQueryParam(accountId, "accountId");
        }
        // client variables
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            Set s = bundle.keySet();
            for (Object o : s) {
                String key = (String) o;
                if (key.startsWith("client_")) {
                    Object o1 = bundle.get(key);
                    if (o1 != null) {
                        request.addQueryParam(o1, key);
                    }
                }
            }
        }
        request.execute();
    }

    public final void startPlayback() {
        // A stream with a preview time is only positioned, and start is not called here: it seeks
        // to prevStartTime when that is positive, or to 1 otherwise. For example, prevStartTime 0
        // seeks to 1. A stream without a preview time starts from where it is. stream must be set
        // before this is called.
        if (stream.havePreviewTime) {
            videoView.seekTo(stream.prevStartTime > 0 ? stream.prevStartTime : 1);
            return;
        }
        videoView.start();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mf_playlist_activity_detail);
        AppUtils.configureActivity(this,true);
        setupToolbar();
        getSupportActionBar().setTitle("");

        articleId = getIntent().getStringExtra("detail_view_article_id");
        try {
            // isPreview is true only when the "client_preview" string extra equals "true"; when
            // the extra is absent, the NullPointerException is caught and the value stays false.
            isPreview =  getIntent().getStringExtra("client_preview").equals("true");
        } catch (NullPointerException e) {
            // ignore
        }

        String autoplay = getIntent().getStringExtra("autoplay");
        if (autoplay != null) {
            autoplay.equalsIgnoreCase("1");
        }
        // The load starts before the overlay listener is attached, so the request can already be
        // in flight when the play overlay becomes clickable.
        this.loadStream();

        RelativeLayout overlay = (RelativeLayout) findViewById(R.id.mf_playbutton);
        overlay.setOnClickListener(new PlayListDetailClickListener(this, 0));
    }

    @Override
    public final void onResume() {
        super.onResume();

        // auto-play if a preview
        if (isPreview && this.videoView != null) {
            // Skips an already-playing video, so a resume does not seek a preview back;
            // previewOverlay must be set whenever videoView is.
            if (!videoView.isPlaying()) {
                previewOverlay.setVisibility(View.VISIBLE);
                this.startPlayback();
            }
        }
    }

    @Override
    public final void onDestroy() {
        // The hide task is removed before super.onDestroy, so a delayed run cannot touch the views
        // after destroy.
        handler.removeCallbacks(hideTask);

        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }

    /** The screen's toolbar (R.id.toolbar); its title is the stream's title. */
    public final androidx.appcompat.widget.Toolbar getToolbar() {
        return (androidx.appcompat.widget.Toolbar) findViewById(R.id.toolbar);
    }
}
