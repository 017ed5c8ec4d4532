package network;

/**
 * Depth guard for the alias methods of AsyncCallback and RequestListener: each alias forwards to
 * the next one round the ring until it reaches the one an implementer overrides; when none is
 * overridden the guard ends the round instead of recursing forever.
 */
public final class CallbackRelay {

    private static final int LIMIT = 64;
    private static final ThreadLocal<int[]> DEPTH = ThreadLocal.withInitial(() -> new int[1]);

    private CallbackRelay() {
    }

    /** Returns false (and counts nothing) once the forwarding has gone round too often. */
    public static boolean enter() {
        int[] depth = DEPTH.get();
        if (depth[0] >= LIMIT) {
            return false;
        }
        depth[0]++;
        return true;
    }

    public static void exit() {
        DEPTH.get()[0]--;
    }
}
