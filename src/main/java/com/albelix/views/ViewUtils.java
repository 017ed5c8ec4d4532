package com.albelix.views;

import android.content.Context;
import android.content.res.Resources;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

/** Small view helpers: dp to pixels, the status bar height and text alignment by name. */
public final class ViewUtils {

    private ViewUtils() {
    }

    public static int dpToPx(int dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    /** Height of the status bar in pixels, 0 when the system does not say. */
    public static int getStatusBarHeight(Context context) {
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
    }

    /** Aligns the text "left"/"start", "center" or "right"/"end" (any case); others keep the default. */
    public static void setTextAlign(TextView textView, String alignment) {
        if (textView == null || alignment == null) {
            return;
        }
        switch (alignment.toLowerCase()) {
            case "center":
                textView.setGravity(Gravity.CENTER_HORIZONTAL);
                textView.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                break;
            case "right":
            case "end":
                textView.setGravity(Gravity.END);
                textView.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_END);
                break;
            case "left":
            case "start":
                textView.setGravity(Gravity.START);
                textView.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_START);
                break;
            default:
                break;
        }
    }
}
