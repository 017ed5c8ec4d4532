package app.booking;

/**
 * Answer of a cancellation on a details screen: the title and message to show.
 */
public class CancelResult {
    public String title;
    public String message;

    public CancelResult() {
    }
}
