package api;

/** Answer to reserving a Legend item: the reservation id. */
public class ReserveItemResponse {

    public String reservationId;
}
