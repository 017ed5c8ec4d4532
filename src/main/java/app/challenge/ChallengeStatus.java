/*
 * Lists three challenge states in a fixed order.
 */
package app.challenge;

public enum ChallengeStatus {
    UPCOMING,
    IN_PROGRESS,
    COMPLETED;

    public static kotlin.enums.EnumEntries<ChallengeStatus> getEntries() {
        return ENTRIES;
    }

    /**
     * Built once from values(), so getEntries keeps declaration order.
     */
    private static final kotlin.enums.EnumEntries<ChallengeStatus> ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());
}
