/*
 * Polls the playback position and jumps back to the preview start once the preview's end is
 * reached, so that segment repeats. Each seek then triggers SeekCompleteListener, which starts
 * playback again.
 */
package app.feed;

import com.albelix.bradaLor.PlayListActivityDetail;

import java.util.TimerTask;


/**
 * mode selects the target type and the job. Timer-driven modes run on the Timer's thread.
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
                // Positions are in milliseconds. Example: with previewStartTime 5000 and
                // previewEndTime 15000, a position of 15200 seeks back to 5000.
                if (videoViewHolder.videoView.getCurrentPosition() >= videoViewHolder.stream.previewEndTime) {
                    videoViewHolder.videoView.seekTo(videoViewHolder.stream.previewStartTime);
                    return;
                }
                return;
            default:
                PlayListActivityDetail playListActivityDetail = (PlayListActivityDetail) obj;
                // Unlike mode 0, the playlist branch checks havePreviewTime first and never loops
                // a stream without preview times.
                if (playListActivityDetail.stream.havePreviewTime && playListActivityDetail.videoView.getCurrentPosition() >= playListActivityDetail.stream.prevEndTime) {
                    playListActivityDetail.videoView.seekTo(playListActivityDetail.stream.prevStartTime);
                    return;
                }
                return;
        }
    }
}
