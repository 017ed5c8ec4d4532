package belrolor;

import app.session.AppSession;

import com.albelix.gsClass.belroLor.LinkedMemberBooking;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Family access: keeps the linked members a granted licence check returns ("faUserList") as the
 * session's accounts, which GetSessionRunnable lists in the family-access sheet and scanner.
 */
public final class BelroLor {

    private BelroLor() {
    }

    /**
     * Replaces the session's linked members with the given list, in its order. Each row gives
     * "memberId" (or "id") and "name" (or "firstName" and "lastName"); the key names are inferred.
     */
    public static void saveLinkedMembersBookings(JSONArray faUserList) throws JSONException {
        ArrayList<Object> accounts = AppSession.getInstance().accounts;
        accounts.clear();
        for (int i = 0; i < faUserList.length(); i++) {
            JSONObject user = faUserList.getJSONObject(i);
            String memberId = user.has("memberId") ? user.getString("memberId") : user.optString("id", null);
            String name = user.optString("name", null);
            if (name == null) {
                name = (user.optString("firstName", "") + " " + user.optString("lastName", "")).trim();
            }
            accounts.add(new LinkedMemberBooking(memberId, name, i));
        }
    }
}
