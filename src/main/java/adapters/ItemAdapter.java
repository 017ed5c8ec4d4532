package adapters;

/** The schedule adapter under the name MFBookingsListViewActivity uses (kind 2, the member's MF bookings). */
public class ItemAdapter extends ScheduleAdapter {

    public ItemAdapter(int kind) {
        super(kind);
    }
}
