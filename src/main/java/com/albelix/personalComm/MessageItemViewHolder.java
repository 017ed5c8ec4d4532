package com.albelix.personalComm;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.feed.FeedAdapter;
import app.image.ImageSlot;

import com.albelix.bettergll.R;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Row of the message list (FeedAdapter mode 6): the message's time and a container the adapter
 * fills with one view per message part (Title, Text, Button, Image), made by the factories here.
 */
public class MessageItemViewHolder extends RecyclerView.ViewHolder {

    private static final int MAX_IMAGE_WIDTH_DP = 240;

    public final FeedAdapter adapter;
    public final TextView createdTimeView;
    public final ViewGroup partsContainer;
    public final int textColor;
    public PCMessage message;

    public MessageItemViewHolder(FeedAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        this.createdTimeView = itemView.findViewById(R.id.message_created_time);
        this.partsContainer = itemView.findViewById(R.id.message_parts_container);
        this.textColor = createdTimeView != null ? createdTimeView.getCurrentTextColor() : Color.BLACK;
    }

    /** True when at least one part is of a type the list can show. */
    public static boolean hasSupportedParts(JSONArray parts) {
        for (int i = 0; i < parts.length(); i++) {
            JSONObject part = parts.optJSONObject(i);
            String type = part != null ? part.optString("type") : "";
            if (type.equals("Title") || type.equals("Text") || type.equals("Button")
                    || type.equals("ActionButton") || type.equals("Image")) {
                return true;
            }
        }
        return false;
    }

    public static TextView createTextView(Context context, boolean isLastItem, int textColor) {
        TextView view = new TextView(context);
        view.setTextColor(textColor);
        view.setLayoutParams(params(context, 0, isLastItem ? 8 : 4));
        return view;
    }

    public static TextView createTitleView(Context context, boolean isLastItem, int textColor) {
        TextView view = createTextView(context, isLastItem, textColor);
        view.setTypeface(Typeface.DEFAULT_BOLD);
        return view;
    }

    public static Button createButton(Context context, int textColor) {
        Button button = new Button(context);
        button.setTextColor(textColor);
        button.setAllCaps(false);
        button.setLayoutParams(params(context, 4, 4));
        return button;
    }

    /** A thin line in the text colour between parts; updateMarginTop adds space above it. */
    public static View createDivider(Context context, boolean updateMarginTop, int textColor) {
        View divider = new View(context);
        divider.setBackgroundColor(textColor);
        divider.setAlpha(0.2f);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(context, 1));
        params.topMargin = dp(context, updateMarginTop ? 8 : 0);
        params.bottomMargin = dp(context, 4);
        divider.setLayoutParams(params);
        return divider;
    }

    /**
     * An image view sized to the picture: scaled to the maximum width keeping its aspect ratio,
     * or square at that width when the size is unknown.
     */
    public static ImageSlot createImageView(Context context, boolean isFirstItem, int textColor, int width, int height) {
        int maxWidth = dp(context, MAX_IMAGE_WIDTH_DP);
        int targetWidth = maxWidth;
        int targetHeight = maxWidth;
        if (width > 0 && height > 0) {
            targetWidth = Math.min(width, maxWidth);
            targetHeight = Math.round(height * (targetWidth / (float) width));
        }
        ImageView view = new ImageView(context);
        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(targetWidth, targetHeight);
        params.topMargin = dp(context, isFirstItem ? 0 : 4);
        params.bottomMargin = dp(context, 4);
        view.setLayoutParams(params);
        return new ImageSlot(view, targetWidth, targetHeight);
    }

    private static LinearLayout.LayoutParams params(Context context, int topDp, int bottomDp) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.topMargin = dp(context, topDp);
        params.bottomMargin = dp(context, bottomDp);
        return params;
    }

    private static int dp(Context context, int value) {
        return Math.round(value * context.getResources().getDisplayMetrics().density);
    }
}
