package app.billing;

import org.jetbrains.annotations.NotNull;

public final class PurchaseSetupListener implements g2.d_2 {
    public final PurchaseManager owner;

    public PurchaseSetupListener(PurchaseManager manager) {
        this.owner = manager;
    }

    @Override
    public void a(@NotNull g2.f_2 billingResult) {
        w4.f_2.m(billingResult, "billingResult");
        int respCode = billingResult.a;
        if (respCode == 0) {
            this.owner.queryRemoveAdsDetails();
        } else {
            PurchaseManager manager = this.owner;
            StringBuilder message = android.support.v4.media.c_2.h("clickPurchaseAlMulkApp -> ");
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
