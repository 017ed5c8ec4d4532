/*
 * Shows a tooltip balloon with the stored text beneath the clicked view, with its arrow on top and
 * centred.
 */
package app.api.callback;

import android.view.View;

import com.albelix.bettergll.R;
import com.albelix.legend.LegendAttendeeSelectionActivity;
import com.skydoves.balloon.ArrowOrientation;
import com.skydoves.balloon.Balloon;

public final class TooltipClickListener implements View.OnClickListener {
    public final LegendAttendeeSelectionActivity activity;
    public final String text;

    public TooltipClickListener(LegendAttendeeSelectionActivity legendAttendeeSelectionActivity, String str) {
        this.activity = legendAttendeeSelectionActivity;
        this.text = str;
    }

    @Override
    public final void onClick(View view) {
        // The balloon closes on its own after 10000 ms (10 s), on a touch outside it, or when it
        // is shown again.
        Balloon.Builder builder = new Balloon.Builder(view.getContext()).setText_2(this.text).setArrowSize(10).setArrowOrientation_2(ArrowOrientation.TOP).setWidth_2(Integer.MIN_VALUE).setHeight_2(Integer.MIN_VALUE).setTextSize_2(15.0f).setPadding(10).setArrowPosition_2(0.5f).setAutoDismissDuration_2(10000L).setCornerRadius_2(5.0f).setTextColorResource(R.color.black).setBackgroundColorResource(R.color.legend_tooltip_color).setDismissWhenTouchOutside_2(true).setDismissWhenShowAgain_2(true);
        Balloon build = builder.setLifecycleOwner_2(null).build();
        // A view with no window token is not attached, so the click shows nothing.
        if (view.getWindowToken() != null) {
            build.showAlignBottom(view);
        }
    }
}
