/*
 * Builds lookup tables that map enum ordinals to small case numbers, used by switches over
 * BookingState and MFEventScheduleButtons.ActionType. Constants that are not mapped keep the array
 * default of 0.
 */
package com.albelix.v2.trialoffers.viewmodel;

import com.albelix.mfClass.model.MFEventScheduleButtons;

public abstract class TrialOfferEnumMappings {
    public static final int[] $SwitchMap$pj$BookingState;
    public static final int[] $SwitchMap$com$albelix$mfClass$model$MFEventScheduleButtons$ActionType;

    static {
        int[] bookingStates = new int[pj.BookingState.values().length];
        try {
            // Each assignment has its own try block, so a constant missing at runtime
            // (NoSuchFieldError) only leaves its slot at 0 instead of failing class
            // initialization.
            bookingStates[pj.BookingState.UNBOOKED.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$pj$BookingState = bookingStates;
        int[] actionTypes = new int[MFEventScheduleButtons.ActionType.values().length];
        try {
            // eligibility maps to 1 and apiRequest to 2, and every other action type reads 0,
            // which sends a switch to its default branch.
            actionTypes[MFEventScheduleButtons.ActionType.eligibility.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            actionTypes[MFEventScheduleButtons.ActionType.apiRequest.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$albelix$mfClass$model$MFEventScheduleButtons$ActionType = actionTypes;
    }
}
