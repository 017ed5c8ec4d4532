/*
 * Maps each BookingResult constant's ordinal to a fixed case number: SUCCESS 1, FAILED 2, ABORTED
 * 3. The array is sized from values() at class load. A constant missing at runtime raises
 * NoSuchFieldError, which is caught, so its slot stays 0.
 */
package app.fentelor;

import com.albelix.myfitapplib.model.gs.BookingResult;

/** Ordinal lookup table for switches over {@link BookingResult}. */
public abstract class BookingStatusMapBase {
    public static final int[] $SwitchMap$com$albelix$myfitapplib$model$gs$BookingResult = new int[BookingResult.values().length];

    static {
        try {
            $SwitchMap$com$albelix$myfitapplib$model$gs$BookingResult[BookingResult.SUCCESS.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$albelix$myfitapplib$model$gs$BookingResult[BookingResult.FAILED.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$albelix$myfitapplib$model$gs$BookingResult[BookingResult.ABORTED.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
    }
}
