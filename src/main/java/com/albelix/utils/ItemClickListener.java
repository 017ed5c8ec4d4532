/*
 * Callback for a tapped list item, given its adapter position and view.
 */
package com.albelix.utils;

import android.view.View;

public interface ItemClickListener {
    void onItemClick(int position, View view);
}
