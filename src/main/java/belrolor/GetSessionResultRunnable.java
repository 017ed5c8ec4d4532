package belrolor;

import com.albelix.gsClass.belroLor.LinkedMemberBooking;

import java.util.List;

/**
 * Family-access scan manager of the sheet and the scanner: lists the linked members, queues the
 * ones to scan in (one chosen member, or all) and tells the scanner whose scan is next.
 */
public class GetSessionResultRunnable {
    public final GetSessionRunnable source;

    public GetSessionResultRunnable(GetSessionRunnable source) {
        this.source = source;
    }

    /** The members the sheet lists. */
    public List<LinkedMemberBooking> getFilteredData() {
        return source.getMembers();
    }

    /** Queues the chosen member, or every member when none is chosen, for the scan. */
    public void updateUsersForScan(LinkedMemberBooking member) {
        GetSessionRunnable.scanQueue.clear();
        if (member != null) {
            GetSessionRunnable.scanQueue.add(new LinkedMemberBooking(member.getMemberId(), member.getName(), 0));
        } else {
            GetSessionRunnable.scanQueue.addAll(source.getMembers());
        }
    }

    /** The member whose scan is next, or null outside a family-access scan. */
    public LinkedMemberBooking getUserForScan() {
        if (!GetSessionRunnable.scanRequested || GetSessionRunnable.scanQueue.isEmpty()) {
            return null;
        }
        return GetSessionRunnable.scanQueue.get(0);
    }

    public int getMemberCount() {
        return GetSessionRunnable.scanQueue.size();
    }

    public void clearSelection() {
        GetSessionRunnable.scanQueue.clear();
    }

    /** The scanner is closed: the queued scan ends with it. */
    public void release() {
        GetSessionRunnable.scanQueue.clear();
        GetSessionRunnable.scanRequested = false;
    }

}
