/*
 * Supplies per-position span sizes to a GridLayoutManager by reading the entry at that position
 * from the activity's adapter on each call. Changes to the items list therefore take effect on the
 * next layout pass.
 */
package com.albelix.info;

import androidx.recyclerview.widget.GridLayoutManager;

import androidx.recyclerview.widget.GridLayoutManager.SpanSizeLookup;

public final class InfoSpanSizeLookup extends SpanSizeLookup {
    public final InfoListViewActivity activity;
    public final GridLayoutManager layoutManager;

    public InfoSpanSizeLookup(InfoListViewActivity aActivity, GridLayoutManager aLayoutManager) {
        this.activity = aActivity;
        this.layoutManager = aLayoutManager;
    }

    @Override // grid.GridSizeLookup
    public int getSpanSize(int position) {
        InfoAdapter infoAdapter = this.activity.adapter;
        Info info = null;
        try {
            info = infoAdapter.items.get(position);
        } catch (Exception unused) {
        }
        // Header rows take the full row width.
        return info.getIsHeader() ? this.layoutManager.getSpanCount() : 1;
    }
}
