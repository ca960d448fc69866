// Stand-in for Play Billing's SkuDetailsResponseListener: receives the store's details of the queried products.
package g2;

import java.util.List;

public interface SkuDetailsResponseListener {
    void c(f_2 billingResult, List skuDetails);
}
