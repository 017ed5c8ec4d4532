/*
 * Maps each IdentityProviderType constant to a fixed case number from 1 to 6, indexed by ordinal,
 * so a switch on provider type can use plain int cases. The array is sized to the enum's length
 * when the class loads.
 */
package app.sso;

import app.identity.IdentityProviderType;

public abstract class LoginTypeSwitchMap {
    /**
     * A slot that is never assigned stays 0, which matches no case.
     */
    public static final int[] $SwitchMap$app$provider$BookingProvider = new int[IdentityProviderType.values().length];

    static {
        // Each assignment has its own try. A constant that is absent at runtime then raises
        // NoSuchFieldError and leaves only its own slot at 0; for example, if LEGEND were missing,
        // BRIGHTLIME would still map to 1 and GLADSTONE to 4.
        try {
            $SwitchMap$app$provider$BookingProvider[IdentityProviderType.BRIGHTLIME.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$app$provider$BookingProvider[IdentityProviderType.LEGEND.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$app$provider$BookingProvider[IdentityProviderType.INTRATECH.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$app$provider$BookingProvider[IdentityProviderType.GLADSTONE.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$app$provider$BookingProvider[IdentityProviderType.EASYSOLUTION.ordinal()] = 5;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$app$provider$BookingProvider[IdentityProviderType.NONE.ordinal()] = 6;
        } catch (NoSuchFieldError e) {
        }
    }

}
