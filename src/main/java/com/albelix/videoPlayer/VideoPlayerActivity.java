/*
 * Plays one stream on screen, chosen by the id in the launch intent. The stream is loaded from a
 * backend request and put on screen by onStreamLoaded, which fills the title, poster, media
 * controls and authenticated video source, then starts the AppSync stream subscription and the
 * periodic refresh runnable. Later status updates go through updateStreamStatus, which drives
 * poster, message and playback state and may open the live comments panel. The panel, its
 * RecyclerView and its comment and reaction subscriptions are built once in showComments and
 * dropped in onStop. Playback switches between the local video view and a connected Cast session,
 * and state changes are recorded as analytics events.
 */
package com.albelix.videoPlayer;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.compose.runtime.q2_2;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amazonaws.amplify.generated.graphql.DidAddItemCommentSubscription;
import com.amazonaws.amplify.generated.graphql.DidReactionUpdatedSubscription;
import com.amazonaws.amplify.generated.graphql.ListAllItemCommentsQuery;
import com.amazonaws.amplify.generated.graphql.OnUpdateStreamSubscription;
import com.amazonaws.mobileconnectors.appsync.AppSyncSubscriptionCall;
import com.apollographql.apollo.api.OperationName;
import com.apollographql.apollo.api.internal.Utils;
import com.albelix.bettergll.R;
import com.albelix.extend.MFRobotoTextView;
import com.albelix.myfitapplib.App;
import com.albelix.utils.AppInstallationManager;
import com.albelix.utils.AppSyncClientHolder;
import com.albelix.utils.AuthFlowHandler;
import com.albelix.utils.BaseActivity;
import com.albelix.utils.DateHelper;
import jp.wasabeef.glide.transformations.BlurTransformation;
import com.albelix.utils.EventRecorder;
import com.albelix.utils.EventType;
import com.albelix.utils.FlashMessage;
import com.albelix.utils.NotificationPayload;
import com.albelix.utils.ActionType;
import com.albelix.utils.floatingHearts.HeartsView;
import com.albelix.info.DispatchCallback;
import com.albelix.mfClass.MultiCallbackHandler;
import app.listeners.ClickHandler;
import app.listeners.ClickHandler2;
import app.feed.CompletionListener;
import app.feed.ErrorListener;
import app.api.callback.DialogClickListener;
import app.account.AccountRequest;
import app.account.ObjectUtils;
import app.session.AppSession;
import com.petersamokhin.android.floatinghearts.HeartsRenderer;
import api.requests.RequestFactory;
import api.ApiRequest;
import app.member.MemberProfile;
import app.store.UserStore;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

/**
 * Most fields are public so that the listener and callback helpers built with this activity can
 * read and change them directly; views are looked up once in onCreate and the stream is only
 * non-null after onStreamLoaded has run.
 */
