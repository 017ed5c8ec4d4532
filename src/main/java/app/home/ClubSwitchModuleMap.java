/*
 * Maps each ClubSwitchModule.SwitchMode ordinal to a fixed case number, with CLUB_SEARCH 1, AUTO 2
 * and FIXED 3, so switches can branch on a stable int; any slot left unset stays 0.
 */
package app.home;

import com.albelix.module.ClubSwitchModule;

/**
 * Ordinal lookup table for switches over {@link ClubSwitchModule.SwitchMode}.
 */
public abstract class ClubSwitchModuleMap {
    public static final int[] $SwitchMap$com$albelix$module$ClubSwitchModule$SwitchMode = new int[ClubSwitchModule.SwitchMode.values().length];

    static {
        // Each entry has its own try, so a constant missing at run time leaves only its slot at 0.
        try {
            $SwitchMap$com$albelix$module$ClubSwitchModule$SwitchMode[ClubSwitchModule.SwitchMode.CLUB_SEARCH.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$albelix$module$ClubSwitchModule$SwitchMode[ClubSwitchModule.SwitchMode.AUTO.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$albelix$module$ClubSwitchModule$SwitchMode[ClubSwitchModule.SwitchMode.FIXED.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
    }
}
