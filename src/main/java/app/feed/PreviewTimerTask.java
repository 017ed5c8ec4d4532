package app.feed;

import com.google.android.gms.common.api.internal.BasePendingResult;
import com.albelix.bradaLor.PlayListActivityDetail;

import java.util.ArrayDeque;
import java.util.HashSet;
import java.util.TimerTask;

import checks.ThreadChecks;
import common.ArrayUtils;
import common.Logger;
import media.MediaClient;
import media.ProgressListenerGroup;
import media.QueueItemFetcher;
import media.QueueItemsRequest;
import media.QueueRequestCallback;

/**
 * mode selects the target type and the job. Timer-driven modes run on the Timer's thread. Mode 1
 * reposts itself on the client handler.
 */
public final class PreviewTimerTask extends TimerTask {
    public final int mode;
    public final Object target;

    public PreviewTimerTask(Object obj, int i) {
        this.mode = i;
        this.target = obj;
    }

    @Override // java.util.TimerTask, java.lang.Runnable
    public final void run() {
        int i = this.mode;
        Object obj = this.target;
        switch (i) {
            case 0:
                VideoViewHolder videoViewHolder = (VideoViewHolder) obj;
                // Loops the preview. Example: window 5000–15000 ms and position 15400 seeks to
                // 5000. Checks run once a second, so playback can pass the end by up to about a
                // second.
                if (videoViewHolder.videoView.getCurrentPosition() >= videoViewHolder.stream.previewEndTime) {
                    videoViewHolder.videoView.seekTo(videoViewHolder.stream.previewStartTime);
                    return;
                }
                return;
            case 1:
                ProgressListenerGroup listenerGroup = (ProgressListenerGroup) obj;
                MediaClient mediaClient = listenerGroup.client;
                HashSet hashSet = listenerGroup.listeners;
                Logger logger = MediaClient.logger;
                mediaClient.notifyProgressListeners(hashSet);
                // Reposting with intervalMs makes this repeat until it is removed from the
                // handler.
                mediaClient.handler.postDelayed(this, listenerGroup.intervalMs);
                return;
            case 2:
                QueueItemFetcher fetcher = (QueueItemFetcher) obj;
                ArrayDeque arrayDeque = fetcher.pendingItemIds;
                // Nothing is sent when the queue is empty, a request is in flight, or sessionId is
                // 0. Queued IDs stay queued for a later run.
                if (arrayDeque.isEmpty() || fetcher.pendingRequest != null || fetcher.sessionId == 0) {
                    return;
                }
                MediaClient queueClient = fetcher.client;
                int[] itemIds = ArrayUtils.toIntArray(arrayDeque);
                // This throws if not on the main thread.
                ThreadChecks.checkMainThread("Must be called from the main thread.");
                BasePendingResult result;
                if (queueClient.isSessionActive()) {
                    QueueItemsRequest request = new QueueItemsRequest(queueClient, itemIds);
                    MediaClient.enqueue(request);
                    result = request;
                } else {
                    // Without an active session an error result is still stored and given the
                    // callback.
                    result = MediaClient.createErrorResult();
                }
                fetcher.pendingRequest = result;
                result.r(new QueueRequestCallback(fetcher, 1));
                // The queue is cleared only after the request is issued. IDs added later wait for
                // the next run.
                arrayDeque.clear();
                return;
            default:
                PlayListActivityDetail playListActivityDetail = (PlayListActivityDetail) obj;
                // This branch checks havePreviewTime itself before looping the preview.
                if (playListActivityDetail.stream.havePreviewTime && playListActivityDetail.videoView.getCurrentPosition() >= playListActivityDetail.stream.prevEndTime) {
                    playListActivityDetail.videoView.seekTo(playListActivityDetail.stream.prevStartTime);
                    return;
                }
                return;
        }
    }
}
