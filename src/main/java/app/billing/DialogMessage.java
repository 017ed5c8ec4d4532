package app.billing;

import app.util.ValuePair;

/**
 * A title and message pair. Kind 1 compares like a pair, kind 2 prints as "<title>: message", and
 * kind 0 is built for in-app purchase errors.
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

    public DialogMessage(org.jsoup.parser.a_2 this_, String message) {
        this.kind = 2;
        this.title = this_.D();
        this.message = message;
    }

    public DialogMessage(org.jsoup.parser.a_2 this_, String message, Object[] objects) {
        this.kind = 2;
        this.title = this_.D();
        // String.format throws IllegalFormatException when the arguments don't fit the pattern.
        this.message = String.format(message, objects);
    }

    public DialogMessage(String title, String message, IapErrorType type) {
        this.kind = 0;
        IapErrorType iapErrorType = IapErrorType.SLAPIERROR;
        this.title = title;
        this.message = message;
    }

    @Override
    public boolean equals(Object object) {
        switch (this.kind) {
            case 1:
                // Kind 1 equals only a ValuePair whose first and second match title and message,
                // nulls included. Any other object gives false.
                if (object instanceof ValuePair) {
                    ValuePair pair = (ValuePair) object;
                    return (pair.first == this.title || (pair.first != null && pair.first.equals(this.title)))
                            && (pair.second == this.message || (pair.second != null && pair.second.equals(this.message)));
                }
                return false;
            default:
                return super.equals(object);
        }
    }

    @Override
    public int hashCode() {
        switch (this.kind) {
            case 1:
                // A null field counts as 0, so title "a" with a null message hashes to
                // "a".hashCode(), which is 97.
                return (this.title == null ? 0 : this.title.hashCode()) ^ (this.message == null ? 0 : this.message.hashCode());
            default:
                return super.hashCode();
        }
    }

    @Override
    public String toString() {
        switch (this.kind) {
            case 1:
                return "Pair{" + this.title + " " + this.message + "}";
            case 2:
                return "<" + this.title + ">: " + this.message;
            default:
                return super.toString();
        }
    }
}
