/*
 * One Function1 class provides seven shared handler instances, one per repository operation, told
 * apart only by the index each holds. Invoking any of them does no work and returns Unit.INSTANCE.
 */
package app.account;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

/* Cancellation handlers for the repository calls; the cause is ignored. */
public final class ErrorCallback implements Function1 {
    public static final ErrorCallback deleteAccountHandler = new ErrorCallback(0);
    public static final ErrorCallback fetchBLTokenHandler = new ErrorCallback(1);
    public static final ErrorCallback fetchGSTokenHandler = new ErrorCallback(2);
    public static final ErrorCallback fetchLegendTokenHandler = new ErrorCallback(3);
    public static final ErrorCallback getAccountDeleteSetupHandler = new ErrorCallback(4);
    public static final ErrorCallback getAccountProviderSettingsHandler = new ErrorCallback(5);
    public static final ErrorCallback getUserProfileHandler = new ErrorCallback(6);
    /**
     * Selects the branch in invoke; the shared instances use 0 through 6, and 6 has no case of its
     * own, so it reaches default.
     */
    public final int index;

    public ErrorCallback(int index) {
        this.index = index;
    }

    @Override
    public final Object invoke(Object cause) {
        // Every branch, default included, just breaks, so any index value ends the same way.
        switch (this.index) {
            case 0:
                break;
            case 1:
                break;
            case 2:
                break;
            case 3:
                break;
            case 4:
                break;
            case 5:
                break;
            default:
                break;
        }
        return Unit.INSTANCE;
    }
}
