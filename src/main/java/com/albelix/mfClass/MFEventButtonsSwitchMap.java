/*
 * Lookup table from MFEventScheduleButtons.ActionType ordinals to the fixed numbers 1 to 6, filled
 * once when the class is initialised. Code that switches on an ActionType can index this array by
 * ordinal and branch on these small constants.
 */
package com.albelix.mfClass;

import com.albelix.mfClass.model.MFEventScheduleButtons;

/**
 * Switch indices for the action types of {@link MFEventScheduleButtons}.
 */
@SuppressWarnings("unused")
public abstract class MFEventButtonsSwitchMap {
    /**
     * Sized by the number of ActionType constants, so every ordinal is a valid index; slots not
     * assigned below stay 0.
     */
    public static final int[] $SwitchMap$com$albelix$mfClass$model$MFEventScheduleButtons$ActionType = new int[MFEventScheduleButtons.ActionType.values().length];

    static {
        // Each entry has its own try, so a NoSuchFieldError for one constant skips only that slot;
        // for example, eligibility maps to 1 and successAction maps to 6.
        try {
            $SwitchMap$com$albelix$mfClass$model$MFEventScheduleButtons$ActionType[MFEventScheduleButtons.ActionType.eligibility.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$albelix$mfClass$model$MFEventScheduleButtons$ActionType[MFEventScheduleButtons.ActionType.apiRequest.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$albelix$mfClass$model$MFEventScheduleButtons$ActionType[MFEventScheduleButtons.ActionType.livestream.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$albelix$mfClass$model$MFEventScheduleButtons$ActionType[MFEventScheduleButtons.ActionType.appLink.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$albelix$mfClass$model$MFEventScheduleButtons$ActionType[MFEventScheduleButtons.ActionType.deepLink.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$albelix$mfClass$model$MFEventScheduleButtons$ActionType[MFEventScheduleButtons.ActionType.successAction.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
    }
}
