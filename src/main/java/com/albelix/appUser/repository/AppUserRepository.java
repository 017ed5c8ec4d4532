package com.albelix.appUser.repository;

import app.member.MemberProfile;
import app.session.AppSession;
import app.store.UserStore;

import com.albelix.database.MFADatabase;
import com.albelix.myfitapplib.App;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlinx.coroutines.BuildersKt;

import persistence.AppUserDao;

import users.AppUserRecord;

/**
 * The stored member logins (the app_user table of MFADatabase, through AppUserDao), read as
 * MemberProfiles. The reads are suspend functions (Object f(..., Continuation), their frames are the
 * *Continuation classes here); UserStore runs them to their end for the app's screens. An account's
 * external logins are those other than the app's own login "mf-" + account id.
 */
public final class AppUserRepository {

    private static AppUserRepository instance;

    private AppUserRepository() {
    }

    public static synchronized AppUserRepository getInstance() {
        if (instance == null) {
            instance = new AppUserRepository();
        }
        return instance;
    }

    /** Stores the login, replacing the one with the same provider id. */
    public CompletableFuture<Void> saveModelAsync(MemberProfile profile) {
        return CompletableFuture.runAsync(() -> UserStore.save(profile));
    }

    /** Removes every stored login and every copied user record. */
    public CompletableFuture<Void> deleteAllAsync() {
        return CompletableFuture.runAsync(UserStore::removeAll);
    }

    public CompletableFuture<Boolean> hasAnyExternalUsersForCurrentAccountAsync() {
        return CompletableFuture.supplyAsync(() -> !UserStore.getAllExternalUsers().isEmpty());
    }

    /** Inserts the copied user records in one transaction, replacing rows with the same key. */
    public void insertAll(List<AppUserRecord> records) {
        try {
            BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> dao().insertAll(records, c));
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    public Object getByProviderId(String providerId, Continuation<? super MemberProfile> completion) {
        GetByProviderIdContinuation frame = completion instanceof GetByProviderIdContinuation
                && (((GetByProviderIdContinuation) completion).label & Integer.MIN_VALUE) != 0
                ? (GetByProviderIdContinuation) completion : null;
        Object result;
        if (frame != null) {
            // resumed once the read has its row
            frame.label -= Integer.MIN_VALUE;
            ResultKt.throwOnFailure(frame.result);
            result = frame.result;
        } else {
            if (providerId == null) {
                return null;
            }
            frame = new GetByProviderIdContinuation(this, completion);
            frame.label = 1;
            result = dao().getByProviderId(providerId, frame);
            if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                return result;
            }
        }
        return result == null ? null : ((AppUserRecord) result).toProfile();
    }

    /** The first external login of the active account, or null. */
    public Object getFirstExternalUserForCurrentAccount(Continuation<? super MemberProfile> completion) {
        GetFirstExternalUserContinuation frame = completion instanceof GetFirstExternalUserContinuation
                && (((GetFirstExternalUserContinuation) completion).label & Integer.MIN_VALUE) != 0
                ? (GetFirstExternalUserContinuation) completion : null;
        Object result;
        if (frame != null) {
            frame.label -= Integer.MIN_VALUE;
            ResultKt.throwOnFailure(frame.result);
            result = frame.result;
        } else {
            String accountId = AppSession.getAccountId();
            if (accountId == null) {
                return null;
            }
            frame = new GetFirstExternalUserContinuation(this, completion);
            frame.label = 1;
            result = dao().getFirstExternalByAccountId("mf-" + accountId, accountId, frame);
            if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                return result;
            }
        }
        return result == null ? null : ((AppUserRecord) result).toProfile();
    }

    /** The external logins of the account (none without an account id). */
    public Object getAllExternalUsersAccounts(String accountId, Continuation<? super ArrayList<MemberProfile>> completion) {
        GetAllExternalUsersAccountsContinuation frame = completion instanceof GetAllExternalUsersAccountsContinuation
                && (((GetAllExternalUsersAccountsContinuation) completion).label & Integer.MIN_VALUE) != 0
                ? (GetAllExternalUsersAccountsContinuation) completion : null;
        Object result;
        if (frame != null) {
            frame.label -= Integer.MIN_VALUE;
            ResultKt.throwOnFailure(frame.result);
            result = frame.result;
        } else {
            if (accountId == null) {
                return new ArrayList<MemberProfile>();
            }
            frame = new GetAllExternalUsersAccountsContinuation(this, completion);
            frame.label = 1;
            result = dao().getExternalUsersByAccountId("mf-" + accountId, accountId, frame);
            if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                return result;
            }
        }
        ArrayList<MemberProfile> users = new ArrayList<>();
        for (Object record : (List<?>) result) {
            users.add(((AppUserRecord) record).toProfile());
        }
        return users;
    }

    /** A "gs" login of the account that has no member id yet, or null. */
    public Object anyGsUserWithoutMemberId(String accountId, Continuation<? super MemberProfile> completion) {
        AnyGsUserWithoutMemberIdContinuation frame = completion instanceof AnyGsUserWithoutMemberIdContinuation
                && (((AnyGsUserWithoutMemberIdContinuation) completion).label & Integer.MIN_VALUE) != 0
                ? (AnyGsUserWithoutMemberIdContinuation) completion : null;
        Object result;
        if (frame != null) {
            frame.label -= Integer.MIN_VALUE;
            ResultKt.throwOnFailure(frame.result);
            result = frame.result;
        } else {
            if (accountId == null) {
                return null;
            }
            frame = new AnyGsUserWithoutMemberIdContinuation(this, completion);
            frame.label = 1;
            result = dao().getGsUserWithoutMemberId("mf-" + accountId, accountId, frame);
            if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                return result;
            }
        }
        return result == null ? null : ((AppUserRecord) result).toProfile();
    }

    public static AppUserDao dao() {
        return MFADatabase.getInstance(App.getAppContext()).appUserDao();
    }
}
