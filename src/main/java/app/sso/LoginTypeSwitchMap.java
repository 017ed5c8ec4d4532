package app.sso;

import app.provider.BookingProvider;

public abstract class LoginTypeSwitchMap {
    public static final int[] $SwitchMap$app$provider$BookingProvider = new int[BookingProvider.values().length];

    static {
        try {
            $SwitchMap$app$provider$BookingProvider[BookingProvider.BRIGHTLIME.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$app$provider$BookingProvider[BookingProvider.LEGEND.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$app$provider$BookingProvider[BookingProvider.INTRATECH.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$app$provider$BookingProvider[BookingProvider.GLADSTONE.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$app$provider$BookingProvider[BookingProvider.EASYSOLUTION.ordinal()] = 5;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$app$provider$BookingProvider[BookingProvider.NONE.ordinal()] = 6;
        } catch (NoSuchFieldError e) {
        }
    }

}
