// Stand-in for Play Billing's details query: returns the details of each requested product the store sells.
package g2;

import com.android.billingclient.api.SkuDetails;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

public final class z_2 implements Callable<Object> {
    // The one-time products this store sells.
    private static final List<String> IN_APP_PRODUCTS = Arrays.asList("remove_ads");

    private final String skuType;
    private final ArrayList<u_2> skus;
    private final SkuDetailsResponseListener listener;

    public z_2(c_2 client, String skuType, ArrayList<u_2> skus, SkuDetailsResponseListener listener) {
        this.skuType = skuType;
        this.skus = skus;
        this.listener = listener;
    }

    @Override
    public Object call() {
        ArrayList<SkuDetails> found = new ArrayList<>();
        for (u_2 sku : skus) {
            // Details come from this fixed list rather than from the Play Store as in Play
            // Billing, so any other product is left out and the result is still OK.
            if ("inapp".equals(skuType) && IN_APP_PRODUCTS.contains(sku.a)) {
                found.add(new SkuDetails(sku.a));
            }
        }
        listener.c(new f_2(0, ""), found);
        return null;
    }
}
