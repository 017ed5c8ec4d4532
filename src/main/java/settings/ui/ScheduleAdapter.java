package settings.ui;

/** The schedule adapter under the name BLActivityScheduleList uses (kind 4, the BL class list). */
public class ScheduleAdapter extends adapters.ScheduleAdapter {

    public ScheduleAdapter(int kind) {
        super(kind);
    }
}
