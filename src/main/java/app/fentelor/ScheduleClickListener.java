/*
 * Handles clicks on a GSActivityScheduleList, with behaviour picked by mode. Mode 0 builds a
 * BookForOtherSheet from the list's linked members and passes it to the sheet's d0 method with the
 * list's i() and the sheet's L. Any exception on that path is swallowed, so the click does
 * nothing. Any other mode only sets searchActive.
 */
package app.fentelor;

import android.view.View;

import com.albelix.gsClass.GSActivityScheduleList;

import java.util.ArrayList;

public final class ScheduleClickListener implements View.OnClickListener {
    public final int mode;
    public final GSActivityScheduleList list;

    public ScheduleClickListener(GSActivityScheduleList list, int mode) {
        this.mode = mode;
        this.list = list;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0: {
                GSActivityScheduleList self = list;
                try {
                    ArrayList linked = self.loadLinkedMembers();
                    self.getModule();
                    BookForOtherSheet sheet = new BookForOtherSheet(linked);
                    sheet.d0(self.i(), sheet.L);
                } catch (Exception e) {
                    // ignore
                }
                break;
            }
            default: {
                GSActivityScheduleList self = list;
                self.searchActive = true;
                break;
            }
        }
    }
}
