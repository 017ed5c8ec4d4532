/*
 * Feeds a strip of cells for one ContentPage widget to a RecyclerView and picks the cell kind from
 * the widget's style. getItemViewType maps the style's type and cell size to a view type, and
 * onCreateViewHolder inflates the matching layout and holder. onBindViewHolder branches on the
 * same style type to size, space and fill each holder from the ContentItem at that position. The
 * fields widget, items, context, cellSize and hideInlineSubtitle are set from outside and reach
 * every holder through its adapter reference. Images load through Glide into the holders' image
 * views.
 */
package app.feed;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.text.format.DateUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.compose.runtime.q2_2;

import com.albelix.bettergll.R;
import com.albelix.myfitapplib.App;
import com.albelix.utils.DateHelper;

import java.util.ArrayList;
import java.util.Date;

import content.CellSize;
import content.ContentItem;
import content.ContentPage;
import content.DisplayMode;
import content.WidgetStyle;
import content.WidgetType;

import androidx.recyclerview.widget.RecyclerView;

public final class PlaylistWidgetAdapter extends RecyclerView.Adapter {
    /**
     * Passed unchanged to every holder except TagCategoryViewHolder when it is created; the
     * holders hand it on to ContentPage.getCellWidth.
     */
    public int cellSize;
    /**
     * Used for Glide loads, for pixel math from display metrics and, in the holders' clicks, as
     * the activity that starts the intents.
     */
    public Context context;
    /**
     * Supplies the style that decides view types and layout. It must be set, with a non-null
     * style, before the list asks for view types or binds.
     */
    public ContentPage widget;

    /**
     * When true, INLINE cells hide their subtitle view, although its text is still set.
     */
    public boolean hideInlineSubtitle;
    /**
     * ContentItem entries by position. It may be null, and getItemCount then reports zero.
     */
    public ArrayList items;

    @Override
    public final int getItemCount() {
        // A null items list raises NullPointerException here, which is caught so the strip reports
        // no items.
        try {
            return this.items.size();
        } catch (NullPointerException e) {
            return 0;
        }
    }

    @Override
    public final long getItemId(int position) {
        // Ids are positions, so an item that moves to another position gets a different id.
        return position;
    }

