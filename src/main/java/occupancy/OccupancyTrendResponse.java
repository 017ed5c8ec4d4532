package occupancy;

/** Answer of the occupancy trend request; ResultCallback kind 4 hands it on to the coroutine that waits for it. */
public class OccupancyTrendResponse {
}
