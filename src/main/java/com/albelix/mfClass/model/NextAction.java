package com.albelix.mfClass.model;

import org.parceler.Parcel;

/**
 * One step of a schedule button's action chain (see MFEventScheduleButtons.createActions): what
 * to do, and whether it is done. The booking screens set handled once a step has run; the licence
 * flow sets licenceVerified when the member passed the check.
 */
@Parcel
public class NextAction {
    public MFEventScheduleButtons.ActionType kind;
    public boolean handled;
    public boolean licenceVerified;

    public NextAction() {
    }

    public NextAction(MFEventScheduleButtons.ActionType kind) {
        this.kind = kind;
    }

    /** The step kind; the name the Kotlin screens read (`action.type`). */
    public MFEventScheduleButtons.ActionType getType() {
        return kind;
    }

    /** Whether the step has been started (the Kotlin screens' `inProgress`); the same flag as handled. */
    public boolean getInProgress() {
        return handled;
    }

    public void setInProgress(boolean inProgress) {
        this.handled = inProgress;
    }
}
