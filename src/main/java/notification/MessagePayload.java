/*
 * Holds the fields of one notification message: ids, routing, delivery settings, event kind and
 * payload text. They are final and set once by the constructor, which performs no checks. Null
 * strings or enum values are therefore stored as given.
 */
package notification;

public final class MessagePayload {
    public static final int ZERO;
    public final String category;
    public final String collapseKey;
    public final MessageEventType event;
    public final long messageId;
    public final String packageName;
    public final String payload;
    public final PlatformType platform;
    public final int priority;
    public final String senderId;
    public final String topic;
    public final int ttl;
    public final MessageType type;
    public final String url;

    static {
        ZERO = 0;
        MessageType defaultType = MessageType.UNKNOWN;
        PlatformType defaultPlatform = PlatformType.UNKNOWN_OS;
        MessageEventType defaultEvent = MessageEventType.UNKNOWN_EVENT;
    }

    /**
     * Arguments are assigned to fields one to one. Adjacent arguments of the same type, such as
     * the strings or ttl and priority, still compile when swapped, so call sites must keep this
     * order.
     */
    public MessagePayload(
            long messageId, String collapseKey, String senderId, MessageType type, PlatformType platform,
            String packageName, String category, int ttl, int priority, String url,
            MessageEventType event, String topic, String payload
    ) {
        this.messageId = messageId;
        this.collapseKey = collapseKey;
        this.senderId = senderId;
        this.type = type;
        this.platform = platform;
        this.packageName = packageName;
        this.category = category;
        this.ttl = ttl;
        this.priority = priority;
        this.url = url;
        this.event = event;
        this.topic = topic;
        this.payload = payload;
    }
}
