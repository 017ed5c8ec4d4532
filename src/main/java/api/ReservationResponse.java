package api;

/** Answer to adding a Legend item to the cart: the reservation and the new cart item. */
public class ReservationResponse {

    public String reservationId;
    public String cartItemId;
}
