package com.albelix.videoPlayer;

/**
 * Told by the comment input (CustomEditText.setOnKeyboardHidden) when the soft keyboard was
 * dismissed while it had focus.
 */
public interface VideoPlayerListener {
    void onKeyboardHidden();
}
