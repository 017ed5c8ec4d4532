/*
 * Banner view with a title, a subtitle, an icon and an optional action row, shown and hidden by
 * fading its alpha. It starts fully transparent; show fades it in over 500 ms, and hide either
 * fades it or snaps it out. The text and icon setters also make the matching child visible.
 * setOnButtonClickListener stores the listener and wires up clicks on the action row.
 */
package com.albelix.utils;

import android.content.Context;
import android.text.Spanned;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.feed.AnimatorListener;
import app.listeners.ClickHandler2;

import com.albelix.bettergll.R;

public class FlashMessage extends RelativeLayout {
    /**
     * Set by hideButtonIcon so that a later setOnButtonClickListener does not make the button icon
     * visible again.
     */
    public boolean buttonHidden = false;
    public FlashMessageListener buttonClickListener;
    public final TextView titleView;
    public final TextView subTitleView;
    public final ImageView iconView;

    public final LinearLayout retryLayout;
    public final ImageView retryIconView;
    public final TextView retryTextView;
    /** The retry/action button row (the same view as retryLayout), for callers that show it again. */
    public final LinearLayout actionButton;
    public FlashMessage(final Context context, final AttributeSet set) {
        super(context, set);
        // Starts transparent, so nothing shows until show is called.
        setAlpha(0);
        final View inflate = View.inflate(this.getContext(), R.layout.gs_flash_message_view, this);
        this.titleView = inflate.findViewById(R.id.title);
        this.subTitleView = inflate.findViewById(R.id.sub_title);
        this.iconView = inflate.findViewById(R.id.icon);
        this.retryLayout = inflate.findViewById(R.id.re_try);
        this.retryIconView = inflate.findViewById(R.id.re_try_icon);
        this.retryTextView = inflate.findViewById(R.id.re_try_text);
        this.actionButton = this.retryLayout;
        // A fixed drawable resource is the default button icon until setButtonIcon replaces it.
        this.retryIconView.setImageResource(2131231367);
    }

    public final void hide(boolean b) {
        // Does nothing unless the view is VISIBLE. With b true it fades alpha to 0 over 500 ms and
        // leaves the end of the fade to the AnimatorListener; with b false it sets alpha 0 and
        // INVISIBLE at once.
        if (this.getVisibility() == View.VISIBLE) {
            if (b) {
                this.animate().alpha(0.0f).setDuration(500L).setListener(new AnimatorListener(this, 6));
            } else {
                try {
                    this.setAlpha(0.0f);
                    this.setVisibility(INVISIBLE);
                } catch (NullPointerException ignored) {

                }
            }
        }
    }

    public final void hideRetryButton() {
        this.retryTextView.setText("");
        // INVISIBLE keeps the row's space in the layout, unlike hideButtonIcon, which uses GONE
        // for the icon.
        this.retryLayout.setVisibility(INVISIBLE);
    }

    public final void hideButtonIcon() {
        this.buttonHidden = true;
        this.retryIconView.setVisibility(GONE);
    }

    public void setIcon(int icon) {
        this.iconView.setImageResource(icon);
        this.iconView.setVisibility(VISIBLE);
    }

    public final void show() {
        this.clearAnimation();
        // Cancelling first stops a running hide fade from finishing after this fade-in starts.
        // Alpha is reset to 0 so the fade always begins from fully transparent.
        this.animate().cancel();
        this.setAlpha(0.0f);
        this.setVisibility(View.VISIBLE);
        // setListener(null) is needed because a ViewPropertyAnimator keeps its listener between
        // animations; without it, the listener set by hide would also run when this fade-in ends.
        this.animate().alpha(1.0f)
                .setDuration(500L).setListener(null);
    }

    public void setTitleText(String text) {
        this.titleView.setText(text);
        this.titleView.setVisibility(VISIBLE);
    }

    public void setButtonIcon(int icon) {
        this.retryIconView.setImageResource(icon);
    }

    public void setOnButtonClickListener(FlashMessageListener listener) {
        this.buttonClickListener = listener;
        if (!this.buttonHidden) {
            this.retryIconView.setVisibility(VISIBLE);
        }
        retryLayout.setOnClickListener(new ClickHandler2(this, 16));
    }

    /**
     * Identical to setButtonText: both set the row's text and make the whole row visible.
     */
    public void setReTryButtonText(String text) {
        this.retryTextView.setText(text);
        retryLayout.setVisibility(VISIBLE);
    }

    public void setButtonText(String text) {
        this.retryTextView.setText(text);
        retryLayout.setVisibility(VISIBLE);
    }

    public void setSubTitleText(String text) {
        this.subTitleView.setText(text);
        this.subTitleView.setVisibility(VISIBLE);
    }

    public void setSubTitleText(Spanned text) {
        this.subTitleView.setText(text);
        this.subTitleView.setVisibility(VISIBLE);
    }
}
