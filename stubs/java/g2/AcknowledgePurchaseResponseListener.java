// Stand-in for Play Billing's AcknowledgePurchaseResponseListener: receives the outcome of acknowledging a purchase.
package g2;

public interface AcknowledgePurchaseResponseListener {
    void a(f_2 billingResult);
}
