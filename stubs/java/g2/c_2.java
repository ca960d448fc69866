// Stand-in for Play Billing's BillingClientImpl: a store where the user owns nothing; connecting succeeds, purchase flows end canceled.
package g2;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

import org.json.JSONException;

public final class c_2 extends b_2 {
    // Acknowledging purchases is supported once connected.
    public boolean k;
    private boolean connected;
    private final PurchasesUpdatedListener listener;
    private final Handler uiHandler = new Handler(Looper.getMainLooper());
    private final List<Purchase> owned = new ArrayList<>();

    public c_2(boolean enablePendingPurchases, Context context, PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    /** Test hook, never called by the app: the user now owns this purchase. */
    public void ownForTest(Purchase purchase) {
        owned.add(purchase);
    }

    @Override
    public boolean a() {
        return connected;
    }

    @Override
    public void b(String skuType, g_2 listener) {
        if (!connected) {
            listener.a(s_2.l, new ArrayList<Purchase>());
            return;
        }
        // All owned purchases are returned whatever skuType is, while Play Billing returns only
        // purchases of that type.
        List<Purchase> purchases = new ArrayList<>(owned);
        uiHandler.post(() -> listener.a(new f_2(0, ""), purchases));
    }

    @Override
    public void c(d_2 listener) {
        // Connecting always succeeds here and b() is never called, unlike Play Billing, which can
        // report a failed setup or a lost connection.
        uiHandler.post(() -> {
            connected = true;
            k = true;
            listener.a(new f_2(0, ""));
        });
    }

    // The user backs out of the purchase screen: the purchase is canceled.
    @Override
    public f_2 launchBillingFlow(Activity activity, SkuDetails skuDetails) {
        if (!connected) {
            return s_2.l;
        }
        uiHandler.post(() -> listener.a(new f_2(1, "User canceled."), null));
        return new f_2(0, "");
    }

    public Handler d() {
        return uiHandler;
    }

    // The result of a request that could not be run.
    public f_2 f() {
        return s_2.l;
    }

    // Runs the request at once on the calling thread, so it ends before any timeout and onTimeout is not needed.
    public Object h(Callable<?> request, long timeoutMillis, Runnable onTimeout, Handler handler) {
        FutureTask<?> task = new FutureTask<>(request);
        task.run();
        return task;
    }

    f_2 acknowledge(String purchaseToken) throws JSONException {
        for (Purchase purchase : owned) {
            if (purchaseToken.equals(purchase.c.optString("token", purchase.c.optString("purchaseToken")))) {
                purchase.c.put("acknowledged", true);
                return new f_2(0, "");
            }
        }
        return new f_2(8, "Item not owned.");
    }
}
