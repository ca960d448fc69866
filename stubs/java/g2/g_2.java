// Stand-in for Play Billing's PurchasesResponseListener: receives the purchases the user owns.
package g2;

import java.util.List;

public interface g_2 {
    void a(f_2 billingResult, List purchases);
}
