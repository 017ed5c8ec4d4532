package bradalor;

import android.view.View;

import com.albelix.bradaLor.LiveStreamViewAllActivity;

/**
 * The live-stream list's day arrows: kind 0 goes one day back, kind 1 one day on (within 0 and
 * displayDays - 1); the label is updated and that day's streams are loaded.
 */
public final class DateArrowListener implements View.OnClickListener {
    public final LiveStreamViewAllActivity activity;
    public final int kind;

    public DateArrowListener(LiveStreamViewAllActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        int offset = kind == 0 ? activity.dayOffset - 1 : activity.dayOffset + 1;
        if (offset < 0 || offset > activity.displayDays - 1) {
            return;
        }
        activity.dayOffset = offset;
        activity.updateDateLabel();
        activity.swipeRefresh.setRefreshing(true);
        activity.loadStreams();
    }
}
