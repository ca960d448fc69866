// Stand-in for Play Billing's PurchasesUpdatedListener: receives the outcome of a purchase flow.
package g2;

import java.util.List;

public interface PurchasesUpdatedListener {
    void a(f_2 billingResult, List purchases);
}
