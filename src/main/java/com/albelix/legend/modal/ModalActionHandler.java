package com.albelix.legend.modal;

import com.albelix.mfClass.MultiCallback;
import com.albelix.mfClass.ScheduleListFragment;
import com.albelix.utils.FlashMessage;
import com.albelix.utils.FlashMessageListener;

/**
 * Flash-message retry button; kind 6 belongs to a MultiCallback whose schedule list fragment
 * failed its licence check: it hides the message and reloads the schedule.
 */
public final class ModalActionHandler implements FlashMessageListener {
    public final Object target;
    public final int kind;

    public ModalActionHandler(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onButtonClick(FlashMessage message) {
        ScheduleListFragment fragment = (ScheduleListFragment) ((MultiCallback) target).target;
        fragment.flashMessage.hide(true);
        fragment.loadSchedules(true);
    }
}
