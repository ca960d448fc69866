/*
 * Receives the result of the owned-purchases query. A non-empty list is passed to handlePurchases,
 * and an empty one clears the stored flag, so the ad-free state follows what the store reports.
 */
package app.billing;

import java.util.List;

public final class PurchaseQueryListener implements g2.g_2 {
    public final PurchaseManager owner;

    public PurchaseQueryListener(PurchaseManager owner) {
        this.owner = owner;
    }


    /**
     * Handles the purchases the user owns; when there are none, the stored purchase flag is cleared.
     */
    @Override
    public final void a(g2.f_2 billingResult, List list) {
        PurchaseManager purchaseManager = this.owner;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(purchaseManager, "this$0");
        // A null list throws before anything runs. The response code in billingResult is never
        // consulted.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(list, "purchses");
        if (!list.isEmpty()) {
            purchaseManager.handlePurchases(list);
        } else {
            PurchasePrefs.setPurchased(purchaseManager.activity, Boolean.FALSE);
        }
    }
}
