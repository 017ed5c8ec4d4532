package app.fentelor;

/** Listener that a ScheduleListAdapter reports its row selections to. */
public interface ScheduleResult {
}
