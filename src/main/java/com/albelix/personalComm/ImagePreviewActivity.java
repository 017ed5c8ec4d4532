/*
 * Shows a message image full-screen from a URL passed in the intent extras, with close and share
 * buttons. The conversation and message ids from the same extras are kept only for the analytics
 * event.
 */
package com.albelix.personalComm;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageButton;

import com.albelix.bettergll.R;
import com.albelix.utils.AnalyticsEvent;
import com.albelix.utils.BaseActivity;
import com.albelix.utils.PreviewImageView;

import handlers.UrlClickDispatcher;
import listeners.ViewClickDispatcher;

public class ImagePreviewActivity extends BaseActivity {
    public ImageButton closeButton;
    public ImageButton shareButton;
    public PreviewImageView imageView;

    public String conversationId;
    public String messageId;

    public static final int DEFAULT_CODE = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.setContentView(R.layout.mf_image_preview_activity);

        this.imageView = this.findViewById(R.id.msg_img_view);
        this.closeButton = this.findViewById(R.id.msg_img_view_close_button);
        this.shareButton = this.findViewById(R.id.msg_img_view_share_button);

        Intent intent = this.getIntent();
        // All three values are read from the extras bundle, so the launching intent is expected to
        // carry one.
        String imageUrl = intent.getExtras().getString("mf_message_IMAGE_URL");
        conversationId = intent.getExtras().getString("mf_message_IMAGE_CONVERSATION_ID");
        messageId = intent.getExtras().getString("mf_message_IMAGE_MESSAGE_ID");
        closeButton.setOnClickListener(new ViewClickDispatcher(this, 15));
        // The share handler gets the same URL as the preview, so it acts on the remote image
        // rather than on the loaded view.
        shareButton.setOnClickListener(new UrlClickDispatcher(3, this, imageUrl));

        Uri uri = Uri.parse(imageUrl);
        // The load is skipped once the activity is finishing or destroyed, since Glide will not
        // start a load for a destroyed activity.
        if(!this.isFinishing() && !this.isDestroyed()) {
            com.bumptech.glide.Glide.with(this).load(uri).into(imageView);
        }

    }

    @Override
    public final AnalyticsEvent buildExtraParams() {
        AnalyticsEvent event = super.buildExtraParams();
        // Each id is added only when the intent supplied it; a missing id is left out rather than
        // sent as null.
        if(conversationId != null)
            event.putDetailAttribute("conversationId", conversationId);
        if(messageId != null)
            event.putDetailAttribute("messageId", messageId);
        return event;
    }

}
