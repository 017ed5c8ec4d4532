/*
 * Declines every MediaPlayer info event: both branches return false, marking nothing as handled.
 * The stored mode changes nothing in the result.
 */
package app.feed;

import android.media.MediaPlayer;

public final class InfoListener implements MediaPlayer.OnInfoListener {
    public final int mode;

    public InfoListener(int i) {
        this.mode = i;
    }

    @Override // android.media.MediaPlayer.OnInfoListener
    public final boolean onInfo(MediaPlayer mediaPlayer, int i, int i2) {
        switch (this.mode) {
            case 0:
                return false;
            default:
                return false;
        }
    }
}
