/*
 * Changes the comment input's layout when the input gains or loses focus. On focus, it shows the
 * send button and hides the empty label. In landscape it switches the input to a dark background,
 * and in portrait it widens the input to width minus 60 dp. The list becomes invisible while
 * panel.isScrolling is set. On blur, it hides the button, restores the width held in
 * panel.heartCount and picks a background by isScrolling, then shows the list. The label reappears
 * only for an empty, non-scrolling list.
 */
package com.albelix.videoPlayer;

import android.view.View;
import android.widget.LinearLayout;

import com.albelix.bettergll.R;

public final class CommentFocusListener implements android.view.View.OnFocusChangeListener {
    public final com.albelix.videoPlayer.LiveCommentsController panel;
    public final android.widget.ImageButton button;
    public final com.albelix.videoPlayer.VideoPlayerActivity activity;
    public final int width;

    public CommentFocusListener(com.albelix.videoPlayer.LiveCommentsController panel, android.widget.ImageButton button, com.albelix.videoPlayer.VideoPlayerActivity activity, int width) {
        super();
        this.panel = panel;
        this.button = button;
        this.activity = activity;
        this.width = width;
    }

    @Override
    public final void onFocusChange(View view, boolean z) {
        LiveCommentsController panel = this.panel;
        View labelView = panel.label;
        View listView = panel.commentsList;
        CustomEditText customEditText = panel.commentInput;
        View buttonView = this.button;
        if (!z) {
            buttonView.setVisibility(View.GONE);
            int inputWidth = panel.heartCount;
            // -2 is LayoutParams.WRAP_CONTENT for the height; the width comes from
            // panel.heartCount, not from this.width.
            customEditText.setLayoutParams(new LinearLayout.LayoutParams(inputWidth, -2));
            if (panel.isScrolling) {
                customEditText.setBackgroundResource(R.drawable.comment_transparent);
            } else {
                customEditText.setBackgroundResource(R.drawable.their_comment);
            }
            listView.setVisibility(View.VISIBLE);
            if (panel.heartQueue.size() == 0 && !panel.isScrolling) {
                labelView.setVisibility(View.VISIBLE);
            }
        } else {
            buttonView.setVisibility(View.VISIBLE);
            labelView.setVisibility(View.GONE);
            // Orientation 2 is Configuration.ORIENTATION_LANDSCAPE; in landscape only the
            // background changes and the width is left as is.
            if (this.activity.getResources().getConfiguration().orientation == 2) {
                customEditText.setBackgroundResource(R.drawable.black_corner_bg);
            } else {
                int paintSpinnerVisible = panel.dpToPx(60);
                // For example, if dpToPx(60) returns 180 and width is 1080, the input becomes 900
                // px wide.
                int calculatedWidth = this.width - paintSpinnerVisible;
                customEditText.setLayoutParams(new LinearLayout.LayoutParams(calculatedWidth, -2));
            }
            if (panel.isScrolling) {
                listView.setVisibility(View.INVISIBLE);
            } else {
                listView.setVisibility(View.VISIBLE);
            }
        }
    }
}
