package stats;

/** Answer of the member statistics request; ResultCallback kind 3 hands it on to the coroutine that waits for it. */
public class MemberStatsResponse {
}
