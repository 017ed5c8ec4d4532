/*
 * Notification event kinds with the fixed numbers returned by getNumber: 0 unknown, 1 delivered, 2
 * opened.
 */
package notification;

import kd.c_2;

public enum MessageEventType implements c_2 {
    UNKNOWN_EVENT(0),
    MESSAGE_DELIVERED(1),
    MESSAGE_OPEN(2);
    
    private final int number;

    MessageEventType(int i) {
        this.number = i;
    }

    @Override
    public final int getNumber() {
        return this.number;
    }
}
