/*
 * Shows a Balloon tooltip with the given text under the tapped view. Its lifecycle owner is the
 * context of the header's TicketAdapter, which must be a LegendAttendeeSelectionActivity, or the
 * cast throws ClassCastException.
 */
package app.legend.ui;

import android.content.Context;
import android.os.IBinder;
import android.view.View;

import com.albelix.bettergll.R;
import com.albelix.legend.LegendAttendeeSelectionActivity;
import com.skydoves.balloon.ArrowOrientation;
import com.skydoves.balloon.Balloon;

public final class TooltipClickListener implements View.OnClickListener {
    public final TicketHeaderViewHolder holder;
    public final String text;

    public TooltipClickListener(TicketHeaderViewHolder holder, String text) {
        this.holder = holder;
        this.text = text;
    }

    @Override
    public final void onClick(View v) {
        Context context = v.getContext();
        TicketHeaderViewHolder holder = this.holder;
        Object dataObj = holder.adapter.context;
        // The tooltip closes after 10000 ms, on a touch outside it, or when it is shown again. The
        // lifecycle owner lets Balloon dismiss it together with the activity.
        Balloon tooltip = new Balloon.Builder(context)
                .setText(text)
                .setArrowSize(10)
                .setArrowOrientation(ArrowOrientation.TOP)
                .setWidth(Integer.MIN_VALUE)
                .setHeight(Integer.MIN_VALUE)
                .setTextSize(15f)
                .setPadding(10)
                .setArrowPosition(0.5f)
                .setAutoDismissDuration(10000L)
                .setCornerRadius(5f)
                .setTextColorResource(R.color.black)
                .setBackgroundColorResource(R.color.legend_tooltip_color)
                .setDismissWhenTouchOutside(true)
                .setDismissWhenShowAgain(true)
                .setLifecycleOwner((LegendAttendeeSelectionActivity) dataObj)
                .build();

        // A null window token means the view is not attached to a window, where showing a popup
        // would fail, so the tap then does nothing.
        IBinder windowToken = v.getWindowToken();
        if (windowToken != null) {
            tooltip.showAlignBottom(v);
        }
    }
}
