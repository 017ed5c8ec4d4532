package app.model;

/** Answer of the Legend remove-from-waiting-list request (read with Gson); only its arrival is used. */
public class FacilityResponse {
}
