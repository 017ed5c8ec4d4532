/*
 * Static-only helper: show builds a Toast with LENGTH_SHORT from the given context and message,
 * then displays it.
 */
package com.albelix.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Shows a short toast.
 */
public final class ToastHelper {

    private ToastHelper() {
    }

    public static void show(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
