/*
 * Holds a lookup table, indexed by WebBridgeAction ordinal, that turns each action into a fixed
 * case number from 1 to 6 for switch statements. The static block fills the table once, when the
 * class loads. Each assignment is wrapped, so a constant that is missing at run time throws
 * NoSuchFieldError, which is swallowed and leaves that slot at 0, matching no case.
 */
package com.albelix.utils;

// Maps each web bridge action's ordinal to its case index in switch statements
public abstract class ActionSwitchMap {
    public static final int[] $SwitchMap$com$albelix$utils$WebBridgeAction = new int[WebBridgeAction.values().length];

    static {
        try {
            $SwitchMap$com$albelix$utils$WebBridgeAction[WebBridgeAction.EXTERNAL_WEB.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$albelix$utils$WebBridgeAction[WebBridgeAction.NATIVE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$albelix$utils$WebBridgeAction[WebBridgeAction.WEB.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$albelix$utils$WebBridgeAction[WebBridgeAction.UPDATE_TOKEN.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$albelix$utils$WebBridgeAction[WebBridgeAction.GET_LOCATION.ordinal()] = 5;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$albelix$utils$WebBridgeAction[WebBridgeAction.OPEN_PAYWALL.ordinal()] = 6;
        } catch (NoSuchFieldError e) {
        }
    }

}
