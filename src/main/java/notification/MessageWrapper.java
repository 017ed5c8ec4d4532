/*
 * Holds one MessagePayload in a final field and performs no checks on it.
 */
package notification;

public final class MessageWrapper {
    public final MessagePayload message;

    public MessageWrapper(MessagePayload messagePayload) {
        this.message = messagePayload;
    }
}
