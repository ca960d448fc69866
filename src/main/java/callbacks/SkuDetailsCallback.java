/*
 * Turns the answer to a details query into a purchase: the first details whose SKU is remove_ads
 * start the billing flow, and every other outcome ends in showError.
 */
package callbacks;

import app.billing.PurchaseManager;

import com.android.billingclient.api.SkuDetails;

import java.util.List;

/**
 * Receives the details of the remove_ads item and starts its purchase flow; without them (an
 * error, or the store not selling it) the error is shown.
 */
public final class SkuDetailsCallback implements g2.SkuDetailsResponseListener {
    public final PurchaseManager owner;
    public final int kind;

    public SkuDetailsCallback(PurchaseManager owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void c(g2.f_2 billingResult, List skuDetails) {
        // Requires both a zero in field a and a non-null list; an empty list skips the loop and
        // falls through to the error.
        if (billingResult.a == 0 && skuDetails != null) {
            for (Object details : skuDetails) {
                if ("remove_ads".equals(((SkuDetails) details).getSku())) {
                    owner.billingClient.launchBillingFlow(owner.activity, (SkuDetails) details);
                    return;
                }
            }
        }
        owner.showError("No item to purchase available yet...",
                "querySkuDetails -> " + billingResult.b + " -> " + billingResult.a);
    }
}
