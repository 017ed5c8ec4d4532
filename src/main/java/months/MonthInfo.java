package months;

/**
 * One month of the GS multi-day slot picker's day strip: how many of its days are shown, where
 * its first day sits in the picker's running day index, and its neighbours for paging.
 */
public class MonthInfo {

    /** Days of this month shown in the picker (the first month counts from today). */
    public int dayCount;
    /** Short month name, e.g. "Jan". */
    public String displayName;
    /** Day index of this month's first shown day, counted from today (index 0). */
    public int firstSlotIndex;
    public MonthInfo next;
    public MonthInfo previous;

    /** Whether the picker's day index falls in this month. */
    public boolean contains(int dayIndex) {
        return dayIndex >= firstSlotIndex && dayIndex < firstSlotIndex + dayCount;
    }
}
