package com.albelix.personalComm;

import android.view.View;

import org.json.JSONObject;

/** Click on a part of a message bubble: kind 0 opens the image part full screen, kind 1 runs the button part's action. */
public final class MessageItemClickListener implements View.OnClickListener {
    public final MessageListActivity activity;
    public final PCMessage message;
    public final JSONObject part;
    public final int kind;

    public MessageItemClickListener(MessageListActivity activity, PCMessage message, JSONObject part, int kind) {
        this.activity = activity;
        this.message = message;
        this.part = part;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        if (kind == 0) {
            activity.openImagePreview(part);
        } else {
            activity.clickOnMessageAction(message, part);
        }
    }
}
