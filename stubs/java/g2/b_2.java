// Stand-in for Play Billing's BillingClient: the client calls the app makes.
package g2;

import android.app.Activity;

import com.android.billingclient.api.SkuDetails;

public abstract class b_2 {
    public abstract boolean a();

    public abstract void b(String skuType, g_2 listener);

    public abstract void c(d_2 listener);

    public abstract f_2 launchBillingFlow(Activity activity, SkuDetails skuDetails);
}