    @Override
    public final int getItemViewType(int position) {
        // Strip types take priority over cell size: livestream_strip_blur gives 5,
        // tag_strip_list_round 4 and tag_strip_list_text 3. Any other type falls back to the cell
        // size: LARGE gives 0, MEDIUM gives 1, and anything else, null included, gives 2.
        WidgetStyle widgetStyle = this.widget.style;
        WidgetType widgetType = widgetStyle.type;
        if (widgetType == WidgetType.livestream_strip_blur) {
            return 5;
        }
        if (widgetType == WidgetType.tag_strip_list_round) {
            return 4;
        }
        if (widgetType == WidgetType.tag_strip_list_text) {
            return 3;
        }
        CellSize largeSize = CellSize.LARGE;
        CellSize styleCellSize = widgetStyle.cellSize;
        if (styleCellSize == largeSize) {
            return 0;
        }
        return styleCellSize == CellSize.MEDIUM ? 1 : 2;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ContentItem contentItem;
        // An out-of-range position or a null list leaves contentItem null. Each branch below
        // catches the resulting exceptions, so such a holder keeps whatever text and image it
        // showed before.
        try {
            contentItem = (ContentItem) this.items.get(position);
        } catch (Exception ignored) {
            contentItem = null;
        }
        ContentPage contentPage = this.widget;
        // Branches on the same style type as getItemViewType, so each cast below matches the
        // holder that onCreateViewHolder made for that type.
        WidgetType widgetType = contentPage.style.type;
        if (widgetType == WidgetType.tag_strip_list_text) {
            TagCategoryViewHolder tagCategoryViewHolder = (TagCategoryViewHolder) holder;
            PlaylistWidgetAdapter holderAdapter = tagCategoryViewHolder.adapter;
            LinearLayout container = tagCategoryViewHolder.container;
            // -2 is WRAP_CONTENT for both width and height.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-2, -2);
            // Only the last item gets an end margin, equal to the page's edge margin. With three
            // items, positions 0 and 1 get 0 and position 2 gets the edge margin.
            int endMargin = holderAdapter.getItemCount() == position + 1 ? contentPage.getEdgeMargin(container.getContext()) : 0;
            int startMargin = contentPage.getItemSpacing(container.getContext());
            // 16 scaled by xdpi/160 and rounded; at an xdpi of 320 this is 32 pixels.
            int topMargin = Math.round(holderAdapter.context.getResources().getDisplayMetrics().xdpi / 160.0f * 16);
            // The first item starts at the edge margin instead of the item spacing, so a single
            // item gets edge margins on both sides.
            if (position == 0) {
                startMargin = contentPage.getEdgeMargin(container.getContext());
            }
            layoutParams.setMargins(startMargin, topMargin, endMargin, 0);
            container.setLayoutParams(layoutParams);
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setColor(-1);
            // The corner radius is 8 scaled the same way, 16 pixels at an xdpi of 320. The 3-pixel
            // stroke is not scaled.
            gradientDrawable.setCornerRadius(Math.round(holderAdapter.context.getResources().getDisplayMetrics().xdpi / 160.0f * 8));
            gradientDrawable.setStroke(3, -16745729);
            container.setBackground(gradientDrawable);
            // Stored before the text is set, so a tap uses this item even if setting the title
            // fails.
            tagCategoryViewHolder.item = contentItem;
            try {
                // A null item throws here and the exception is only logged, which leaves the
                // previous title in place.
                tagCategoryViewHolder.title.setText(contentItem.title);
                return;
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
        }
        if (widgetType == WidgetType.tag_strip_list_round) {
            TagTrainerViewHolder tagTrainerViewHolder = (TagTrainerViewHolder) holder;
            ImageView imageView = tagTrainerViewHolder.image;
            int holderCellSize = tagTrainerViewHolder.cellSize;
            LinearLayout container = tagTrainerViewHolder.container;
            // The width comes from the holder's cell size, and the same width then feeds
            // getCellHeight for the image.
            int cellWidth = contentPage.getCellWidth(container.getContext(), holderCellSize);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(cellWidth, -2);
            PlaylistWidgetAdapter holderAdapter = tagTrainerViewHolder.adapter;
            int endMargin = holderAdapter.getItemCount() == position + 1 ? contentPage.getEdgeMargin(container.getContext()) : 0;
            int startMargin = contentPage.getItemSpacing(container.getContext());
            if (position == 0) {
                startMargin = contentPage.getEdgeMargin(container.getContext());
            }
            layoutParams.setMargins(startMargin, 0, endMargin, 0);
            container.setLayoutParams(layoutParams);
            // The image is square, with getCellHeight of the cell width used for both width and
            // height.
            LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(contentPage.getCellHeight(container.getContext(), cellWidth), contentPage.getCellHeight(container.getContext(), cellWidth));
            if (imageView != null) {
                imageView.setLayoutParams(imageParams);
            }
            tagTrainerViewHolder.item = contentItem;
            try {
                tagTrainerViewHolder.title.setText(contentItem.title);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                Uri uri = Uri.parse(contentItem.imageUrl);
                // Circle-cropped load. A null item skips the load through the catch, and the
                // holder keeps its previous image.
                com.bumptech.glide.Glide.with(holderAdapter.context).load(uri).centerCrop().apply(com.bumptech.glide.request.RequestOptions.circleCropTransform()).into(imageView);
                return;
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
        }
        if (widgetType == WidgetType.livestream_strip_blur) {
            ProductCardViewHolder productCardViewHolder = (ProductCardViewHolder) holder;
            ImageView backgroundView = productCardViewHolder.backgroundImageView;
            TextView buttonView = productCardViewHolder.buttonView;
            TextView descView = productCardViewHolder.descView;
            TextView subtitleView = productCardViewHolder.subtitleView;
            TextView titleView = productCardViewHolder.titleView;
            CardView cardView = productCardViewHolder.cardView;
            int index = productCardViewHolder.index;
            View container = productCardViewHolder.containerView;
            // The cell width comes from getCellWidth with the holder's index field, and the same
            // width sets the card height below.
            int cellWidth = contentPage.getCellWidth(container.getContext(), index);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(cellWidth, -2);
            PlaylistWidgetAdapter holderAdapter = productCardViewHolder.owner;
            int itemCount = holderAdapter.getItemCount();
            Context context = holderAdapter.context;
            int endMargin = itemCount == position + 1 ? contentPage.getEdgeMargin(container.getContext()) : 0;
            int startMargin = contentPage.getItemSpacing(container.getContext());
            if (position == 0) {
                startMargin = contentPage.getEdgeMargin(container.getContext());
            }
            layoutParams.setMargins(startMargin, 0, endMargin, 0);
            container.setLayoutParams(layoutParams);
            // -1 is MATCH_PARENT, so the card fills the cell width and is taller than the plain
            // image cell by dpToPx(150).
            LinearLayout.LayoutParams cardParams = new LinearLayout.LayoutParams(-1, contentPage.getCellHeight(container.getContext(), cellWidth) + productCardViewHolder.dpToPx(150));
            if (cardView != null) {
                cardView.setLayoutParams(cardParams);
            }
            // The rounded style gives a radius of 16 through dpToPx; otherwise the corners are
            // square.
            if (contentPage.style.roundedCorners) {
                cardView.setRadius(productCardViewHolder.dpToPx(16));
            } else {
                cardView.setRadius(productCardViewHolder.dpToPx(0));
            }
            productCardViewHolder.item = contentItem;
            // One try covers all the texts. An exception, such as one from a null item, skips
            // every later line of the block and is only logged.
            try {
                titleView.setText(contentItem.title);
                titleView.setVisibility(View.VISIBLE);
                subtitleView.setText(contentItem.subtitle);
                subtitleView.setVisibility(View.VISIBLE);
                // A null start date leaves the description's text and visibility as the recycled
                // holder last had them.
                Date startDate = contentItem.startDate;
                if (startDate != null) {
                    // Both texts are built first. The started text shows the start time formatted
                    // with DateUtils flag 1, and the other shows a relative time from DateHelper.
                    String startedText = String.format(App.instance.getString(R.string.stream_started_title), DateUtils.formatDateTime(App.instance, startDate.getTime(), 1));
                    String notStartedText = String.format(App.instance.getString(R.string.stream_not_started_title), DateHelper.relativeTimeLong(startDate));
                    // At or before the start moment the not-started text is used; only a start
                    // strictly in the past counts as started.
                    if (!new Date().after(startDate)) {
                        startedText = notStartedText;
                    }
                    descView.setText(startedText);
                    descView.setVisibility(View.VISIBLE);
                }
                buttonView.setText(contentItem.buttonText);
                buttonView.setVisibility(View.VISIBLE);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                Uri uri = Uri.parse(contentItem.imageUrl);
                // The plain image goes to the holder's front image view, and the next request
                // reuses the same URI for the background.
                com.bumptech.glide.Glide.with(context).load(uri).into(productCardViewHolder.imageView);
                com.bumptech.glide.RequestBuilder<android.graphics.drawable.Drawable> requestBuilder = com.bumptech.glide.Glide.with(context).load(uri);
                jp.wasabeef.glide.transformations.BlurTransformation blur = new jp.wasabeef.glide.transformations.BlurTransformation(150);
                // Blurred, flipped copy of the image as the card background
                requestBuilder.apply(com.bumptech.glide.request.RequestOptions.bitmapTransform(blur)).into(backgroundView);
                // Rotation is a property of the view itself, and it is set again on every bind of
                // this type.
                backgroundView.setRotation(180.0f);
                return;
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
        }
        // Every style type other than the three strip types reaches here, and for those
        // getItemViewType returns 0, 1 or 2, all created as PlaylistCellViewHolder.
        PlaylistCellViewHolder playlistCellViewHolder = (PlaylistCellViewHolder) holder;
        PlaylistWidgetAdapter holderAdapter = playlistCellViewHolder.adapter;
        TextView durationView = playlistCellViewHolder.overlayDuration;
        LinearLayout overlayBlock = playlistCellViewHolder.overlayBlock;
        TextView overlaySubtitleView = playlistCellViewHolder.overlaySubtitle;
        CardView cardView = playlistCellViewHolder.cardView;
        TextView inlineTitleView = playlistCellViewHolder.inlineTitle;
        TextView inlineSubtitleView = playlistCellViewHolder.inlineSubtitle;
        int holderCellSize = playlistCellViewHolder.cellSize;
        LinearLayout container = playlistCellViewHolder.container;
        int cellWidth = contentPage.getCellWidth(container.getContext(), holderCellSize);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(cellWidth, -2);
        // The same margin rule as the strip branches applies: edge margin at the outer ends and
        // item spacing between cells.
        int endMargin = holderAdapter.getItemCount() == position + 1 ? contentPage.getEdgeMargin(container.getContext()) : 0;
        int startMargin = contentPage.getItemSpacing(container.getContext());
        if (position == 0) {
            startMargin = contentPage.getEdgeMargin(container.getContext());
        }
        layoutParams.setMargins(startMargin, 0, endMargin, 0);
        container.setLayoutParams(layoutParams);
        // The card fills the cell width and takes getCellHeight of that width as its height.
        LinearLayout.LayoutParams cardParams = new LinearLayout.LayoutParams(-1, contentPage.getCellHeight(container.getContext(), cellWidth));
        if (cardView != null) {
            cardView.setLayoutParams(cardParams);
        }
        if (contentPage.style.roundedCorners) {
            // Rounded corners use 8 scaled by xdpi/160, for example 16 pixels at an xdpi of 320;
            // the else branch computes 0.
            cardView.setRadius(Math.round(holderAdapter.context.getResources().getDisplayMetrics().xdpi / 160.0f * 8));
        } else {
            cardView.setRadius(Math.round(holderAdapter.context.getResources().getDisplayMetrics().xdpi / 160.0f * 0));
        }
        playlistCellViewHolder.item = contentItem;
        try {
            DisplayMode overlayMode = DisplayMode.OVERLAY;
            DisplayMode displayMode = contentPage.style.displayMode;
            // OVERLAY shows only the overlay block, with its subtitle hidden when null or empty.
            // INLINE shows only the inline texts. Any other mode, null included, hides both sets.
            if (displayMode == overlayMode) {
                playlistCellViewHolder.overlayTitle.setText(contentItem.title);
                String subtitle = contentItem.subtitle;
                if (subtitle == null || subtitle.length() <= 0) {
                    overlaySubtitleView.setVisibility(View.GONE);
                } else {
                    overlaySubtitleView.setText(contentItem.subtitle);
                    overlaySubtitleView.setVisibility(View.VISIBLE);
                }
                inlineTitleView.setVisibility(View.GONE);
                inlineSubtitleView.setVisibility(View.GONE);
                overlayBlock.setVisibility(View.VISIBLE);
            } else if (displayMode == DisplayMode.INLINE) {
                inlineTitleView.setText(contentItem.title);
                // The subtitle's visibility follows hideInlineSubtitle, but its text is set either
                // way.
                if (holderAdapter.hideInlineSubtitle) {
                    inlineSubtitleView.setVisibility(View.GONE);
                } else {
                    inlineSubtitleView.setVisibility(View.VISIBLE);
                }
                inlineSubtitleView.setText(contentItem.subtitle);
                inlineTitleView.setVisibility(View.VISIBLE);
                overlayBlock.setVisibility(View.GONE);
            } else {
                inlineSubtitleView.setVisibility(View.GONE);
                inlineTitleView.setVisibility(View.GONE);
                overlayBlock.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Duration shows only when the item has one and the mode is not OVERLAY; under OVERLAY
            // this view is always hidden.
            if (contentItem.duration != null && contentPage.style.displayMode != DisplayMode.OVERLAY) {
                durationView.setVisibility(View.VISIBLE);
                durationView.setText(contentItem.duration);
            } else {
                durationView.setVisibility(View.GONE);
            }
            // Shares the try with the duration logic, so a null item skips both and the holder
            // keeps its previous image.
            Uri uri = Uri.parse(contentItem.imageUrl);
            com.bumptech.glide.Glide.with(holderAdapter.context).load(uri).into(playlistCellViewHolder.image);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Every holder except TagCategoryViewHolder receives the adapter's current cellSize, which
        // stays fixed for the holder's life.
        int size = this.cellSize;
        // Types 0 and 1 both inflate the medium cell layout; type 2 and any unknown type fall
        // through to the small cell layout.
        if (viewType == 0) {
            return new PlaylistCellViewHolder(this, q2_2.f(viewGroup, R.layout.mf_playlist_widget_medium_cell, viewGroup, false), size);
        }
        if (viewType == 1) {
            return new PlaylistCellViewHolder(this, q2_2.f(viewGroup, R.layout.mf_playlist_widget_medium_cell, viewGroup, false), size);
        }
        if (viewType == 3) {
            return new TagCategoryViewHolder(this, q2_2.f(viewGroup, R.layout.mf_playlist_widget_tag_catgory_cell, viewGroup, false));
        }
        if (viewType == 4) {
            return new TagTrainerViewHolder(this, q2_2.f(viewGroup, R.layout.mf_playlist_widget_tag_trainer_cell, viewGroup, false), size);
        }
        if (viewType == 5) {
            return new ProductCardViewHolder(this, q2_2.f(viewGroup, R.layout.mf_playlist_widget_livestream_cell, viewGroup, false), size);
        }
        return new PlaylistCellViewHolder(this, q2_2.f(viewGroup, R.layout.mf_playlist_widget_small_cell, viewGroup, false), size);
    }
}
