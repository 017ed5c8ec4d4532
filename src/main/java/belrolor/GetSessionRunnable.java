package belrolor;

import app.account.AccountInfo;
import app.member.MemberProfile;
import app.session.AppSession;

import com.albelix.gsClass.belroLor.LinkedMemberBooking;

import java.util.ArrayList;

/**
 * Source of the family-access members: the linked accounts of the session (AppSession.accounts,
 * which also decides whether the family-access sheet is offered), and the shared scan state
 * (scanRequested, the members queued for the entrance scan) of the sheet and the scanner.
 */
public class GetSessionRunnable {
    /** A family-access scan was started from the sheet and not cancelled. */
    public static boolean scanRequested = false;
    /** Members still to be scanned in, first one next. */
    static final ArrayList<LinkedMemberBooking> scanQueue = new ArrayList<>();

    /** The linked members, in the session's order. */
    public ArrayList<LinkedMemberBooking> getMembers() {
        ArrayList<LinkedMemberBooking> members = new ArrayList<>();
        for (Object account : AppSession.getInstance().accounts) {
            LinkedMemberBooking member = toMember(account, members.size());
            if (member != null) {
                members.add(member);
            }
        }
        return members;
    }

    private static LinkedMemberBooking toMember(Object account, int pos) {
        if (account instanceof LinkedMemberBooking) {
            LinkedMemberBooking member = (LinkedMemberBooking) account;
            return new LinkedMemberBooking(member.getMemberId(), member.getName(), pos);
        }
        if (account instanceof MemberProfile) {
            MemberProfile profile = (MemberProfile) account;
            return new LinkedMemberBooking(profile.getMemberId(), profile.getFullName(), pos);
        }
        if (account instanceof AccountInfo) {
            AccountInfo info = (AccountInfo) account;
            return new LinkedMemberBooking(info.providerId, info.primary, pos);
        }
        return null;
    }
}
