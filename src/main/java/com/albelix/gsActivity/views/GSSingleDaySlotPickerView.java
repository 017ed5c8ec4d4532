/*
 * Draws one column of slot cells, each filled with its booking-state colour and labelled with its
 * start time. setAdapter and refresh copy the adapter's slots into a private list, so changes to
 * the adapter's list appear only after refresh. onMeasure sizes the height from that list and
 * onDraw paints from it. Use refresh(true) when the slot count changes, since only requestLayout
 * re-runs onMeasure.
 */
package com.albelix.gsActivity.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import app.schedule.SlotGridAdapter;

import com.albelix.gsActivity.entity.GSSlot;

import java.util.ArrayList;

/**
 * The GS single-day slot picker: the slots of the shown day (the adapter's slots) as a column of
 * cells of slotHeight, each with its start time and booking-state colour.
 */
public class GSSingleDaySlotPickerView extends View {

    public int slotHeight;
    public SlotGridAdapter adapter;
    private final ArrayList<GSSlot> shown = new ArrayList<>();
    private final Paint cellPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public GSSingleDaySlotPickerView(Context context) {
        this(context, null);
    }

    public GSSingleDaySlotPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        // The cell height is 48 density units, e.g. 96 px at density 2.0.
        slotHeight = (int) (48 * density);
        textPaint.setTextSize(14 * density);
    }

    public void setAdapter(SlotGridAdapter adapter) {
        this.adapter = adapter;
        refresh(true);
    }

    /** Takes the adapter's current slots; with relayout the height follows their count. */
    public void refresh(boolean relayout) {
        shown.clear();
        if (adapter != null && adapter.slots != null) {
            shown.addAll(adapter.slots);
        }
        if (relayout) {
            requestLayout();
        }
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // resolveSize keeps to an exact or at-most parent limit; with 5 slots at 96 px this asks
        // for 480 px, and 0 when empty.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(shown.size() * slotHeight, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Ascent is negative, so this is the baseline's offset to the text middle, and subtracting
        // it centres the label vertically.
        float textOffset = (textPaint.descent() + textPaint.ascent()) / 2;
        for (int row = 0; row < shown.size(); row++) {
            GSSlot slot = shown.get(row);
            float top = row * slotHeight;
            cellPaint.setColor(slot.getBookingStatusBg());
            // The 2 px inset at top and bottom leaves a 4 px gap between neighbouring cells.
            canvas.drawRect(0, top + 2, getWidth(), top + slotHeight - 2, cellPaint);
            canvas.drawText(slot.getTimeForList(getContext()), slotHeight / 4f, top + slotHeight / 2f - textOffset, textPaint);
        }
    }
}