public class VideoPlayerActivity
        extends BaseActivity {

    public static final int DEFAULT_CODE = 0;
    /**
     * Starts LOCAL and is set again on every onResume by setPlaybackMode, according to whether the
     * Cast session is connected.
     */
    public PlaybackMode playbackMode = PlaybackMode.LOCAL;
    public ImageView posterImage;
    /**
     * Replaced with a fresh map by setVideoSource and reused by setPlaybackMode when local
     * playback is reloaded after casting ends.
     */
    public HashMap<String, String> requestHeaders = new HashMap<>();
    public boolean isReady = false;
    public Integer playbackPosition = 0;
    public boolean autoplay = false;
    public LinearLayout messageView;
    public boolean landscape = false;
    public FrameLayout castWrapper;
    public String authToken;
    public String streamId;
    public boolean pendingStart = false;
    /**
     * Stays non-null once subscribed, which keeps subscribeStreamUpdates from opening a second
     * subscription; onDestroy cancels it and sets it back to null.
     */
    public AppSyncSubscriptionCall streamSubscription;
    public ImageButton chatButton,
            closeButton,
            playerButton,
            shareButton,
            titleShareButton,
            titleCloseButton,
            titleChatButton;
    public ImageView categoryImage;
    public MFVideoView videoView;
    public com.google.android.gms.cast.framework.CastSession castSession;
    public MFRobotoTextView titleText, subTitleText, castLabel;
    public ProgressBar bufferProgress;
    public FlashMessage flashMessage;
    public com.google.android.gms.cast.framework.CastContext castContext;
    public PlayerControls mediaController;
    public CastSessionListener castCallback;
    public final int delayMs = 300;
    public Stream stream;
    public MFRobotoTextView messageTitle;
    public MFRobotoTextView messageDesc;
    public LinearLayout liveBanner;
    public MFRobotoTextView liveCount;
    public LiveCommentsController commentsPanel;
    public LinearLayout outerView;
    public LinearLayout commentView, titleView, playerView;
    /**
     * Receives the delayed PlayerTaskRunner posted by updateStreamStatus when a stream with
     * comments finishes; onDestroy clears every callback and message on it.
     */
    public final Handler hideHandler = new Handler();
    public final Handler refreshHandler = new Handler();
    /**
     * Boxed flag set to TRUE by showComments and read by updateLayout and updateChatButtons to
     * choose the comments layout and chat icon.
     */
    public Boolean commentsVisible = false;
    public Date lastUpdated;
    /**
     * Playback position in milliseconds, captured in onPause for VOD and in reportPlayerStatus,
     * and used by onResume to seek back after restarting a VOD.
     */
    public int resumePosition = 0;
    public PermissionState requestState = PermissionState.NONE;

    /**
     * Applies a new status from the stream subscription or refresh callbacks; comments are opened
     * or their delayed task scheduled only on an actual change, but the switch below runs on every
     * call.
     */
    public static void updateStreamStatus(VideoPlayerActivity activity, StreamState status) {
        if (activity.stream.getStatus() != status) {
            activity.stream.setStatus(status);
            // Comments appear for LIVE and PAUSED because those are the states in which
            // updateChatButtons also offers the chat toggle.
            if (activity.stream.getCommentsEnabled() && (status == StreamState.LIVE || status == StreamState.PAUSED)) {
                activity.showComments();
            } else if (activity.stream.getCommentsEnabled() && status == StreamState.DONE) {
                // The extension is in seconds and is scaled to milliseconds for postDelayed, so an
                // extension of 30 posts the task after 30000 ms.
                activity.hideHandler.postDelayed(new PlayerTaskRunner(activity, 0), activity.stream.getCommentsEndTimeExtension() * 1000);
            }
        }
        // Stored again unconditionally so the switch and updateMessageView always read the status
        // just passed in, even when it did not change.
        activity.stream.setStatus(status);
        switch (status) {
            // A repeated LIVE update calls startPlayback again, which hides the poster and calls
            // start on the video view once more.
            case LIVE:
                activity.startPlayback();
                break;
            // In the WAIT, DONE and PAUSED cases the poster is shown (VISIBLE is 0) and the play
            // button and message view are hidden (GONE is 8) before updateMessageView decides
            // whether the message shows.
            case WAIT:
                activity.posterImage.setVisibility(0);
                activity.playerButton.setVisibility(8);
                activity.messageView.setVisibility(8);
                activity.videoView.pause();
                activity.subscribeStreamUpdates();
                break;
            case DONE:
                activity.posterImage.setVisibility(0);
                activity.playerButton.setVisibility(8);
                activity.messageView.setVisibility(8);
                activity.videoView.pause();
                activity.subscribeStreamUpdates();
                break;
            // PAUSED also reloads the video source, so the view gets a new URI with freshly built
            // headers when the stream comes back.
            case PAUSED:
                activity.posterImage.setVisibility(0);
                activity.playerButton.setVisibility(8);
                activity.messageView.setVisibility(8);
                activity.videoView.pause();
                activity.subscribeStreamUpdates();
                activity.setVideoSource();
                break;
            // NONE only pauses the player and leaves the poster and buttons as they were.
            case NONE:
                activity.videoView.pause();
                break;
            default:
                break;
        }
        // Runs for every status, so the message overlay always matches the stored status after
        // this call.
        activity.updateMessageView();
    }

    /**
     * Completes the load started by loadStream or refreshStream; every method called from here
     * reads activity.stream, so it is assigned first.
     */
    public static void onStreamLoaded(VideoPlayerActivity activity, Stream stream) {
        activity.stream = stream;
        // A null title or subtitle is shown as an empty string.
        String title = stream.getTitle() != null ? activity.stream.getTitle() : "";
        String subTitle = activity.stream.getSubTitle() != null ? activity.stream.getSubTitle() : "";
        activity.titleText.setText(title);
        activity.subTitleText.setText(subTitle);
        // Glide rejects loads started for a destroyed activity, so both image loads are skipped
        // once the activity is finishing or destroyed.
        if (!activity.isFinishing() && !activity.isDestroyed()) {
            com.bumptech.glide.Glide.with(activity).load(activity.stream.getPosterImage()).into(activity.posterImage);
            com.bumptech.glide.RequestBuilder<android.graphics.drawable.Drawable> blurredRequest = com.bumptech.glide.Glide.with(activity).load(activity.stream.getPosterImage());
            // The same poster is loaded a second time through a blur transformation with radius 50
            // for the category image behind the player.
            BlurTransformation blur = new BlurTransformation(50);
            blurredRequest.apply(com.bumptech.glide.request.RequestOptions.bitmapTransform(blur)).into(activity.categoryImage);
        }
        // seeking is only offered when the stream is not live
        PlayerControls controls = new PlayerControls(activity, activity.stream.getStatus() != StreamState.LIVE);
        // The controls keep a reference back to this activity and are attached to the video view
        // as its media controller, replacing any controller from an earlier load.
        controls.activity = activity;
        activity.mediaController = controls;
        controls.setAnchorView(activity.videoView);
        activity.videoView.setMediaController(activity.mediaController);
        // Sets the URI with authentication headers before the live banner, subscription and
        // message view are updated, so they all act on the new stream.
        activity.setVideoSource();
        activity.updateLiveBanner();
        activity.subscribeStreamUpdates();
        activity.updateMessageView();
        // Only VOD streams get the play button; live streams rely on their status to start
        // playback.
        if (activity.stream.getType() == StreamType.VOD) {
            activity.playerButton.setVisibility(0);
        }
        if (activity.stream.getCommentsEnabled() && (activity.stream.getStatus() == StreamState.LIVE || activity.stream.getStatus() == StreamState.PAUSED)) {
            activity.showComments();
        }
        activity.updateShareButtons();
        activity.updateChatButtons();
        // Run directly once on the calling thread to start the refresh cycle.
        activity.refreshRunnable.run();
    }

    /**
     * The label text is prefix plus a space, built by ObjectUtils.concat, followed by the current
     * Cast device name or the unknown-device string.
     */
    public static void setCastLabel(VideoPlayerActivity activity, String prefix) {
        activity.castLabel.setText(ObjectUtils.concat(prefix, " ").append(activity.getDeviceName()).toString());
    }

    /**
     * Refetches the stream with the same token and stream id headers used for the video source;
     * the StreamCallback built with code 1 handles the reply.
     */
    public static void refreshStream(VideoPlayerActivity activity) {
        // The progress wheel is only shown when the bar is GONE (8), so a wheel that is already
        // visible is not shown twice.
        if (activity.bufferProgress.getVisibility() == 8) {
            activity.showProgressWheel();
        }
        ApiRequest request = new RequestFactory(new StreamCallback(activity, 1), 9, false);
        request.method = "GET";
        request.addHeader("x-token", activity.authToken);
        request.addHeader("x-stream-id", activity.streamId);
        request.execute();
    }

    /**
     * Static entry for helpers that need the default back behaviour without the Cast confirmation
     * dialog that onBackPressed adds.
     */
    public static void callSuperOnBackPressed(VideoPlayerActivity activity) {
        activity.superOnBackPressed();
    }

    /**
     * Lays out title, player and comments for the current orientation and restyles the comments
     * panel; called on creation, rotation and when comments open.
     */
    public final void updateLayout() {

        // Both width and height come from the default display, so in landscape the width is the
        // long side.
        DisplayMetrics tmetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(tmetrics);
        int measuredWidth = tmetrics.widthPixels;
        int i3 = 0;
        int measuredHeight = tmetrics.heightPixels;
        // 16:9 player
        int playerHeight = (int) (tmetrics.widthPixels * 0.5625d);
        LinearLayout.LayoutParams layout = new LinearLayout.LayoutParams(measuredWidth, playerHeight);

        // Orientation 2 is Configuration.ORIENTATION_LANDSCAPE and 1 is ORIENTATION_PORTRAIT; with
        // an undefined orientation only the panel styling and outer view below are updated.
        if (getResources().getConfiguration().orientation == 2) {

            titleView.setVisibility(8);
            closeButton.setVisibility(0);
            // In landscape the player fills its parent (-1 is MATCH_PARENT) and the title bar is
            // hidden so the video can use the whole screen.
            RelativeLayout.LayoutParams playerParams = new RelativeLayout.LayoutParams(-1, -1);
            playerView.setLayoutParams(playerParams);
            // 1024 is WindowManager.LayoutParams.FLAG_FULLSCREEN, which hides the status bar; the
            // portrait branch clears the same flag.
            getWindow().addFlags(1024);
            // Comments take two thirds of the screen height, for example 720 px of a 1080 px
            // landscape height.
            double chatHeight = measuredHeight * 0.6666666666666666d;
            if (commentsVisible.booleanValue()) {
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, (int) chatHeight);
                // Rule 12 is ALIGN_PARENT_BOTTOM, so the comments overlay sits at the bottom of
                // the video, offset by the padding set next.
                params.addRule(12);

                commentView.setPadding( 100, -100,150, 50);

                commentView.setLayoutParams(params);
                commentView.setVisibility(i3);
            } else {
                commentView.setVisibility(8);
            }
        } else if (getResources().getConfiguration().orientation == 1) {

            // In portrait the title bar with its own share, chat and close buttons is shown, so
            // the overlay close button is hidden.
            titleView.setVisibility(i3);
            closeButton.setVisibility(8);
            getWindow().clearFlags(1024);
            if (commentsVisible.booleanValue()) {
                commentView.setVisibility(i3);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, -2);
                params.addRule(3, playerView.getId());
                // The negative top margin pulls the comments up over the bottom of the player by
                // 40 * xdpi / 160 px, for example -120 px at an xdpi of 480; rule 3 is BELOW.
                params.setMargins(0, -Math.round(40.0f * (getResources().getDisplayMetrics().xdpi / 160.0f)), 0, 0);

                commentView.setLayoutParams(params);
                commentView.setPadding(0, 0, 0, 0);
                // With comments the player keeps the 16:9 height below the title so the comments
                // have room under it.
                RelativeLayout.LayoutParams params6 = new RelativeLayout.LayoutParams(measuredWidth, playerHeight);
                params6.addRule(3, titleView.getId());
                playerView.setLayoutParams(params6);
            } else {
                commentView.setVisibility(8);
                // Without comments the player takes all space below the title bar.
                RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(-1, -1);
                params2.addRule(3, titleView.getId());
                playerView.setLayoutParams(params2);
            }
        }

        // The panel is restyled only when it exists and is visible, using the landscape flag kept
        // by showComments and onConfigurationChanged.
        if (this.commentsVisible.booleanValue() && this.commentsPanel != null) {

            // The controller's scrolling flag, the adapter's own-comment flag and the list's
            // fading edge all take the landscape value.
            boolean z = this.landscape;
            LiveCommentsController commentsController = this.commentsPanel;
            View editText = commentsController.commentInput;
            View horizontalScrollView = commentsController.reactionsScroll;
            HeartsView heartsView = commentsController.heartsView;
            ArrayList arrayList = commentsController.pendingComments;
            View view = commentsController.label;

            VideoPlayerActivity videoPlayerActivity = commentsController.activity;
            commentsController.isScrolling = z;
            CommentsAdapter commentsAdapter = commentsController.commentsAdapter;
            commentsAdapter.isOwnComment = z;
            View recyclerView = commentsController.commentsList;
            recyclerView.setVerticalFadingEdgeEnabled(z);
            recyclerView.setFadingEdgeLength(100);
            // The adapter's list is replaced with the controller's heartQueue before notifyDataSetChanged() is
            // called.
            ArrayList comments = commentsAdapter.comments = commentsController.heartQueue;
            commentsAdapter.notifyDataSetChanged();
            // In landscape the empty-state label is always hidden and the reaction bar and input
            // get transparent backgrounds to overlay the video.
            if (z) {
                view.setVisibility(8);
                // heartsView is only assigned in showComments when the stream has reactions, so
                // the reaction count guards every use of it.
                if (arrayList.size() > 0) {
                    heartsView.applyConfig(new HeartsRenderer.Config(1.0f, 1.0f, 1.9f));
                }
                horizontalScrollView.setBackgroundColor(videoPlayerActivity.getResources().getColor(R.color.transparent));
                editText.setBackground(videoPlayerActivity.getDrawable(R.drawable.comment_transparent));
            } else {
                // In portrait the empty-comments label shows only when the list is empty and the
                // controller reports itself visible.
                if (comments.size() == 0 && commentsController.isVisible) {
                    view.setVisibility(0);
                } else {
                    view.setVisibility(8);
                }
                // Portrait uses the same 1.5 hearts configuration that showComments applies first,
                // after clearing any running animation.
                if (arrayList.size() > 0) {
                    heartsView.clearAnimation();
                    heartsView.applyConfig(new HeartsRenderer.Config(1.0f, 1.0f, 1.5f));
                }
                horizontalScrollView.setBackgroundColor(videoPlayerActivity.getResources().getColor(R.color.black));
                editText.setBackground(videoPlayerActivity.getDrawable(R.drawable.their_comment));
            }
        }
        // The outer view always gets the screen width and the 16:9 player height, whatever the
        // orientation.
        outerView.setLayoutParams(layout);
        updateChatButtons();
        updateShareButtons();
    }

    /**
     * Marks the permission request as in progress before handing the stream licence and id to the
     * auth flow, whose result comes back through the DispatchCallback built with code 21.
     */
    public final void requestLicence() {

        this.requestState = PermissionState.REQUESTING;
        AuthFlowHandler.getInstance().start(this, this.stream.getLicence(), this.streamId, null, new DispatchCallback(this,21));
    }

    /**
     * Closes the activity at once when no Cast session is connected; otherwise a non-cancelable
     * dialog names the device and leaves the choice to its listeners.
     */
    public final void confirmExit() {

        com.google.android.gms.cast.framework.Session sVar = this.castSession;
        // A disconnected session counts the same as no session.
        if (sVar == null || !sVar.isConnected()) {
            finish();
            return;
        }

        AlertDialog.Builder tbuilder = new AlertDialog.Builder(this);
        String dataAsParam = String.format(this.getString(R.string.mf_confirmation_chrome_cast_disconnect_message), getDeviceName() );
        tbuilder.setTitle(R.string.mf_confirmation_chrome_cast_disconnect_title)
                .setMessage(dataAsParam)
                .setCancelable(false)
                .setPositiveButton(R.string.mf_confirmation_chrome_cast_disconnect_button_text,
                        new CastDisconnectListener(this, 0))
                .setNegativeButton(R.string.mf_confirmation_chrome_cast_disconnect_cancel, new DialogClickListener(21));

        AlertDialog activityDialog = tbuilder.create();
        activityDialog.show();
    }

    /**
     * Returns the friendly name of the Cast session's device, or the localized unknown-device
     * string when there is no session or no device.
     */
    public final String getDeviceName() {

        String unknownDevice = this.getString(R.string.cast_unknown_cast_device);
        // The selected route is the cast session's device.
        com.google.android.gms.cast.CastDevice device = this.castSession != null ? this.castSession.getCastDevice() : null;
        return device != null ? device.getFriendlyName() : unknownDevice;
    }

    /**
     * Stops remote media and ends the current Cast session with stopCasting set to true;
     * castSession must be non-null here.
     */
    public final void endCastSession() {

        com.google.android.gms.cast.framework.media.RemoteMediaClient remoteMediaClient = this.castSession.getRemoteMediaClient();
        // getClass() throws NullPointerException when the session has no remote media client, so
        // stop is never reached on a null client.
        remoteMediaClient.getClass();
        remoteMediaClient.stop();
        // castContext is set in onCreate, so this needs the activity to have been created.
        this.castContext.getSessionManager().endCurrentSession(true);
    }

    /**
     * Does nothing for a null or empty id; otherwise the content is hidden behind the progress
     * wheel until the StreamCallback built with code 0 handles the response.
     */
    public final void loadStream() {

        if (this.streamId != null && this.streamId.length() > 0) {
            this.outerView.setVisibility(8);
            this.showProgressWheel();
            // The number 3 is passed to AccountRequest unchanged, as the call requires.
            new AccountRequest(this.streamId, 3, new StreamCallback(this, 0)).execute();
        }
    }

    /**
     * Opens at most one AppSync subscription to updates of this stream id; called from several
     * paths, so the null check keeps it idempotent.
     */
    public final void subscribeStreamUpdates() {
        if (this.streamSubscription == null) {
            AppInstallationManager.getInstance();
            // No subscription is made when no AppSync client is available, and the field stays
            // null so a later call can try again.
            if (AppSyncClientHolder.getAppSyncClient(App.instance) != null) {
                OperationName operationName = OnUpdateStreamSubscription.OPERATION_NAME;
                OnUpdateStreamSubscription.Builder builder = new OnUpdateStreamSubscription.Builder();
                builder.a = this.streamId;
                OnUpdateStreamSubscription subscription = new OnUpdateStreamSubscription(builder.a);
                AppSyncSubscriptionCall s =
                        AppSyncClientHolder.getAppSyncClient(App.instance).subscribe(subscription);
                this.streamSubscription = s;
                // The subscription is stored before execute so a call made from its callback sees
                // it and does not subscribe again.
                s.execute(new StreamUpdateCallback(this));
            }
        }
    }

    /**
     * Without a connected Cast session the share bottom sheet opens with the current stream and
     * the auth token; with one, the disconnect confirmation is shown instead.
     */
    public final void showShareDialog() {

        com.google.android.gms.cast.framework.Session sVar = this.castSession;

        if (sVar == null || !sVar.isConnected()) {
            try {
                // Any exception thrown while creating or showing the sheet is caught and the share
                // tap is ignored.
                CastShareBottomSheet castShareBottomSheet = new CastShareBottomSheet();
                castShareBottomSheet.currentStream = stream;
                castShareBottomSheet.selectedCastId = authToken;
                castShareBottomSheet.show(getSupportFragmentManager(), castShareBottomSheet.getTag());
            } catch (Exception unused) {
            }
            return;
        }

        // Same dialog as in confirmExit, but the positive button listener gets code 1 and the
        // negative one code 22.
        AlertDialog.Builder tbuilder = new AlertDialog.Builder(this);
        String dataAsParam = String.format(this.getString(R.string.mf_confirmation_chrome_cast_disconnect_message), getDeviceName() );
        tbuilder.setTitle(R.string.mf_confirmation_chrome_cast_disconnect_title)
                .setMessage(dataAsParam)
                .setCancelable(false)
                .setPositiveButton(R.string.mf_confirmation_chrome_cast_disconnect_button_text,
                        new CastDisconnectListener(this, 1))
                .setNegativeButton(R.string.mf_confirmation_chrome_cast_disconnect_cancel, new DialogClickListener(22));

        AlertDialog activityDialog = tbuilder.create();
        activityDialog.show();

    }

    /**
     * Records a Cast failure event only for a non-zero error code and only after a stream has
     * loaded, since stream id and URL are read from it.
     */
    public final void reportCastFailure(int i) {

        if (i != 0 && this.stream != null) {
            EventRecorder s = super.createEventRecorder();
            s.putHeadAttribute(EventType.MF_VIDEO_CAST_FAILURE_EVENT.getValue(), "eventType");
            s.putDetailAttribute("castType", "chromecast" );
            s.putDetailAttribute("errorDetails", String.valueOf(i) );
            s.putDetailAttribute("streamId", this.stream.getId() );
            s.putDetailAttribute("videoUrl", this.stream.getVideoUrl() );
            s.putDetailAttribute("deviceName", getDeviceName() );
            s.recordEvent();
            // The event is flushed right after recording so it is sent without waiting for a later
            // batch.
            s.flushEvents();
        }
    }

    /**
     * Records the local player state; nothing is recorded while casting, since the local view is
     * then stopped.
     */
    public final void reportPlayerStatus() {
        if (this.playbackMode == PlaybackMode.REMOTE) {
            return;
        }
        int i = getResources().getConfiguration().orientation;
        EventRecorder s = super.createEventRecorder();
        MFVideoView videoView = this.videoView;
        
        // The head event type says playing or paused from isPlaying alone, while the detail status
        // below also uses buffering.
        if (videoView != null && videoView.isPlaying()) {
            s.putHeadAttribute(EventType.VIDEO_PLAYING_STATUS.getValue(), "eventType");
        } else {
            s.putHeadAttribute(EventType.VIDEO_STREAM_PLAY_PAUSED.getValue(), "eventType");
        }

        if (this.stream.getType() == StreamType.VOD) {
            s.putDetailAttribute("streamType", "VIDEO" );
        } else {
            s.putDetailAttribute("streamType", "LIVE" );
        }
        s.putDetailAttribute("streamId", this.stream.getId() );
        s.putDetailAttribute("videoUrl", this.stream.getVideoUrl() );
        s.putDetailAttribute("streamStatus", this.stream.getStatus().name() );
        MFVideoView videoView2 = this.videoView;
        // Stays readyToPlay when the video view is null or when it is not playing while the buffer
        // bar is visible (0 is VISIBLE).
        String str = "readyToPlay";
        if (videoView2 != null) {
            // Milliseconds are divided down to whole seconds, so 65432 ms is reported as 65.
            s.putDetailAttribute("playTimeSec", videoView2.getCurrentPosition() / 1000);
            // Also saves the position for resuming, a side effect of recording the status.
            this.resumePosition = this.videoView.getCurrentPosition();

            if (this.videoView.isPlaying()) {
                str = "playing";
            } else if (this.bufferProgress.getVisibility() != 0) {
                str = "paused";
            }
        }
        
        q2_2.u(s, "playerStatus", str);
    }

    /**
     * Builds the request headers from scratch on each call, adding only values that are non-null,
     * and hands them to the video view with the stream URL.
     */
    public final void setVideoSource() {
        // A new map is stored rather than the old one cleared, so headers from an earlier account
        // or stream never carry over.
        HashMap hashMap = new HashMap();
        this.requestHeaders = hashMap;

        if (this.authToken != null) {
            hashMap.put("x-token", this.authToken);
        }

        if (this.stream.getId() != null) {
            this.requestHeaders.put("x-stream-id", this.stream.getId());
        }

        if (AppSession.getAccountId() != null) {
            this.requestHeaders.put("x-mfa-aid", AppSession.getAccountId());
        }
        MemberProfile mFUserForCurrentAccount = UserStore.getMFUserForCurrentAccount();
        if (mFUserForCurrentAccount != null) {
            this.requestHeaders.put("x-mfa-id", mFUserForCurrentAccount.getMemberId());
        }
        // The same map stays in requestHeaders so setPlaybackMode can reload the URI with
        // identical headers.
        this.videoView.setVideoURI(Uri.parse(this.stream.getVideoUrl()), this.requestHeaders);
    }

    /**
     * Opens the live comments panel; the first call builds the controller, wires its views and
     * starts its query and subscriptions, later calls only refresh its scrolling flag.
     */
    public final void showComments() {

        // Set before the early return so updateLayout and the chat icons treat comments as open
        // even when the panel already exists.
        this.commentsVisible = Boolean.TRUE;
        LiveCommentsController commentsController = this.commentsPanel;
        // An existing controller is reused, so a second call never duplicates subscriptions or
        // reaction buttons.
        if (commentsController != null) {
            commentsController.isScrolling = getResources().getConfiguration().orientation == 2;
            return;
        }
        // The landscape flag is set here because onConfigurationChanged may not have run yet.
        if (getResources().getConfiguration().orientation == 2) {
            this.landscape = true;
        } else {
            this.landscape = false;
        }

        // The controller works on views inside commentView and on the stream's reaction list.
        View currentCommentView = this.commentView;
        String streamId = this.streamId;
        ArrayList<HeartInfo> arrayList = stream.reactions;
        boolean z = this.landscape;
        // Fields are given defaults first and then overwritten with real values below, for example
        // pendingComments ends up as the stream's reactions.
        LiveCommentsController commentsController2 = new LiveCommentsController();
        commentsController2.isVisible = false;
        commentsController2.isScrolling = false;
        commentsController2.pendingComments = new ArrayList<>();
        commentsController2.heartQueue = new ArrayList<>();
        commentsController2.heartCount = 0;
        commentsController2.chatState = new CommentQueryCallback(commentsController2);

        commentsController2.streamId = streamId;
        commentsController2.isScrolling = z;
        commentsController2.activity = this;
        // Both pendingComments and the local arrayList point to the same reaction list, so the
        // loop below may read one while bounding by the other.
        commentsController2.pendingComments = arrayList;
        TextView textView = (TextView) currentCommentView.findViewById(R.id.no_comments_info);
        commentsController2.label = textView;
        textView.setText(getString(R.string.COMMENT_STREAM_EMPTY_TITTLE));
        LinearLayout linearLayout = (LinearLayout) currentCommentView.findViewById(R.id.view_comment);
        commentsController2.commentsLayout = (LinearLayout) currentCommentView.findViewById(R.id.inputWrapper);
        commentsController2.reactionsScroll = (HorizontalScrollView) currentCommentView.findViewById(R.id.inputWrapperScrollView);
        // The adapter starts with an empty list; updateLayout later replaces it with the
        // controller's heartQueue.
        ArrayList comments = new ArrayList<>();
        CommentsAdapter adapter = new CommentsAdapter();
        new ArrayList<>();
        adapter.isOwnComment = z;
        adapter.comments = comments;
        commentsController2.commentsAdapter = adapter;
        RecyclerView recyclerView = (RecyclerView) currentCommentView.findViewById(R.id.comments_list_view);
        commentsController2.commentsList = recyclerView;
        // Reverse layout with stack-from-end keeps the newest entry at the bottom next to the
        // input field.
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        linearLayoutManager.setStackFromEnd(true);
        linearLayoutManager.setReverseLayout(true);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);
        CustomEditText editText = (CustomEditText) currentCommentView.findViewById(R.id.editText);
        commentsController2.commentInput = editText;
        ImageButton imageButton = (ImageButton) currentCommentView.findViewById(R.id.send);
        DisplayMetrics metrics = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Available width is the display height in landscape and the width in portrait, as the
        // panel spans the shorter side accordingly.
        int i2 = z ? metrics.heightPixels : metrics.widthPixels;
        // Keyboard-hidden, focus, text-change and send-click listeners all share the same send
        // button so its state follows the input.
        editText.setOnKeyboardHidden(new MultiCallbackHandler(27, commentsController2, imageButton));
        editText.setOnFocusChangeListener(new CommentFocusListener(commentsController2, imageButton, this, i2));
        editText.addTextChangedListener(new SendButtonTintWatcher(imageButton, this));
        imageButton.setOnClickListener(new ClickHandler2(commentsController2, 17));
        // The input width starts as the available width minus dpToPx(20) and is reduced below for
        // reactions; with five reactions it is i2 - dpToPx(20) - 3 * (dpToPx(40) + dpToPx(8)).
        int dpToPx = i2 - commentsController2.dpToPx(20);
        commentsController2.heartCount = dpToPx;
        // Reaction buttons are built only when the stream has reactions; otherwise the input keeps
        // the width computed above.
        if (arrayList.size() > 0) {
            getResources().getDisplayMetrics();
            int reactionSize = commentsController2.dpToPx(40);
            int reactionMargin = commentsController2.dpToPx(8);
            new LinearLayout.LayoutParams(reactionSize, reactionSize);
            // The first two children of the input wrapper are kept and any older reaction buttons
            // after them are removed, so rebuilding never duplicates buttons.
            if (commentsController2.commentsLayout.getChildCount() > 2) {
                LinearLayout linearLayout2 = commentsController2.commentsLayout;
                linearLayout2.removeViews(2, linearLayout2.getChildCount() - 2);
            }

            // One button per reaction is added after the fixed children, each 40 dp square.
            for (int i3 = 0; i3 < commentsController2.pendingComments.size(); i3++) {
                HeartInfo heartInfo = arrayList.get(i3);
                // only the first three reactions take space from the input field
                if (i3 < 3) {
                    commentsController2.heartCount -= reactionSize + reactionMargin;
                }

                ImageButton imageButton2 = new ImageButton(this);
                LinearLayout.LayoutParams defaultLayout = new LinearLayout.LayoutParams(reactionSize, reactionSize);
                // Gravity 80 is Gravity.BOTTOM, aligning each button with the bottom of the input
                // row.
                defaultLayout.gravity = 80;
                defaultLayout.setMargins(reactionMargin, 0, 0, commentsController2.dpToPx(10));
                imageButton2.setLayoutParams(defaultLayout);
                imageButton2.setScaleType(ImageView.ScaleType.CENTER);
                imageButton2.setBackgroundResource(R.color.transparent);
                imageButton2.setHapticFeedbackEnabled(true);

                Uri uri = Uri.parse(heartInfo.imageUrl);
                // The icon is loaded with the application context so the load does not hold this
                // activity, and the listener receives the reaction it belongs to.
                com.bumptech.glide.Glide.with(App.instance.getApplicationContext()).load(uri).listener(new DrawableLoadCallback(heartInfo)).into(imageButton2);
                imageButton2.setOnClickListener(new ClickHandler(7, commentsController2, heartInfo));

                commentsController2.commentsLayout.addView(imageButton2);
            }

            // The reaction bar spans the width and wraps its height in both branches.
            LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(-1, -2);
            commentsController2.reactionsScroll.setLayoutParams(layoutParams2);
        } else {
            commentsController2.reactionsScroll.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
        }

        // The final width leaves room for the reaction buttons beside the input.
        commentsController2.commentInput.setLayoutParams(new LinearLayout.LayoutParams(commentsController2.heartCount, -2));

        BaseActivity baseActivity = commentsController2.activity;
        // The AppSync client is fetched once and kept on the controller for later queries.
        if (commentsController2.appSyncClient == null) {
            commentsController2.appSyncClient = AppSyncClientHolder.getAppSyncClient(baseActivity);
        }
        // Existing comments are queried only for a signed-in user; the progress wheel stays until
        // the query callback handles the result.
        if (AppSession.getInstance().getCurrentUser() != null) {
            baseActivity.showProgressWheel();
            OperationName operationName = ListAllItemCommentsQuery.OPERATION_NAME;
            ListAllItemCommentsQuery.Builder builder = new ListAllItemCommentsQuery.Builder();
            // checkNotNull throws with the given message when the stream id is null, before the
            // query is built.
            Utils.checkNotNull(builder.a = commentsController2.streamId, "itemId == null");
            ListAllItemCommentsQuery query = new ListAllItemCommentsQuery(builder.a);

            commentsController2.appSyncClient.query(query).enqueue(commentsController2.chatState);
        }

        // New comments arrive through a subscription opened only when none exists, so reopening
        // the panel after onStop subscribes again.
        if (commentsController2.commentSubscription == null) {
            AppInstallationManager.getInstance();
            if (AppSyncClientHolder.getAppSyncClient(App.instance) != null) {
                OperationName operationName = DidAddItemCommentSubscription.OPERATION_NAME;
                DidAddItemCommentSubscription.Builder builder = new DidAddItemCommentSubscription.Builder();
                Utils.checkNotNull(builder.a = commentsController2.streamId, "itemId == null");
                DidAddItemCommentSubscription subscription = new DidAddItemCommentSubscription(builder.a);
                AppSyncSubscriptionCall s = AppSyncClientHolder.getAppSyncClient(App.instance).subscribe(subscription);
                commentsController2.commentSubscription = s;
                s.execute(new CommentSubscriptionCallback(commentsController2));
            }
        }

        // Reaction updates and the hearts view are set up only for streams that define reactions.
        if (commentsController2.pendingComments.size() > 0) {
            if (commentsController2.reactionSubscription == null) {
                AppInstallationManager.getInstance();
                if (AppSyncClientHolder.getAppSyncClient(App.instance) != null) {
                    OperationName operationName = DidReactionUpdatedSubscription.OPERATION_NAME;
                    DidReactionUpdatedSubscription.Builder builder = new DidReactionUpdatedSubscription.Builder();
                    Utils.checkNotNull(builder.a = commentsController2.streamId, "itemId == null");
                    DidReactionUpdatedSubscription subscription = new DidReactionUpdatedSubscription(builder.a);
                    AppSyncSubscriptionCall s = AppSyncClientHolder.getAppSyncClient(App.instance).subscribe(subscription);
                    commentsController2.reactionSubscription = s;
                    s.execute(new ReactionSubscriptionCallback(commentsController2));
                }
            }

            // The hearts view is assigned and shown here only, which is why the other hearts calls
            // check the reaction count first.
            HeartsView heartsView = (HeartsView) currentCommentView.findViewById(R.id.heartsView);
            commentsController2.heartsView = heartsView;

            heartsView.setVisibility(0);
            heartsView.applyConfig(new HeartsRenderer.Config(1.0f, 1.0f, 1.5f));
        }

        // The controller is stored before updateLayout so the layout pass can style it.
        this.commentsPanel = commentsController2;

        // Re-lays the screen now that comments are visible.
        this.updateLayout();
    }


    /**
     * Shows one chat toggle only for a signed-in user on a LIVE or PAUSED stream with comments; in
     * all other cases both toggles are hidden.
     */
    public final void updateChatButtons() {

        // A null or empty token hides both toggles through the fall-through at the end.
        if ((this.authToken != null && this.authToken.length() != 0)) {
            if (this.stream.getCommentsEnabled() && (this.stream.getStatus() == StreamState.LIVE || this.stream.getStatus() == StreamState.PAUSED)) {
                // Landscape uses the button on the player since the title bar is hidden; portrait
                // uses the title bar button; an undefined orientation leaves visibility unchanged.
                if (getResources().getConfiguration().orientation == 2) {
                    this.titleChatButton.setVisibility(8);
                    this.chatButton.setVisibility(0);
                } else if (getResources().getConfiguration().orientation == 1) {
                    this.titleChatButton.setVisibility(0);
                    this.chatButton.setVisibility(8);
                }
                // The icon on both buttons follows whether comments are open, and the early
                // returns skip the hiding below.
                if (this.commentsVisible.booleanValue()) {
                    this.chatButton.setImageResource(2131231620);
                    this.titleChatButton.setImageResource(2131231620);
                    return;
                }
                this.chatButton.setImageResource(2131231619);
                this.titleChatButton.setImageResource(2131231619);
                return;
            }
        }
        // Reached when there is no token, comments are off, or the stream is neither LIVE nor
        // PAUSED.
        this.chatButton.setVisibility(8);
        this.titleChatButton.setVisibility(8);
    }

    /**
     * Same placement rule as the chat toggle, but it needs only a non-empty token, not a stream
     * state.
     */
    public final void updateShareButtons() {
        if ((this.authToken != null && this.authToken.length() != 0)) {
            if (getResources().getConfiguration().orientation == 2) {
                this.titleShareButton.setVisibility(8);
                this.shareButton.setVisibility(0);
                return;
            } else if (getResources().getConfiguration().orientation == 1) {
                this.titleShareButton.setVisibility(0);
                this.shareButton.setVisibility(8);
                return;
            } else {
                return;
            }
        }
        // Without a token, sharing is hidden in both places.
        this.titleShareButton.setVisibility(8);
        this.shareButton.setVisibility(8);
    }

    /**
     * Shows a title and optional description over the player for live streams that are waiting,
     * paused or done; VOD and LIVE leave it hidden.
     */
    public final void updateMessageView() {
        // Hidden first so any path that shows no message leaves it hidden.
        this.messageView.setVisibility(8);
        boolean z = false;
        if (this.stream.getType() != StreamType.VOD) {
            if (this.stream.getStatus() == StreamState.WAIT || this.stream.getStatus() == StreamState.PAUSED || this.stream.getStatus() == StreamState.DONE) {
                z = true;
            }
            if (z) {
                String str = "";
                String str2 = "";
                // For WAIT the title names the planned start, or the localized now text once that
                // time has passed; with no planned start both texts stay empty.
                if (this.stream.getStatus() == StreamState.WAIT) {
                    Date plannedStart = this.stream.getPlannedStart();
                    if (plannedStart != null) {
                        Date now = new Date();
                        // The planned start is compared with the current device time.
                        String string = now.after(plannedStart) ? App.instance.getString(R.string.stream_not_started_now) : DateHelper.formatDate(plannedStart);
                        str = String.format(App.instance.getString(R.string.stream_not_started_title), string);
                        str2 = this.stream.getPlannedTimeToDisplay();
                    }

                }
                // PAUSED and DONE set only the title, so the empty description is hidden below.
                if (this.stream.getStatus() == StreamState.PAUSED) {
                    str = App.instance.getString(R.string.live_stream_has_been_paused);
                }
                if (this.stream.getStatus() == StreamState.DONE) {
                    str = App.instance.getString(R.string.live_stream_has_been_completed);
                }

                if (z) {
                    this.messageTitle.setText(str);
                    this.messageDesc.setText(str2);
                    // The description line is hidden when empty, for example for a paused stream.
                    this.messageDesc.setVisibility(str2.length() > 0?0:8);
                    this.messageView.setVisibility(0);
                }
            }
        }
    }

    /**
     * The viewer banner shows only for a LIVE stream with a count of zero or more, so a LIVE
     * stream with 0 viewers still shows it.
     */
    public final void updateLiveBanner() {

        this.liveBanner.setVisibility(this.stream.getViewersCount() >= 0 && this.stream.getStatus() == StreamState.LIVE?0:8);
        this.liveCount.setText(this.stream.getFormattedViewersCount());
    }

    /**
     * Handles results of the auth flow started by requestLicence.
     */
    @Override
    public final void onActivityResult(int i, int i2, Intent intent) {

        super.onActivityResult(i, i2, intent);
        // Request code 23 with result 44 closes the player.
        if (i == 23 && i2 == 44) {
            finish();
        } else if (i2 != 46) {
            // Every result other than 46 asks for the licence again, which reopens the auth flow.
            requestLicence();
        } else {
            // Result 46 opens the link from the returned intent as a native action through the
            // auth flow handler.
            NotificationPayload notificationPayload = new NotificationPayload();
            notificationPayload.actionType = ActionType.NONE;
            notificationPayload.hasSuccessAction = Boolean.FALSE;
            String stringExtra = intent.getStringExtra("link");
            notificationPayload.url = stringExtra;
            notificationPayload.actionType = ActionType.NATIVE;
            AuthFlowHandler.getInstance().handleAction(notificationPayload, true);
        }
    }

    /**
     * Without a connected Cast session back behaves normally; otherwise the disconnect
     * confirmation is shown and the listeners decide.
     */
    @Override
    public final void onBackPressed() {

        com.google.android.gms.cast.framework.Session sVar = this.castSession;
        // callSuperOnBackPressed reaches the inherited behaviour without this check.
        if (sVar == null || !sVar.isConnected()) {
            super.onBackPressed();
            return;
        }

        AlertDialog.Builder tbuilder = new AlertDialog.Builder(this);
        String str = getDeviceName();
        String dataAsParam = String.format(this.getString(R.string.mf_confirmation_chrome_cast_disconnect_message), str );
        tbuilder.setTitle(R.string.mf_confirmation_chrome_cast_disconnect_title)
                .setMessage(dataAsParam)
                .setCancelable(false)
                .setPositiveButton(R.string.mf_confirmation_chrome_cast_disconnect_button_text,
                        new CastDisconnectListener(this, 2))
                .setNegativeButton(R.string.mf_confirmation_chrome_cast_disconnect_cancel, new DialogClickListener(23));

        AlertDialog activityDialog = tbuilder.create();
        activityDialog.show();
    }

    /**
     * Runs on rotation while the activity stays alive: stores the new orientation, closes the
     * keyboard and rebuilds the layout.
     */
    @Override
    public final void onConfigurationChanged(Configuration configuration) {

        super.onConfigurationChanged(configuration);
        int i = configuration.orientation;
        // An undefined orientation keeps the previous landscape value.
        if (i == 2) {
            this.landscape = true;
        } else if (i == 1) {
            this.landscape = false;
        }
        // Focus is cleared and the keyboard hidden before the input is moved and resized by
        // updateLayout.
        LiveCommentsController commentsController = this.commentsPanel;
        if (commentsController != null) {
            commentsController.commentInput.clearFocus();
            ((InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(this.commentsPanel.commentInput.getWindowToken(), 0);
            // The adapter list is emptied before the layout pass, which puts heartQueue back when
            // comments are visible.
            CommentsAdapter commentsAdapter = this.commentsPanel.commentsAdapter;
            commentsAdapter.comments = null;
            commentsAdapter.notifyDataSetChanged();
        }
        this.updateLayout();
    }

    /**
     * Finds every view, reads the stream id and autoplay flag from the intent, wires the
     * listeners, starts the stream load and gets the Cast session.
     */
    @Override
    public final void onCreate(Bundle bundle) {

        // The layout is set before any findViewById, since all of them search it.
        super.onCreate(bundle);

        this.setContentView(R.layout.mf_video_player_activity);

        this.posterImage = (ImageView) findViewById(R.id.video_img_view);
        this.closeButton = (ImageButton) findViewById(R.id.video_close_button);
        this.titleCloseButton = (ImageButton) findViewById(R.id.video_title_close_button);
        this.shareButton = (ImageButton) findViewById(R.id.video_share_button);
        this.titleShareButton = (ImageButton) findViewById(R.id.video_title_share_button);
        this.chatButton = (ImageButton) findViewById(R.id.video_chat_button);
        this.titleChatButton = (ImageButton) findViewById(R.id.video_title_chat_button);
        this.playerButton = (ImageButton) findViewById(R.id.video_player_button);

        this.videoView = (MFVideoView) findViewById(R.id.video_view);
        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.view_container);
        this.titleView = (LinearLayout) findViewById(R.id.view_title);
        this.playerView = (LinearLayout) findViewById(R.id.view_player);
        this.outerView = (LinearLayout) findViewById(R.id.video_outer_view);
        this.commentView = (LinearLayout) findViewById(R.id.view_comment);

        this.bufferProgress = (ProgressBar) findViewById(R.id.buffer_progressbar);
        this.liveBanner = (LinearLayout) findViewById(R.id.live_banner);
        this.liveCount = (MFRobotoTextView) findViewById(R.id.live_count);
        this.messageView = (LinearLayout) findViewById(R.id.player_message_view);
        this.messageTitle = (MFRobotoTextView) findViewById(R.id.player_message_title);
        this.messageDesc = (MFRobotoTextView) findViewById(R.id.player_message_desc);
        this.titleText = (MFRobotoTextView) findViewById(R.id.video_title);
        this.subTitleText = (MFRobotoTextView) findViewById(R.id.video_sub_title);

        this.castWrapper = (FrameLayout) findViewById(R.id.cast_wrapper_view);
        this.categoryImage = (ImageView) findViewById(R.id.video_cat_img_view);
        this.castLabel = (MFRobotoTextView) findViewById(R.id.cast_label);
        // The content stays hidden until a stream has been loaded.
        this.outerView.setVisibility(8);
        // getExtras() must return a bundle here, since getString is called on it directly.
        this.streamId = this.getIntent().getExtras().getString("MF_VIDEO_STREAM_ID");
        // When the primary extra is missing the id is taken from the detail-view extra instead; a
        // failure there leaves it null and loadStream does nothing.
        if (this.streamId == null) {
            try {
                this.streamId = this.getIntent().getStringExtra("detail_view_article_id");
            } catch (NullPointerException unused) {
            }
        }
        // Autoplay is true only when the extra is 1, compared ignoring case.
        String stringExtra = this.getIntent().getStringExtra("autoplay");
        if (stringExtra != null && stringExtra.equalsIgnoreCase("1")) {
            this.autoplay = true;
        }
        // Each control gets its own ControlClickListener code from 0 to 6.
        this.titleCloseButton.setOnClickListener(new ControlClickListener(this, 0));
        this.closeButton.setOnClickListener(new ControlClickListener(this, 1));
        this.titleShareButton.setOnClickListener(new ControlClickListener(this, 2));
        this.shareButton.setOnClickListener(new ControlClickListener(this, 3));
        this.updateShareButtons();
        this.playerButton.setOnClickListener(new ControlClickListener(this, 4));
        this.chatButton.setOnClickListener(new ControlClickListener(this, 5));
        this.titleChatButton.setOnClickListener(new ControlClickListener(this, 6));
        // Player callbacks are registered before loadStream so an early prepare or error still
        // reaches them.
        this.videoView.setOnPreparedListener(new MediaPreparedListener(this, 0));
        this.videoView.setOnCompletionListener(new CompletionListener(this, 1));
        this.videoView.setOnInfoListener(new PlayerInfoListener(this));
        this.videoView.setPlayPauseListener(new FlashMessageListener(this));
        this.videoView.setOnErrorListener(new ErrorListener(this, 1));
        this.videoView.setOnTouchListener(new PlayerTouchListener(this));
        // The load runs before the first layout pass; the stream arrives later through its
        // callback.
        this.loadStream();
        this.updateLayout();
        // The Cast listener and context are created here, and onResume relies on them when it
        // registers the listener.
        this.castCallback = new CastSessionListener(this);
        this.castContext = com.google.android.gms.cast.framework.CastContext.getSharedInstance(this);
        this.castSession = this.castContext.getSessionManager().getCurrentCastSession();
    }

    /**
     * Stops all scheduled work and the stream subscription before the base class tears the
     * activity down.
     */
    @Override
    public final void onDestroy() {

        // Pending hide, delayed comment and refresh runnables are removed so they never run after
        // the activity is destroyed.
        this.hideHandler.removeCallbacksAndMessages(null);
        // Only the refresh runnable is removed from refreshHandler, while hideHandler is cleared
        // of everything.
        this.refreshHandler.removeCallbacks(this.refreshRunnable);
        // Setting the field to null lets a later subscribeStreamUpdates open a new subscription.
        if (this.streamSubscription != null) {
            this.streamSubscription.cancel();
            this.streamSubscription = null;
        }
        super.onDestroy();
    }

    /**
     * Pauses local playback when leaving the screen and undoes the registrations made in onResume.
     */
    @Override
    public final void onPause() {
        Stream stream = this.stream;
        // Nothing is paused while casting or before a stream has loaded.
        if (stream != null && this.playbackMode == PlaybackMode.LOCAL && this.videoView.isPlaying()) {
            this.videoView.pause();
            // Only VOD positions are saved, since live playback restarts at the live edge.
            if (this.stream.getType() == StreamType.VOD) {
                this.resumePosition = this.videoView.getCurrentPosition();
            }
        }
        super.onPause();

        // Must pair with the registration in onResume, because unregisterReceiver throws for a
        // receiver that is not registered.
        this.unregisterReceiver(connectivityReceiver);

        // Removed here and added back in onResume, so Cast callbacks arrive only while the screen
        // is in the foreground.
        this.castContext.getSessionManager().removeSessionManagerListener(castCallback);
    }

    /**
     * Registers the connectivity receiver and Cast listener, picks the playback mode from the Cast
     * session, and resumes local playback when it can.
     */
    @Override
    public final void onResume() {
        super.onResume();

        // The receiver listens for connectivity changes.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        this.registerReceiver(this.connectivityReceiver, intentFilter);

        this.castContext.getSessionManager().addSessionManagerListener(this.castCallback);

        // A connected session selects remote mode; otherwise local mode, which reloads the source
        // only when coming back from remote.
        com.google.android.gms.cast.framework.Session sVar = this.castSession;
        if (sVar != null && sVar.isConnected()) {
            this.setPlaybackMode(PlaybackMode.REMOTE);
        } else {
            this.setPlaybackMode(PlaybackMode.LOCAL);
        }
        // Local playback restarts for VOD or LIVE streams that are not already playing, and only
        // after a stream has loaded.
        Stream stream = this.stream;
        if (stream != null && (stream.getType() == StreamType.VOD || this.stream.getStatus() == StreamState.LIVE) && this.playbackMode == PlaybackMode.LOCAL && !this.videoView.isPlaying()) {
            this.startPlayback();
            if (this.stream.getType() == StreamType.VOD) {
                // A VOD seeks to the saved position in milliseconds after start.
                this.videoView.seekTo(this.resumePosition);
            }
        }
    }

    /**
     * Cancels the comment and reaction subscriptions and drops the panel, so the next showComments
     * builds a new controller.
     */
    @Override
    public final void onStop() {
        super.onStop();
        LiveCommentsController commentsController = this.commentsPanel;
        if (commentsController != null) {
            AppSyncSubscriptionCall aVar = commentsController.commentSubscription;
            if (aVar != null) {
                aVar.cancel();
                this.commentsPanel.commentSubscription = null;
            }

            AppSyncSubscriptionCall aVar2 = this.commentsPanel.reactionSubscription;
            if (aVar2 != null) {
                aVar2.cancel();
                this.commentsPanel.reactionSubscription = null;
            }
            // commentsVisible is left as it was.
            this.commentsPanel = null;
        }
    }

    /**
     * Hides the poster, play button and message, starts the video view and makes sure the stream
     * subscription is open.
     */
    public final void startPlayback() {

        // In remote mode local playback is stopped first, before start is called on the view.
        if (this.playbackMode == PlaybackMode.REMOTE) {
            this.videoView.stopPlayback();
        }
        this.posterImage.setVisibility(8);
        this.playerButton.setVisibility(8);
        this.messageView.setVisibility(8);
        this.videoView.start();
        // Subscribing here is harmless when already subscribed because of the null check.
        this.subscribeStreamUpdates();
    }

    /**
     * Records the new mode; going from REMOTE to LOCAL reloads the URI with the stored headers,
     * and any switch to REMOTE stops the local player.
     */
    public final void setPlaybackMode(PlaybackMode playbackMode) {
        PlaybackMode playbackMode2 = this.playbackMode;
        this.playbackMode = playbackMode;
        // A LOCAL call when already LOCAL changes nothing.
        if (playbackMode == PlaybackMode.LOCAL) {
            // After reloading, playback restarts only for LIVE or VOD streams, so waiting, paused
            // or finished live streams stay on the poster.
            if (playbackMode2 != playbackMode) {
                this.videoView.setVideoURI(Uri.parse(this.stream.getVideoUrl()), this.requestHeaders);
                if (this.stream.getStatus() == StreamState.LIVE || this.stream.getType() == StreamType.VOD) {
                    this.startPlayback();
                    return;
                }
                return;
            }
            return;
        }
        // Reached for every REMOTE call, including repeated ones.
        this.videoView.stopPlayback();
    }

    /**
     * Built with code 0 and registered only between onResume and onPause.
     */
    public final GenericReceiver connectivityReceiver = new GenericReceiver(this, 0);

    /**
     * Built with code 1.
     */
    public final PlayerTaskRunner hideRunnable = new PlayerTaskRunner(this, 1);

    /**
     * Built with code 2; started directly by onStreamLoaded and removed from refreshHandler in
     * onDestroy.
     */
    public final PlayerTaskRunner refreshRunnable = new PlayerTaskRunner(this, 2);

    /**
     * LOCAL plays in the on-screen video view; REMOTE is chosen while a Cast session is connected.
     */
    public enum PlaybackMode {
        LOCAL,
        REMOTE;

    }

    /**
     * Calls the inherited back handling directly, skipping this class's override with its Cast
     * dialog.
     */
    private void superOnBackPressed() {
        super.onBackPressed();
    }
}
