/*
 * Reacts to Cast session lifecycle events for VideoPlayerActivity by switching the player UI
 * between remote and local playback. While a session is starting or resuming, it shows a
 * connecting label and pauses the local video. A started or resumed session goes through
 * startCastPlayback, which stores it on the activity and loads the stream on the receiver. An
 * ended, failed-to-start or suspended session restores the local UI through switchToLocalPlayback
 * and then reports the error code. The resume-failed and ending callbacks have empty bodies.
 */
package com.albelix.videoPlayer;

import android.os.Build;
import android.view.View;

import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.Session;
import com.google.android.gms.cast.framework.SessionManagerListener;
import com.google.android.gms.cast.MediaInfo;
import com.albelix.bettergll.R;
import com.albelix.module.Module;
import com.albelix.myfitapplib.App;
import com.google.android.gms.cast.MediaLoadRequestData;
import com.google.android.gms.cast.MediaMetadata;
import app.member.MemberProfile;
import app.store.UserStore;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import app.session.AppSession;

public final class CastSessionListener implements SessionManagerListener<Session> {
    public final com.albelix.videoPlayer.VideoPlayerActivity activity;

    public CastSessionListener(com.albelix.videoPlayer.VideoPlayerActivity activity) {
        super();
        this.activity = activity;
    }

    /**
     * Shows the now-playing banner, stores the session on the activity and tints both share
     * buttons. If a remote media client exists, it then sends a load request whose content id
     * packs stream, auth and session details. Playback mode is set to REMOTE even when there is no
     * session or client, so the mode does not depend on a load being sent.
     */
    public final void startCastPlayback(CastSession castSession) {
        VideoPlayerActivity playerActivity = this.activity;
        VideoPlayerActivity.setCastLabel(playerActivity, playerActivity.getString(R.string.cast_now_playing_on));
        playerActivity.castWrapper.setVisibility(View.VISIBLE);
        playerActivity.castSession = castSession;
        playerActivity.shareButton.setColorFilter(playerActivity.getResources().getColor(R.color.ios_tint));
        playerActivity.titleShareButton.setColorFilter(playerActivity.getResources().getColor(R.color.ios_tint));
        playerActivity.playerView.getVerticalScrollbarPosition();
        CastSession currentSession = playerActivity.castSession;
        if (currentSession != null) {
            RemoteMediaClient remoteMediaClient = currentSession.getRemoteMediaClient();
            if (remoteMediaClient != null) {
                MediaMetadata mediaMetadataParcel = new MediaMetadata(MediaMetadata.MEDIA_TYPE_MOVIE);
                Stream stream = playerActivity.stream;
                // Only a stream whose type is VOD is labelled VIDEO; every other stream, and a
                // null stream, is labelled LIVE.
                String type = stream != null && stream.getType() == StreamType.VOD ? "VIDEO" : "LIVE";
                String currentAppVersionName = App.instance.getVersionName();
                String buildVariant = AppSession.getBuildVariant();
                String versionCode = App.instance.getVersionCode();
                String currentBuildID = AppSession.getBuildId();
                String sourceType = String.valueOf(playerActivity.getSourceInfo().getSourceType());
                String releaseVersion = Build.VERSION.RELEASE;
                Module curModule = playerActivity.getModule();
                String providerId;
                // Falls back to an empty string when there is no module or its provider id is
                // null, rather than appending the text null.
                if (curModule != null && playerActivity.getModule().getProviderIdAsString() != null) {
                    providerId = playerActivity.getModule().getProviderIdAsString();
                } else {
                    providerId = "";
                }
                String accountId = String.valueOf(AppSession.current().getAccountId());
                MemberProfile memberProfile = AppSession.current().getMemberProfile();
                String memberId;
                String userName;
                // With no member profile, both user name and member id are sent empty. A profile
                // with a null user name also sends an empty name, but its member id is appended as
                // returned.
                if (memberProfile != null) {
                    userName = memberProfile.getUserName() == null ? "" : memberProfile.getUserName();
                    memberId = memberProfile.getMemberId();
                } else {
                    userName = "";
                    memberId = "";
                }
                // Empty string when the current account has no first external user.
                String externalMemberId = UserStore.getFirstExternalUserForCurrentAccount() != null
                        ? UserStore.getFirstExternalUserForCurrentAccount().getMemberId() : "";
                String externalUserId = AppSession.current().getExternalUserId() != null ? AppSession.current().getExternalUserId() : "";
                // The cast content id carries the stream and session details joined with "&&"
                StringBuilder stringBuilder = new StringBuilder();
                // The id holds sixteen fields in this order: streamId, authToken, type, memberId,
                // externalUserId, ANDROID, version name, build variant, version code, build id,
                // user name, external member id, provider id, source type, account id, OS release.
                // An empty field leaves two separators adjacent, as in ...&&m1&&&&ANDROID&&...
                stringBuilder.append(playerActivity.streamId);
                stringBuilder.append("&&");
                stringBuilder.append(playerActivity.authToken);
                stringBuilder.append("&&");
                stringBuilder.append(type);
                stringBuilder.append("&&");
                stringBuilder.append(memberId);
                stringBuilder.append("&&");
                stringBuilder.append(externalUserId);
                stringBuilder.append("&&ANDROID&&");
                stringBuilder.append(currentAppVersionName);
                stringBuilder.append("&&");
                stringBuilder.append(buildVariant);
                stringBuilder.append("&&");
                stringBuilder.append(versionCode);
                stringBuilder.append("&&");
                stringBuilder.append(currentBuildID);
                stringBuilder.append("&&");
                stringBuilder.append(userName);
                stringBuilder.append("&&");
                stringBuilder.append(externalMemberId);
                stringBuilder.append("&&");
                stringBuilder.append(providerId);
                stringBuilder.append("&&");
                stringBuilder.append(sourceType);
                stringBuilder.append("&&");
                stringBuilder.append(accountId);
                stringBuilder.append("&&");
                stringBuilder.append(releaseVersion);
                String contentId = stringBuilder.toString();
                // 2 is MediaInfo.STREAM_TYPE_LIVE and 1 is STREAM_TYPE_BUFFERED. A non-null,
                // non-VOD stream is sent as live, and a VOD or null stream as buffered.
                int streamType = playerActivity.stream != null && playerActivity.stream.getType() != StreamType.VOD ? 2 : 1;
                MediaInfo mediaInfo = new MediaInfo.Builder(contentId).setStreamType(streamType).setMetadata(mediaMetadataParcel).build();
                MediaLoadRequestData mediaLoadRequest = new MediaLoadRequestData.Builder().setMediaInfo(mediaInfo).setAutoplay(Boolean.TRUE).setCurrentTime(-1L).setPlaybackRate(1.0).build();
                // Must run on the main thread; a client that is not connected loads nothing.
                remoteMediaClient.load(mediaLoadRequest);
            }
        }
        playerActivity.setPlaybackMode(VideoPlayerActivity.PlaybackMode.REMOTE);
    }

