/*
 * Builds a home tile's view entirely in the constructor. It places itself with the tile's width,
 * height, x and y, and draws a rounded, coloured background that its children are clipped to. Over
 * the whole frame it stacks a centre-cropped image loaded with Glide and then a centred title.
 * Both colours go through parseColor, which falls back when a colour string is missing or cannot
 * be read.
 */
package tiles;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.albelix.home.HomeTile;
import com.bumptech.glide.Glide;

/**
 * One home tile at its place in the home screen's content layout: the tile's frame (x, y, width,
 * height) with its background colour and corner radius, its image and its title.
 */
public class TileView extends FrameLayout {
    public final HomeTile tile;
    public final int screenWidth;

    public TileView(Context context, HomeTile tile, int screenWidth) {
        super(context);
        this.tile = tile;
        this.screenWidth = screenWidth;

        // The x and y margins only position the tile when its parent lays children out as a
        // RelativeLayout.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(tile.getWidth(), tile.getHeight());
        params.leftMargin = tile.x;
        params.topMargin = tile.y;
        setLayoutParams(params);

        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(tile.cornerRadius);
        background.setColor(parseColor(tile.backgroundColor, Color.TRANSPARENT));
        setBackground(background);
        // Clipping to the outline makes the image's corners follow the background's corner radius.
        setClipToOutline(true);

        if (tile.imageUrl != null && tile.imageUrl.length() > 0) {
            ImageView image = new ImageView(context);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // The image is added before the title so that the title draws on top of it.
            addView(image, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            Glide.with(context).load(tile.imageUrl).into(image);
        }
        if (tile.title != null && tile.title.length() > 0) {
            TextView title = new TextView(context);
            title.setText(tile.title);
            title.setTextColor(parseColor(tile.textColor, Color.WHITE));
            title.setGravity(Gravity.CENTER);
            addView(title, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        // With no title, the content description is null or empty.
        setContentDescription(tile.title);
    }

    /**
     * For example, "#FF0000" parses, while null, "" or "redish" return the fallback.
     * Color.parseColor throws IllegalArgumentException on text it cannot read.
     */
    private static int parseColor(String color, int fallback) {
        try {
            return color != null && color.length() > 0 ? Color.parseColor(color) : fallback;
        } catch (IllegalArgumentException e) {
            return fallback;
        }
    }
}
