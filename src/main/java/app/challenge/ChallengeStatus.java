package app.challenge;

/**
 * StatusSelectAction maps indexes 0, 1 and 2 to these constants in this order.
 */
public enum ChallengeStatus {
    UPCOMING,
    IN_PROGRESS,
    COMPLETED;

    public static cn.a_2 getEntries() {
        return ENTRIES;
    }

    private static final cn.a_2 ENTRIES = cn.b_2.enumEntries(values());
}
