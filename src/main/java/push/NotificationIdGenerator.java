package push;

import java.util.concurrent.atomic.AtomicInteger;

/** Ids for push notifications that must not replace one another: each message takes the next one. */
public final class NotificationIdGenerator {

    public static final AtomicInteger nextId = new AtomicInteger(0);

    private NotificationIdGenerator() {
    }
}
