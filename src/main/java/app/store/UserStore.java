package app.store;

import app.member.MemberProfile;
import app.session.AppSession;

import com.albelix.appUser.repository.AppUserRepository;

import java.util.ArrayList;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;

import org.json.JSONObject;

import users.AppUserRecord;

/**
 * The stored member logins, one per provider id, kept in the app_user table of MFADatabase
 * (AppUserRepository and its AppUserDao); each call runs to its end on the calling thread. The
 * app's own login of an account has the provider id "mf-" + account id; every other login is
 * external.
 */
public final class UserStore {

    private UserStore() {
    }

    /** Runs a suspend call of the repository or its DAO to its end. */
    private static <T> T await(Function2<CoroutineScope, Continuation<? super T>, Object> call) {
        try {
            return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, call);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    public static MemberProfile getUserByProviderId(String providerId) {
        return await((scope, c) -> AppUserRepository.getInstance().getByProviderId(providerId, c));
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
        return await((scope, c) -> AppUserRepository.getInstance().getFirstExternalUserForCurrentAccount(c));
    }

    /** The external logins of the active account. */
    public static ArrayList<MemberProfile> getAllExternalUsers() {
        return getAllExternalUsersAccounts(AppSession.getAccountId());
    }

    public static ArrayList<MemberProfile> getAllExternalUsersAccounts(String accountId) {
        return await((scope, c) -> AppUserRepository.getInstance().getAllExternalUsersAccounts(accountId, c));
    }

    /** A "gs" login of the account that has no member id yet, or null. */
    public static MemberProfile anyGsUserWithoutMemberId(String accountId) {
        return await((scope, c) -> AppUserRepository.getInstance().anyGsUserWithoutMemberId(accountId, c));
    }

    /** Stores the profile, replacing the stored one with the same provider id. */
    public static void save(MemberProfile profile) {
        AppUserRecord record = AppUserRecord.of(profile);
        await((scope, c) -> AppUserRepository.dao().insert(record, c));
    }

    public static void removeUserByProvider(String providerId) {
        if (providerId != null) {
            await((scope, c) -> AppUserRepository.dao().deleteByProviderId(providerId, c));
        }
    }

    /** Removes the active account's logins: the external ones and the app's own. */
    public static void removeAccountLogins() {
        for (MemberProfile login : getAllExternalUsers()) {
            removeUserByProvider(login.getProviderId());
        }
        MemberProfile member = getMFUserForCurrentAccount();
        if (member != null) {
            removeUserByProvider(member.getProviderId());
        }
    }

    /** Removes every stored login. */
    public static void removeAll() {
        await((scope, c) -> AppUserRepository.dao().deleteAll(c));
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
