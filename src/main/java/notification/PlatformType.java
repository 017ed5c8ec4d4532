/*
 * Platform kinds with the fixed numbers 0 to 3 returned by getNumber, UNKNOWN_OS being 0.
 */
package notification;

import kd.c_2;

public enum PlatformType implements c_2 {
    UNKNOWN_OS(0),
    ANDROID(1),
    IOS(2),
    WEB(3);
    
    private final int number;

    PlatformType(int i) {
        this.number = i;
    }

    @Override
    public final int getNumber() {
        return this.number;
    }
}
