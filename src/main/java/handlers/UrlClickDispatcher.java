package handlers;

import android.content.Intent;
import android.view.View;

import com.albelix.personalComm.ImagePreviewActivity;
import com.albelix.utils.AnalyticsEvent;
import com.albelix.utils.EventType;

/**
 * A button that acts on a URL, by kind. Kind 3 (the only kind the app builds): the share button of
 * ImagePreviewActivity shares the image URL through the system share sheet and records
 * PC_MESSAGE_IMAGE_SHARE with the preview's conversation and message ids.
 */
public final class UrlClickDispatcher implements View.OnClickListener {
    public final int kind;
    public final Object target;
    public final String url;

    public UrlClickDispatcher(int kind, Object target, String url) {
        this.kind = kind;
        this.target = target;
        this.url = url;
    }

    @Override
    public void onClick(View view) {
        ImagePreviewActivity activity = (ImagePreviewActivity) target;
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        share.putExtra(Intent.EXTRA_TEXT, url);
        activity.startActivity(Intent.createChooser(share, null));

        AnalyticsEvent event = activity.buildExtraParams();
        event.putHeadAttribute(EventType.PC_MESSAGE_IMAGE_SHARE.getValue(), "eventType");
        event.putDetailAttribute("imageUrl", url);
        event.recordEvent();
        event.flushEvents();
    }
}
