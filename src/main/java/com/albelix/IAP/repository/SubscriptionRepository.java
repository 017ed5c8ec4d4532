/*
 * Reads and updates the subscriptions stored on the device through Room's
 * DBUtil.performSuspending. Each suspend-style method is offered directly and also as a
 * CompletableFuture that runs on the IO dispatcher for Java callers. The Companion holds one
 * lazily created instance. getAllPendingSubscription and markTransactionUpdated follow the
 * state-machine pattern of Kotlin suspend functions. A first call saves its state in a new frame
 * and may return COROUTINE_SUSPENDED. The resumed call comes back with that frame flagged and
 * takes the result stored in it.
 */
package com.albelix.IAP.repository;

import androidx.room.util.DBUtil;
import androidx.sqlite.SQLiteStatement;

import app.billing.SubscriptionManager;
import app.subscription.SubscriptionProduct;

import com.albelix.database.MFADatabase;
import com.albelix.myfitapplib.App;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.GlobalScope;
import kotlinx.coroutines.future.FutureKt;

/**
 * The Play subscriptions kept on the device (iap_subscription of MFADatabase, read as SubscriptionManager reads
 * them), written from its callers: its suspend functions are Object f(..., Continuation), whose frames are the
 * *Continuation classes here; RepositoryTask asks for a subscription and marks its transaction updated, and the
 * Async forms run them as futures for the Java callers. A subscription is pending (isUpdated 0) until the server
 * took its purchase.
 */
public final class SubscriptionRepository {

    /**
     * The only access point to the repository, because the constructor is private.
     */
    public static final Companion Companion = new Companion();

    public static final class Companion {
        private SubscriptionRepository instance;

        private Companion() {
        }

        /**
         * Synchronized, so two threads calling at once cannot each create an instance; the first
         * call creates it.
         */
        public synchronized SubscriptionRepository getInstance() {
            if (instance == null) {
                instance = new SubscriptionRepository();
            }
            return instance;
        }
    }

    private SubscriptionRepository() {
    }

    public CompletableFuture<List<SubscriptionProduct>> getAllPendingSubscriptionAsync() {
        // Runs in GlobalScope, so the future is tied to no lifecycle and is not cancelled with any
        // screen; a failed read completes it exceptionally.
        return FutureKt.future(GlobalScope.INSTANCE, Dispatchers.getIO(), CoroutineStart.DEFAULT,
                (scope, c) -> getAllPendingSubscription(c));
    }

    public CompletableFuture<SubscriptionProduct> getSubscriptionAsync(String id) {
        return FutureKt.future(GlobalScope.INSTANCE, Dispatchers.getIO(), CoroutineStart.DEFAULT,
                (scope, c) -> getSubscription(id, c));
    }

    public CompletableFuture<Unit> markTransactionUpdatedAsync(String id) {
        return FutureKt.future(GlobalScope.INSTANCE, Dispatchers.getIO(), CoroutineStart.DEFAULT,
                (scope, c) -> markTransactionUpdated(id, c));
    }

    /** The signed-in member's pending subscriptions (none without a member). */
    public Object getAllPendingSubscription(Continuation<? super List<SubscriptionProduct>> completion) {
        // A completion of this frame type with the high bit of label set is this same call being
        // resumed; anything else is treated as a fresh call.
        GetAllPendingSubscriptionContinuation frame = completion instanceof GetAllPendingSubscriptionContinuation
                && (((GetAllPendingSubscriptionContinuation) completion).label & Integer.MIN_VALUE) != 0
                ? (GetAllPendingSubscriptionContinuation) completion : null;
        Object result;
        if (frame != null) {
            // resumed once the read has its rows
            frame.label -= Integer.MIN_VALUE;
            // A read that failed is rethrown here instead of being returned as a list.
            ResultKt.throwOnFailure(frame.result);
            result = frame.result;
        } else {
            String userId = SubscriptionManager.currentUserId();
            if (userId == null) {
                // With no signed-in member, an empty list is returned at once, without touching
                // the database or creating a frame.
                return new ArrayList<SubscriptionProduct>();
            }
            frame = new GetAllPendingSubscriptionContinuation(this, completion);
            frame.L$0 = this;
            frame.L$1 = userId;
            // Label 1 marks where to resume; L$0 and L$1 keep the repository and the user id for
            // that resumption.
            frame.label = 1;
            // The read is read-only and outside a transaction. COALESCE treats rows whose
            // isUpdated is NULL as pending, just like 0.
            result = DBUtil.performSuspending(database(), true, false, connection -> SubscriptionManager.read(connection,
                    "SELECT * FROM iap_subscription WHERE userId = ? AND COALESCE(isUpdated, 0) = 0", userId), frame);
            // When the read suspends, the frame is resumed later and re-enters this method with
            // its flag set.
            if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                return result;
            }
        }
        return result;
    }

    /** The subscription with this id, or null. */
    public Object getSubscription(String id, Continuation<? super SubscriptionProduct> completion) {
        // No frame of its own is needed: the caller's completion goes straight to
        // performSuspending, and the lambda's value becomes the result.
        return DBUtil.performSuspending(database(), true, false, connection -> {
            List<SubscriptionProduct> rows = SubscriptionManager.read(connection,
                    "SELECT * FROM iap_subscription WHERE id = ? LIMIT 1", id);
            // LIMIT 1 keeps at most one row, and an unknown id gives null.
            return rows.isEmpty() ? null : rows.get(0);
        }, completion);
    }

    /** The server took the subscription's purchase: it is no longer pending. */
    public Object markTransactionUpdated(String id, Continuation<? super Unit> completion) {
        MarkTransactionUpdatedContinuation frame = completion instanceof MarkTransactionUpdatedContinuation
                && (((MarkTransactionUpdatedContinuation) completion).label & Integer.MIN_VALUE) != 0
                ? (MarkTransactionUpdatedContinuation) completion : null;
        if (frame != null) {
            frame.label -= Integer.MIN_VALUE;
            ResultKt.throwOnFailure(frame.result);
        } else {
            frame = new MarkTransactionUpdatedContinuation(this, completion);
            frame.L$0 = this;
            frame.L$1 = id;
            frame.label = 1;
            // A writable call inside a transaction, unlike the read-only reads above.
            Object result = DBUtil.performSuspending(database(), false, true, connection -> {
                SQLiteStatement statement = connection.prepare("UPDATE iap_subscription SET isUpdated = 1 WHERE id = ?");
                try {
                    // The id is bound to the single placeholder. An id that matches no row updates
                    // nothing and still ends in Unit, and finally closes the statement even when
                    // step throws.
                    statement.bindText(1, id);
                    statement.step();
                } finally {
                    statement.close();
                }
                return Unit.INSTANCE;
            }, frame);
            if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                return result;
            }
        }
        // Both the fresh and the resumed path end with Unit.
        return Unit.INSTANCE;
    }

    private static MFADatabase database() {
        // Looked up on every call through the application context instead of being held in a
        // field.
        return MFADatabase.getInstance(App.getAppContext());
    }
}
