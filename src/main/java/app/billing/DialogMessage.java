/*
 * Holds the title and message of an error dialog; the three-argument constructor fixes kind at 0,
 * the kind-only one leaves both texts null.
 */
package app.billing;

/**
 * A title and message pair, built for in-app purchase errors.
 */
public final class DialogMessage {
    public final int kind;
    public String title;
    public String message;

    public DialogMessage(int kind) {
        this.kind = kind;
        switch (kind) {
            case 1:

                break;
            default:
                IapErrorType iapErrorType = IapErrorType.NONE;
        }
    }

    public DialogMessage(String title, String message, IapErrorType type) {
        this.kind = 0;
        IapErrorType iapErrorType = IapErrorType.SLAPIERROR;
        this.title = title;
        this.message = message;
    }
}
