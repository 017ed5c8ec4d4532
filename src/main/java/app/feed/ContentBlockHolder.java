/*
 * Binds one grid block of a content page. bindBlock sizes the block and its image from the
 * ContentPage, fills the inline or overlay text according to the page's display mode, shows the
 * duration and loads the image with Glide. It then attaches a ClickHandler2 for the item.
 * bindBlock is static and uses only the views and values passed in, so the holder's three block
 * fields just carry the layouts that get bound.
 */
package app.feed;

import android.net.Uri;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.listeners.ClickHandler2;

import com.bumptech.glide.Glide;
import com.albelix.bettergll.R;

import content.ContentItem;
import content.ContentPage;
import content.DisplayMode;

import androidx.recyclerview.widget.RecyclerView;

public final class ContentBlockHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    /**
     * Block layouts for one row; the constructor leaves them null, so they hold nothing until
     * assigned from outside the class.
     */
    public LinearLayout firstBlock;
    public LinearLayout secondBlock;
    public LinearLayout thirdBlock;

    public ContentBlockHolder(View itemView) {
        super(itemView);
    }

    public static void bindBlock(LinearLayout item, ContentItem listItem, ContentPage contentPage, int currentColumn) {
        final LinearLayout overlayBlock = item.findViewById(R.id.overlay_block);
        final TextView textInline = item.findViewById(R.id.inline_title);
        final TextView titleOverlay = item.findViewById(R.id.overlay_title);
        final TextView textInlineDesc = item.findViewById(R.id.inline_subtitle);
        final TextView descOverlay = item.findViewById(R.id.overlay_subtitle);
        final TextView durationOverlay = item.findViewById(R.id.overlay_duration);
        final ImageView imageBlock = item.findViewById(R.id.image);
        // The block width depends on the column and feeds both the block's own layout params and
        // the image width and height computed below.
        int width = contentPage.blockWidth(imageBlock.getContext(), currentColumn);
        LinearLayout.LayoutParams blockLayoutParams =
                new LinearLayout.LayoutParams (width, LinearLayout.LayoutParams.WRAP_CONTENT);
        int blockMargin = contentPage.blockSpacing(imageBlock.getContext());
        // Block grid1 gets the page edge margin on its left and half the spacing on its right; any
        // other block gets the mirror. For example, spacing 16 and edge 24 give grid1 margins
        // 24,0,8,16 and the next block 8,0,24,16. The gap between them is then 8+8=16, and each
        // block keeps a full spacing below it.
        if (item.getId() == R.id.grid1) {
         blockLayoutParams.setMargins(contentPage.edgeMargin(imageBlock.getContext()), 0, blockMargin/2, blockMargin);
        } else {
         blockLayoutParams.setMargins(blockMargin/2, 0, contentPage.edgeMargin(imageBlock.getContext()), blockMargin);
        }
        item.setLayoutParams(blockLayoutParams);
        FrameLayout.LayoutParams imageLayoutParams = new FrameLayout.  LayoutParams(contentPage.
                imageWidth(imageBlock.getContext(), width),
                contentPage.imageHeight(imageBlock.getContext(), width));
        imageBlock.setLayoutParams(imageLayoutParams);


        // Exceptions while setting text are printed and swallowed, so the duration, image and
        // click listener below are still bound.
        try {
            DisplayMode displayMode = contentPage.settings.displayMode;
            // Branches set visibility explicitly because a recycled block may still carry the
            // visibility left by its previous item.
            if (displayMode == DisplayMode.INLINE) {
                textInline.setText(listItem.title);
                if (listItem.title == null || listItem.title.isEmpty()) {
                    textInlineDesc.setVisibility(View.GONE);
                }else{
                    textInlineDesc.setVisibility(View.VISIBLE);
                }
                textInlineDesc.setText(listItem.subtitle);
                textInline.setVisibility(View.VISIBLE);
                overlayBlock.setVisibility(View.GONE);
            } else if (displayMode == DisplayMode.OVERLAY) {
                titleOverlay.setText(listItem.title);
                textInline.setVisibility(View.GONE);
                textInlineDesc.setVisibility(View.GONE);
                // A null or empty subtitle hides the overlay subtitle instead of leaving a blank
                // line.
                if (listItem.subtitle != null && listItem.subtitle.length() > 0) {
                    descOverlay.setText(listItem.subtitle);
                    descOverlay.setVisibility(View.VISIBLE);
                } else {
                    descOverlay.setVisibility(View.GONE);
                }
            } else {
                textInlineDesc.setVisibility(View.GONE);
                textInline.setVisibility(View.GONE);
                overlayBlock.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        try {
            // A non-null duration is shown in every mode except OVERLAY; an empty string still
            // leaves the view visible with no text.
            if (listItem.duration != null &&
                    contentPage.settings.displayMode != DisplayMode.OVERLAY) {
                durationOverlay.setVisibility(View.VISIBLE);
                durationOverlay.setText(listItem.duration);
            } else {
                durationOverlay.setVisibility(View.GONE);
            }

            // A null imageUrl clears the image so a recycled block shows no earlier image.
            if (listItem.imageUrl == null) {
                Glide.with(imageBlock.getContext()).clear(imageBlock);
            } else {
                Uri imageUri = Uri.parse(listItem.imageUrl);
                Glide.with(imageBlock.getContext())
                        .load(imageUri)
                        .into(imageBlock);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The listener is set on every bind and replaces the one from the block's previous item,
        // so a tap always targets the item bound last.
        item.setOnClickListener(new ClickHandler2(listItem, 2));
    }

    @Override
    public void onClick(View view) {

    }
}