    /**
     * Undoes the cast UI: it hides the cast banner, returns both share button tints to white and
     * sets LOCAL mode.
     */
    public final void switchToLocalPlayback() {
        VideoPlayerActivity videoPlayerActivity = this.activity;
        videoPlayerActivity.castWrapper.setVisibility(View.GONE);
        videoPlayerActivity.shareButton.setColorFilter(
                videoPlayerActivity.getResources().getColor(R.color.white)
        );
        videoPlayerActivity.titleShareButton.setColorFilter(
                videoPlayerActivity.getResources().getColor(R.color.white)
        );
        videoPlayerActivity.setPlaybackMode(VideoPlayerActivity.PlaybackMode.LOCAL);
    }

    /**
     * Ended, start-failed and suspended sessions share one path: the local UI is restored first,
     * then the Cast error code is handed to the activity.
     */
    @Override
    public final void onSessionEnded(Session session, int error) {
        switchToLocalPlayback();
        this.activity.reportCastFailure(error);
    }

    @Override
    public final void onSessionResumeFailed(Session session, int error) {
    }

    @Override
    public final void onSessionResumed(Session session, boolean z) {
        // Casts to CastSession, so a Session of any other type would throw ClassCastException.
        startCastPlayback((CastSession) session);
    }

    @Override
    public final void onSessionEnding(Session session) {
    }

    @Override
    public final void onSessionStartFailed(Session session, int error) {
        switchToLocalPlayback();
        this.activity.reportCastFailure(error);
    }

    @Override
    public final void onSessionStarted(Session session, String str) {
        startCastPlayback((CastSession) session);
    }

    @Override
    public final void onSessionStarting(Session session) {
        VideoPlayerActivity playerActivity = this.activity;
        // Shows the connecting label and pauses the local video, so local playback has stopped
        // before the receiver is asked to play.
        VideoPlayerActivity.setCastLabel(playerActivity, playerActivity.getString(R.string.cast_connecting_to));
        playerActivity.castWrapper.setVisibility(View.VISIBLE);
        playerActivity.videoView.pause();
    }

    @Override
    public final void onSessionSuspended(Session session, int error) {
        switchToLocalPlayback();
        this.activity.reportCastFailure(error);
    }

    @Override
    public final void onSessionResuming(Session session, String str) {
        // Same steps as onSessionStarting, applied to a resuming session.
        VideoPlayerActivity playerActivity = this.activity;
        VideoPlayerActivity.setCastLabel(playerActivity, playerActivity.getString(R.string.cast_connecting_to));
        playerActivity.castWrapper.setVisibility(View.VISIBLE);
        playerActivity.videoView.pause();
    }
}
