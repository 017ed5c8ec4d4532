package ranges;

import com.albelix.gsActivity.entity.GSSlot;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.TimeZone;

/**
 * The days of one GS activity whose slots the multi-day slot picker asks for: starts today at
 * midnight in the site's time zone; slots holds what has been loaded for it.
 */
public class DateRange {

    public static final long DAY_MILLIS = 86400000L;

    public final String activityId;
    public final TimeZone timeZone;
    /** Start of the range, epoch milliseconds (midnight in timeZone). */
    public long startMillis;
    public final ArrayList<GSSlot> slots = new ArrayList<>();

    public DateRange(String activityId, TimeZone timeZone) {
        this.activityId = activityId;
        this.timeZone = timeZone != null ? timeZone : TimeZone.getDefault();
        Calendar cal = Calendar.getInstance(this.timeZone);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        this.startMillis = cal.getTimeInMillis();
    }

    /** Moves the range on by the given number of days (the next page of the picker). */
    public void advance(int days) {
        Calendar cal = Calendar.getInstance(timeZone);
        cal.setTimeInMillis(startMillis);
        cal.add(Calendar.DAY_OF_MONTH, days);
        startMillis = cal.getTimeInMillis();
    }
}
