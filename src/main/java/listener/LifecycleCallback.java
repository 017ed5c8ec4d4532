package listener;

/**
 * A step of the Legend payment screen that its cards are asked for (PaymentCardsCallback). Written
 * from that caller.
 */
public interface LifecycleCallback {
    void onCardsRequested();
}
