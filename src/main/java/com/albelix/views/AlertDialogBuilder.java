/*
 * Collects a title, a message, an optional header icon and buttons through chained setters. show()
 * then inflates alert_dialog_builder into a new non-cancelable Dialog and fills it from those
 * fields. Each setter only stores its value, and the aliases with other names call the same
 * setter. Each button is built straight away into one horizontal row that lasts as long as the
 * builder, and show() moves that row into the layout's alert_buttons container. dismiss() acts on
 * the last dialog that show() made.
 */
package com.albelix.views;

import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.albelix.bettergll.R;

/**
 * The app's own alert: an optional tinted header icon, a title, a message and a row of coloured
 * buttons, each calling its DialogClickListener (which usually dismisses the dialog).
 */
public class AlertDialogBuilder {

    public final Context context;
    /**
     * Null until show() runs; each show() replaces it with a fresh Dialog.
     */
    public Dialog dialog;
    public String title;
    public String message;
    /**
     * 0 means no icon, and show() then hides the icon view.
     */
    public int iconRes;
    /**
     * 0 means no tint; it is only read when iconRes is set.
     */
    public int iconColor;
    /**
     * Created once here and shared by every show(), so every button added goes into this one row.
     */
    public final LinearLayout buttons;

    public AlertDialogBuilder(Context context) {
        this.context = context;
        this.buttons = new LinearLayout(context);
        this.buttons.setOrientation(LinearLayout.HORIZONTAL);
    }

    public AlertDialogBuilder setTitle(String title) {
        this.title = title;
        return this;
    }

    public AlertDialogBuilder setTitleText(String title) {
        return setTitle(title);
    }

    public AlertDialogBuilder setHeading(String title) {
        return setTitle(title);
    }

    public AlertDialogBuilder setMessage(String message) {
        this.message = message;
        return this;
    }

    public AlertDialogBuilder setMessageText(String message) {
        return setMessage(message);
    }

    public AlertDialogBuilder setBody(String message) {
        return setMessage(message);
    }

    /** Drawable resource of the header icon. */
    public AlertDialogBuilder setIcon(int iconRes) {
        this.iconRes = iconRes;
        return this;
    }

    public AlertDialogBuilder setIconRes(int iconRes) {
        return setIcon(iconRes);
    }

    public AlertDialogBuilder setIconResource(int iconRes) {
        return setIcon(iconRes);
    }

    public AlertDialogBuilder setHeaderIcon(int iconRes) {
        return setIcon(iconRes);
    }

    /** Tint of the header icon: a colour resource id or a colour value. */
    public AlertDialogBuilder setIconColor(int color) {
        this.iconColor = color;
        return this;
    }

    public AlertDialogBuilder setHeaderIconColor(int color) {
        return setIconColor(color);
    }

    public AlertDialogBuilder setIconTint(int color) {
        return setIconColor(color);
    }

    /** Adds a button with the text colour (resource id or value) that calls listener on tap. */
    public AlertDialogBuilder addButton(String text, int color, final DialogClickListener listener) {
        // Width 0 with weight 1 below splits the row evenly, e.g. three buttons get a third of the
        // width each.
        Button button = new Button(context, null, android.R.attr.borderlessButtonStyle);
        button.setText(text);
        button.setTextColor(resolveColor(color));
        button.setOnClickListener(v -> {
            // A listener has to close the dialog itself if it should close; only a null listener
            // falls back to dismiss(). Because the dialog is not cancelable, a button or dismiss()
            // is the only way it closes.
            if (listener != null) {
                listener.onClick();
            } else {
                dismiss();
            }
        });
        buttons.addView(button, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        return this;
    }

    public AlertDialogBuilder addActionButton(String text, int color, DialogClickListener listener) {
        return addButton(text, color, listener);
    }

    public AlertDialogBuilder setButton(String text, int color, DialogClickListener listener) {
        return addButton(text, color, listener);
    }

    /** Builds and shows the dialog. */
    public void show() {
        dialog = new Dialog(context);
        // Must come before setContentView, since requesting a window feature after content is
        // added throws.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.alert_dialog_builder);
        ImageView iconView = dialog.findViewById(R.id.alert_icon);
        TextView titleView = dialog.findViewById(R.id.alert_title);
        TextView messageView = dialog.findViewById(R.id.alert_message);
        LinearLayout buttonContainer = dialog.findViewById(R.id.alert_buttons);
        if (iconRes != 0) {
            iconView.setImageResource(iconRes);
            if (iconColor != 0) {
                iconView.setImageTintList(ColorStateList.valueOf(resolveColor(iconColor)));
            }
            iconView.setVisibility(View.VISIBLE);
        } else {
            iconView.setVisibility(View.GONE);
        }
        titleView.setText(title);
        // A null or "" title hides the title view; the message is set as given, and null shows as
        // empty text.
        titleView.setVisibility(title == null || title.isEmpty() ? View.GONE : View.VISIBLE);
        messageView.setText(message);
        // A view can have only one parent. On a second show() the row still sits in the previous
        // dialog's container, and addView would throw, so it is detached first.
        if (buttons.getParent() != null) {
            ((LinearLayout) buttons.getParent()).removeView(buttons);
        }
        buttonContainer.addView(buttons, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        // Back presses and taps outside the dialog do not close it.
        dialog.setCancelable(false);
        dialog.show();
    }

    public void dismiss() {
        // Does nothing before show() has run or when the dialog is already closed.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /** A colour resource id (package 0x7f) resolved, any other value taken as a colour. */
    private int resolveColor(int color) {
        // Example: 0x7f060012 >>> 24 is 0x7f, so it is looked up as a colour resource; 0xFF2196F3
        // gives 0xFF and is returned as the colour itself.
        if ((color >>> 24) == 0x7f) {
            return ContextCompat.getColor(context, color);
        }
        return color;
    }
}
