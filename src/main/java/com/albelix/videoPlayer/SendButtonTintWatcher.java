/*
 * Tints the send button according to whether the comment text is empty: ios_tint while there is
 * text, white once it is cleared. Only onTextChanged acts; the before and after hooks are empty.
 */
package com.albelix.videoPlayer;

import android.content.res.ColorStateList;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.albelix.bettergll.R;

public final class SendButtonTintWatcher implements TextWatcher {
    public final android.widget.ImageButton button;
    public final com.albelix.videoPlayer.VideoPlayerActivity activity;

    public SendButtonTintWatcher(android.widget.ImageButton button, com.albelix.videoPlayer.VideoPlayerActivity activity) {
        super();
        this.button = button;
        this.activity = activity;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int i, int counter, int actionView) {
        // Runs on every change, so deleting the last character turns the tint back to white. The
        // color is read from resources on each call.
        if (charSequence.length() != 0) {
            View view = this.button;
            ColorStateList colorStateList = ColorStateList.valueOf(this.activity.getResources().getColor(R.color.ios_tint));
            view.setBackgroundTintList(colorStateList);
        } else {
            View view = this.button;
            ColorStateList colorStateList = ColorStateList.valueOf(this.activity.getResources().getColor(R.color.white));
            view.setBackgroundTintList(colorStateList);
        }
    }
}
