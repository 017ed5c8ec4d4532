package adapters;

/** EventListAdapter under the name ActionRunnable 10 builds it by (kind 3, MFScheduleItem cards). */
public class ScheduleCardAdapter extends EventListAdapter {

    public ScheduleCardAdapter(int kind) {
        super(kind);
    }
}
