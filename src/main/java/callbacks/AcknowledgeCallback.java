/*
 * Finishes a fresh purchase once the acknowledge call answers. The flag is stored before recreate
 * so the rebuilt activity already reads it.
 */
package callbacks;

import app.billing.PurchaseManager;
import app.billing.PurchasePrefs;

/**
 * Told when a fresh purchase has been acknowledged: on success it stores the purchase flag and
 * reloads the screen, as PurchaseManager does for a purchase that was acknowledged already.
 */
public final class AcknowledgeCallback implements g2.AcknowledgePurchaseResponseListener {
    public final PurchaseManager owner;

    public AcknowledgeCallback(PurchaseManager owner) {
        this.owner = owner;
    }

    @Override
    public void a(g2.f_2 billingResult) {
        // Any other value of a leaves the flag unset and shows nothing.
        if (billingResult.a == 0) {
            PurchasePrefs.setPurchased(owner.activity, true);
            owner.showError("Item Purchased", "acknowledgePurchase -> Item Purchased Successfully ");
            owner.activity.recreate();
        }
    }
}
