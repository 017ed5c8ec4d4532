package app.schedule;

import java.util.ArrayList;

/** The schedule items loaded for one day of a day-strip schedule list (ItemClickHandler kind 2 shows a cached day at once). */
public class DaySchedule {
    public final ArrayList items = new ArrayList();
}
