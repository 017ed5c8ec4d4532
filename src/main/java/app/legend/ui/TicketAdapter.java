package app.legend.ui;

/**
 * The Legend attendee screen's ticket list, as its header rows (TicketHeaderViewHolder) and their
 * tooltip (TooltipClickListener) reach it: the screen it shows in. Written from those callers.
 */
public class TicketAdapter {
    /** The attendee screen (LegendAttendeeSelectionActivity) that owns the tooltip. */
    public Object context;
}
