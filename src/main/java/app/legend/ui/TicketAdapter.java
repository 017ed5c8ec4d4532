package app.legend.ui;

/**
 * The Legend attendee screen's ticket list, as its header rows (TicketHeaderViewHolder) and their
 * tooltip (TooltipClickListener) reach it: the screen it shows in, and for the header's guest sheet
 * (ModeClickListener) the session and the fragment manager that shows the sheet. Written from those callers.
 */
public class TicketAdapter {
    /** The attendee screen (LegendAttendeeSelectionActivity) that owns the tooltip. */
    public Object context;
    /** The session whose offers the rows are (a LegendScheduleItem). */
    public Object scheduleItem;
    /** The screen's FragmentManager. */
    public Object manager;
}
