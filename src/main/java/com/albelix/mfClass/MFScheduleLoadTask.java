/*
 * Runnable for the schedule list fragment, chosen by a code. Code 0 marks the filter dialog as no
 * longer shown. Any other code subscribes to the session's schedule update stream, mapped through
 * FontLoader 9 and delivered to CallbackDispatcher 5 with this task.
 */
package com.albelix.mfClass;

import app.font.FontLoader;
import app.session.AppSession;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import com.albelix.legend.modal.CallbackDispatcher;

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
                Observable<?> updates = AppSession.getInstance().scheduleUpdates;
                FontLoader fontLoader = new FontLoader(9);
                CallbackDispatcher dispatcher = new CallbackDispatcher(this, 5);
                // Each run with a non-zero code adds another subscription to the same stream.
                Disposable subscriber = updates.map(fontLoader).subscribe(dispatcher);
                // Kept with the fragment's subscriptions, which are disposed in onDestroy.
                fragment.disposables.add(subscriber);
                return;
        }
    }
}
