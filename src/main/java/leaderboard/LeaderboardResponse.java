package leaderboard;

/** Answer of the leaderboard request; ResultCallback kind 2 hands it on to the coroutine that waits for it. */
public class LeaderboardResponse {
}
