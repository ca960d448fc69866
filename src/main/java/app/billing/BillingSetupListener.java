/*
 * Reacts to the billing client's connection setup on behalf of PurchaseManager. On response code 0
 * it asks the client for owned "inapp" purchases and hands the result to a PurchaseQueryListener.
 * On any other code, or when the service disconnects, it shows a "Billing setup Fails" toast and
 * logs the detail through showError.
 */
package app.billing;


import org.jetbrains.annotations.NotNull;

public final class BillingSetupListener implements g2.d_2 {
    public final PurchaseManager owner;

    public BillingSetupListener(PurchaseManager manager) {
        owner = manager;
    }

    @Override
    public void a(@NotNull g2.f_2 billingResult) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(billingResult, "billingResult");
        int respCode = billingResult.a;
        if (respCode == 0) {
            g2.b_2 billingClient = owner.billingClient;
            // A null client throws the Kotlin uninitialized-property exception, so the query never
            // runs without a client.
            if (billingClient != null) {
                billingClient.b("inapp", new PurchaseQueryListener(owner));
            } else {
                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("billingClient");
                throw null;
            }
        } else {
            PurchaseManager manager = owner;
            // The log text joins the result's message and code, for example code 3 with message
            // "x" gives "checkOutPurchases -> x -> 3".
            StringBuilder message = new StringBuilder("checkOutPurchases -> ");
            message.append(billingResult.b);
            message.append(" -> ");
            message.append(respCode);
            manager.showError("Billing setup Fails", message.toString());
        }
    }

    @Override
    public void b() {
        owner.showError("Billing setup Fails", "checkOutPurchases -> onBillingServiceDisconnected ");
    }
}
