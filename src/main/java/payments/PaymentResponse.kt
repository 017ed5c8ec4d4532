package payments

/** A booking's payment prompt (SessionDetailScreen's payment alert): its title, message and template. */
data class PaymentResponse(val title: String, val message: String, val paymentTemplate: PaymentTemplate?)

/** The payment page to open and the labels of the alert's buttons (null labels take the app's defaults). */
data class PaymentTemplate(val nextUrl: String?, val proceedButton: String?, val cancelButton: String?)
