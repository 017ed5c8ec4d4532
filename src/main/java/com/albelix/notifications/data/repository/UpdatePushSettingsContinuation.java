/*
 * Resumes the suspended repository.updatePushSettings call. On resume it stores the result, sets
 * the top bit of label and calls updatePushSettings again with itself, so that call can continue
 * from the state kept here.
 */
package com.albelix.notifications.data.repository;

import coroutines.CoroutineContinuation;
import coroutinesimpl.ContinuationBase;

public final class UpdatePushSettingsContinuation extends ContinuationBase {
    /**
     * These fields keep the suspended call's locals and its resume point between suspensions.
     */
    int savedInt;
    Object savedObject0;
    Object savedObject1;
    int label;
    Object result;
    final PushSettingsRepository repository;

    public UpdatePushSettingsContinuation(PushSettingsRepository repository, CoroutineContinuation completion) {
        super(completion);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        // flag the state machine as resuming
        label |= Integer.MIN_VALUE;
        return repository.updatePushSettings(null, this);
    }
}
