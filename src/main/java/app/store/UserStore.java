package app.store;

import android.content.SharedPreferences;

import app.member.MemberProfile;
import app.session.AppSession;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The stored member logins, one per provider id, kept in the session preferences. The app's own
 * login of an account has the provider id "mf-" + account id; every other login is external.
 */
public final class UserStore {

    private static final String USERS_KEY = "SHARED_PREFERENCE_MEMBER_PROFILES";

    private UserStore() {
    }

    private static synchronized ArrayList<MemberProfile> loadAll() {
        ArrayList<MemberProfile> users = new ArrayList<>();
        String json = AppSession.getInstance().getPreferences().getString(USERS_KEY, null);
        if (json == null) {
            return users;
        }
        try {
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                users.add(MemberProfile.fromJson(array.getJSONObject(i)));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return users;
    }

    private static synchronized void saveAll(ArrayList<MemberProfile> users) {
        JSONArray array = new JSONArray();
        for (MemberProfile user : users) {
            array.put(user.toJson());
        }
        SharedPreferences.Editor editor = AppSession.getInstance().getEditor();
        editor.putString(USERS_KEY, array.toString());
        editor.commit();
    }

    private static boolean isExternal(MemberProfile user) {
        return !"mf".equals(user.getProviderType())
                && (user.getProviderId() == null || !user.getProviderId().startsWith("mf-"));
    }

    private static boolean sameAccount(MemberProfile user, String accountId) {
        return accountId != null && accountId.equals(user.getAccountId());
    }

    public static MemberProfile getUserByProviderId(String providerId) {
        if (providerId == null) {
            return null;
        }
        for (MemberProfile user : loadAll()) {
            if (providerId.equals(user.getProviderId())) {
                return user;
            }
        }
        return null;
    }

    /**
     * The app's own login for the active account, or null. Without an account id it is stored
     * under the provider id "" (as AccountRequest and FetchProfileRequest save it).
     */
    public static MemberProfile getMFUserForCurrentAccount() {
        String accountId = AppSession.getAccountId();
        return getUserByProviderId(accountId == null || accountId.isEmpty() ? "" : "mf-" + accountId);
    }

    public static MemberProfile getFirstExternalUserForCurrentAccount() {
        String accountId = AppSession.getAccountId();
        for (MemberProfile user : loadAll()) {
            if (isExternal(user) && sameAccount(user, accountId)) {
                return user;
            }
        }
        return null;
    }

    /** The external logins of the active account. */
    public static ArrayList<MemberProfile> getAllExternalUsers() {
        return getAllExternalUsersAccounts(AppSession.getAccountId());
    }

    public static ArrayList<MemberProfile> getAllExternalUsersAccounts(String accountId) {
        ArrayList<MemberProfile> users = new ArrayList<>();
        for (MemberProfile user : loadAll()) {
            if (isExternal(user) && sameAccount(user, accountId)) {
                users.add(user);
            }
        }
        return users;
    }

    /** A "gs" login of the account that has no member id yet, or null. */
    public static MemberProfile anyGsUserWithoutMemberId(String accountId) {
        for (MemberProfile user : loadAll()) {
            if ("gs".equals(user.getProviderType()) && sameAccount(user, accountId)
                    && (user.getMemberId() == null || user.getMemberId().isEmpty())) {
                return user;
            }
        }
        return null;
    }

    /** Stores the profile, replacing the stored one with the same provider id. */
    public static synchronized void save(MemberProfile profile) {
        ArrayList<MemberProfile> users = loadAll();
        for (int i = 0; i < users.size(); i++) {
            if (users.get(i).getProviderId() != null && users.get(i).getProviderId().equals(profile.getProviderId())) {
                users.set(i, profile);
                saveAll(users);
                return;
            }
        }
        users.add(profile);
        saveAll(users);
    }

    public static synchronized void removeUserByProvider(String providerId) {
        ArrayList<MemberProfile> users = loadAll();
        for (int i = users.size() - 1; i >= 0; i--) {
            if (providerId != null && providerId.equals(users.get(i).getProviderId())) {
                users.remove(i);
            }
        }
        saveAll(users);
    }

    /** Removes every stored login. */
    public static synchronized void removeAll() {
        saveAll(new ArrayList<>());
    }

    public static String getProviderName(MemberProfile profile) {
        return profile == null ? null : profile.getProviderType();
    }

    /** The gym id kept in the login's metaData, or "" when there is none. */
    public static String getESUserGymId(MemberProfile profile) {
        try {
            return new JSONObject(profile.getMetaData()).optString("gymId", "");
        } catch (Exception e) {
            return "";
        }
    }

    /** Copies the member fields of a decoded Legend token payload into the profile. */
    public static MemberProfile readFromLegendApiModel(MemberProfile profile, JSONObject json) {
        MemberProfile result = profile;
        if (json.has("memberId")) {
            result = result.withMemberId(json.optString("memberId"));
        } else if (json.has("sub")) {
            result = result.withMemberId(json.optString("sub"));
        }
        if (json.has("username")) {
            result = result.withUserName(json.optString("username"));
        } else if (json.has("email")) {
            result = result.withUserName(json.optString("email"));
        }
        if (json.has("email")) {
            result = result.withEmail(json.optString("email"));
        }
        if (json.has("firstName")) {
            result = result.withFirstName(json.optString("firstName"));
        }
        if (json.has("lastName")) {
            result = result.withLastName(json.optString("lastName"));
        }
        return result.withMetaData(json.toString());
    }
}
