package eh;

/**
 * The Legend answer to "pay now" with a card: the URL of the payment page the app opens in a web
 * view (PaymentWebRunnable). Read with Gson; the key is a guess from the field the tree reads.
 */
public class ItemData {
    public String paymentUrl;
}
