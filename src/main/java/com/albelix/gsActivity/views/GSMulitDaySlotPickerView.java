package com.albelix.gsActivity.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.albelix.gsActivity.entity.GSSlot;

import java.util.ArrayList;

import months.MonthInfo;
import schedule.SlotAdapter;

/**
 * The GS multi-day slot picker: a page of day columns, each listing that day's slots as cells of
 * slotHeight; a swipe pages through the days (asking for more at the end of the loaded days when
 * the answer is extended) and a tap on a cell selects that slot.
 */
public class GSMulitDaySlotPickerView extends View {

    /** Told when a slot cell is tapped. */
    public interface OnSlotSelectedListener {
        void onSlotSelected(GSSlot slot);
    }

    /** Told when the picker is paged past the last loaded day. */
    public interface OnEndOfPageListener {
        void onEndOfPage();
    }

    public static final int DAYS_PER_PAGE = 4;

    public int slotHeight;
    /** More days follow the loaded ones: paging past the end asks for them. */
    public boolean extended;
    /** Set while slots are being loaded; paging does not ask for more then. */
    public boolean loading = true;
    public SlotAdapter adapter;
    /** Day index of the first column shown. */
    public int firstDay;
    private OnSlotSelectedListener slotListener;
    private OnEndOfPageListener endOfPageListener;
    private final Paint cellPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final GestureDetector gestures;

    public GSMulitDaySlotPickerView(Context context) {
        this(context, null);
    }

    public GSMulitDaySlotPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        slotHeight = (int) (48 * density);
        textPaint.setTextSize(14 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
        gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                GSSlot slot = slotAt(e.getX(), e.getY());
                if (slot != null && slotListener != null) {
                    slotListener.onSlotSelected(slot);
                }
                return slot != null;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                if (Math.abs(velocityX) < Math.abs(velocityY)) {
                    return false;
                }
                showPage(velocityX < 0 ? firstDay + DAYS_PER_PAGE : firstDay - DAYS_PER_PAGE);
                return true;
            }
        });
    }

    public void setSlotPickerAdapter(SlotAdapter adapter) {
        this.adapter = adapter;
        firstDay = 0;
        requestLayout();
        invalidate();
    }

    public void setDidReachedEndOfPageListener(OnEndOfPageListener listener) {
        this.endOfPageListener = listener;
    }

    public void setDidSelectSlotListener(OnSlotSelectedListener listener) {
        this.slotListener = listener;
    }

    /** Shows the page starting at the given day; past the loaded days it asks for more when extended. */
    public void showPage(int day) {
        if (adapter == null || day < 0) {
            return;
        }
        int loadedDays = adapter.getDayCount();
        if (day >= loadedDays) {
            if (extended && !loading && endOfPageListener != null) {
                loading = true;
                endOfPageListener.onEndOfPage();
            }
            return;
        }
        firstDay = day;
        requestLayout();
        invalidate();
    }

    private int headerHeight() {
        return slotHeight;
    }

    private GSSlot slotAt(float x, float y) {
        if (adapter == null || y < headerHeight()) {
            return null;
        }
        int column = (int) (x / (getWidth() / (float) DAYS_PER_PAGE));
        int row = (int) ((y - headerHeight()) / slotHeight);
        ArrayList<GSSlot> slots = adapter.getSlots(firstDay + column);
        return row < slots.size() ? slots.get(row) : null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int rows = 0;
        if (adapter != null) {
            for (int i = 0; i < DAYS_PER_PAGE; i++) {
                rows = Math.max(rows, adapter.getSlots(firstDay + i).size());
            }
        }
        int height = headerHeight() + rows * slotHeight;
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (adapter == null) {
            return;
        }
        float columnWidth = getWidth() / (float) DAYS_PER_PAGE;
        float textOffset = (textPaint.descent() + textPaint.ascent()) / 2;
        for (int i = 0; i < DAYS_PER_PAGE; i++) {
            int day = firstDay + i;
            float centreX = columnWidth * i + columnWidth / 2;
            canvas.drawText(dayTitle(day), centreX, headerHeight() / 2f - textOffset, textPaint);
            ArrayList<GSSlot> slots = adapter.getSlots(day);
            for (int row = 0; row < slots.size(); row++) {
                GSSlot slot = slots.get(row);
                float top = headerHeight() + row * slotHeight;
                cellPaint.setColor(slot.getBookingStatusBg());
                canvas.drawRect(columnWidth * i + 2, top + 2, columnWidth * (i + 1) - 2, top + slotHeight - 2, cellPaint);
                canvas.drawText(slot.getTimeForList(getContext()), centreX, top + slotHeight / 2f - textOffset, textPaint);
            }
        }
    }

    /** The column title of a day: its label (with the month's short name on a month's first day). */
    private String dayTitle(int day) {
        String label = day < adapter.dayLabels.size() ? adapter.dayLabels.get(day) : "";
        if (adapter.months != null) {
            for (Object item : adapter.months) {
                MonthInfo month = (MonthInfo) item;
                if (month.firstSlotIndex == day && month.displayName != null) {
                    return month.displayName + " " + label;
                }
            }
        }
        return label;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestures.onTouchEvent(event) || super.onTouchEvent(event);
    }
}
