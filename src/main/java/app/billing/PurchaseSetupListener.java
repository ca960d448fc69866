/*
 * Handles connection setup for the product-details flow. Code 0 triggers queryRemoveAdsDetails,
 * while any other code or a service disconnect shows a "Billing setup Fails" toast and logs the
 * detail through showError.
 */
package app.billing;

import org.jetbrains.annotations.NotNull;

public final class PurchaseSetupListener implements g2.d_2 {
    public final PurchaseManager owner;

    public PurchaseSetupListener(PurchaseManager manager) {
        this.owner = manager;
    }

    @Override
    public void a(@NotNull g2.f_2 billingResult) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(billingResult, "billingResult");
        int respCode = billingResult.a;
        if (respCode == 0) {
            this.owner.queryRemoveAdsDetails();
        } else {
            PurchaseManager manager = this.owner;
            // The log text joins the result's message and code, for example code 3 with message
            // "x" gives "... -> x -> 3".
            StringBuilder message = new StringBuilder("clickPurchaseAlMulkApp -> ");
            message.append(billingResult.b);
            message.append(" -> ");
            message.append(respCode);
            manager.showError("Billing setup Fails", message.toString());
        }
    }

    @Override
    public void b() {
        this.owner.showError("Billing setup Fails", "clickPurchaseAlMulkApp -> onBillingServiceDisconnected ");
    }
}
