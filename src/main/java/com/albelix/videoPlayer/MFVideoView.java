/*
 * VideoView that keeps the owning VideoPlayerActivity's buffering indicator in step with playback.
 * Pausing hides the indicator, and starting a VOD stream shows it until the activity reports it is
 * ready. The activity is reached through the listener given to setPlayPauseListener, which must be
 * a FlashMessageListener. With no listener, both overrides only play or pause.
 */
package com.albelix.videoPlayer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.VideoView;

public class MFVideoView extends VideoView {

    public MessageHandler playPauseListener;
    public MFVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void pause() {
        super.pause();

        // The cast below throws ClassCastException if the listener is any other MessageHandler
        // type.
        if(playPauseListener !=null )
        {
            ((FlashMessageListener)playPauseListener).activity.  bufferProgress.setVisibility(View.GONE);
        }


    }
    @Override
    public final void start() {
        super.start();
        if(playPauseListener !=null )
        {

            VideoPlayerActivity activity = ((FlashMessageListener)playPauseListener).activity;

                            // Only VOD streams touch the indicator on start, and for other stream
                            // types it stays as it was.
                            if(activity.stream.getType()== StreamType.VOD)
                            {
                                // When isReady is true the spinner is hidden; when start comes
                                // before the activity is ready, it stays visible.
                                if(activity.isReady)
                                {activity.  bufferProgress.setVisibility(View.GONE);
                                }
                                else{
                                    activity.  bufferProgress.setVisibility(View.VISIBLE);
                                }

                            }


        }

    }

    public void setPlayPauseListener(MessageHandler listener) {
        playPauseListener = listener;
    }
}
