package sk;

/** Answer of the live occupancy request; RepositoryCallback kind 1 hands it on to the coroutine that waits for it. */
public class OccupancyResponse {
}
