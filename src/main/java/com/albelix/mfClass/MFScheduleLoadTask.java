package com.albelix.mfClass;

import app.font.FontLoader;
import app.session.AppSession;

import com.fasterxml.jackson.annotation.t0_2;
import com.albelix.legend.modal.CallbackDispatcher;

/**
 * action 0 clears filterDialogShown. Any other value subscribes to the session's scheduleUpdates.
 */
public final class MFScheduleLoadTask implements Runnable {
    public final int action;
    public final ScheduleListFragment owner;

    public MFScheduleLoadTask(ScheduleListFragment owner, int i) {
        this.action = i;
        this.owner = owner;
    }

    @Override
    public final void run() {
        ScheduleListFragment fragment = this.owner;
        switch (this.action) {
            case 0:
                fragment.filterDialogShown = Boolean.FALSE;
                return;
            default:
                ha.e updates = AppSession.getInstance().scheduleUpdates;
                FontLoader fontLoader = new FontLoader(9);
                CallbackDispatcher dispatcher = new CallbackDispatcher(this, 5);
                io.reactivex.internal.observers.a_2 subscriber = new io.reactivex.internal.observers.a_2(dispatcher, im.a_2.c);
                try {
                    updates.l(new jm.a_2(subscriber, fontLoader));
                } catch (NullPointerException e2) {
                    // A NullPointerException is rethrown unchanged.
                    throw e2;
                } catch (Throwable th) {
                    d5.a_2.z(th);
                    t0_2.o(th);
                    // Any other failure is rethrown wrapped in a NullPointerException, with the
                    // original kept as its cause.
                    NullPointerException nullPointerException = new NullPointerException("Actually not, but can't throw other exceptions due to RS");
                    nullPointerException.initCause(th);
                    throw nullPointerException;
                }
                // Handed to pageState only after subscribing succeeded.
                fragment.pageState.a(subscriber);
                return;
        }
    }
}
