package location;

/**
 * A position fix of the device (latitude and longitude in degrees) that the licence flow sends
 * along with its request.
 */
public class LocationFix {
    public final double latitude;
    public final double longitude;

    public LocationFix(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
