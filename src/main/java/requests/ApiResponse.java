package requests;

/** An answer of the app's API that a screen callback hands on as it is (PaymentRequest). */
public interface ApiResponse {
}
