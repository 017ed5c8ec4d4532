/*
 * Screen callbacks for showing a DialogMessage error and for dismiss2.
 */
package app.billing;

public interface PurchaseView {
    public void showError(DialogMessage message);

    public void dismiss2();
}
