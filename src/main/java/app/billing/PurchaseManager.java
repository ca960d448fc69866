/*
 * Manages the one-time "remove_ads" in-app purchase. The constructor builds the billing client
 * with ListenerBridge as the purchase-update listener and starts the connection;
 * BillingSetupListener then queries owned purchases, which reach handlePurchases. handlePurchases
 * verifies each purchased item's signature against a key resource, sends an acknowledgement for
 * unacknowledged ones, and otherwise stores the purchased flag in PurchasePrefs and recreates the
 * activity. queryRemoveAdsDetails requests the product details for SkuDetailsCallback. showError
 * is the shared toast-and-log path for every failure.
 */
package app.billing;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.widget.Toast;

import callbacks.AcknowledgeCallback;
import callbacks.SkuDetailsCallback;

import com.android.billingclient.api.Purchase;
import com.app.fastvpn.proxymaster.securevpn.R;

import d5.i_2;

import g2.a0;
import g2.h_2;
import g2.s_2;
import g2.u_2;
import g2.z_2;

import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.json.JSONObject;

public final class PurchaseManager {
    @NotNull
    public Activity activity;
    /**
     * The client is assigned in the constructor. Methods still check it for null and throw the
     * Kotlin uninitialized-property exception.
     */
    public g2.b_2 billingClient;
    @NotNull
    public ListenerBridge listener;
    @NotNull
    public AcknowledgeCallback ackHandler;

    public PurchaseManager(@NotNull Activity activity) {
        this.activity = activity;
        // The bridge is created before the client because the client constructor takes it as the
        // listener for purchase updates.
        ListenerBridge listenerBridge = new ListenerBridge(this);
        this.listener = listenerBridge;
        this.ackHandler = new AcknowledgeCallback(this);
        g2.c_2 billingConnector = new g2.c_2(true, activity, listenerBridge);
        this.billingClient = billingConnector;
        // Connecting is asynchronous, and the setup result arrives later at BillingSetupListener.
        billingConnector.c(new BillingSetupListener(this));
    }

    /**
     * Purchase state 1: purchased, 2: pending, 0: unspecified.
     */
    public final void handlePurchases(@NotNull List<? extends Purchase> list) {
        for (Purchase purchase : list) {
            // Only purchases whose first product is "remove_ads" and whose state is 1 are verified
            // and granted here.
            if (kotlin.jvm.internal.Intrinsics.areEqual("remove_ads", (purchase.b().get(0))) && purchase.a() == 1) {
                String purchaseJson = purchase.a;
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(purchaseJson, "purchase.originalJson");
                String signature = purchase.b;
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(signature, "purchase.signature");
                boolean success = false;
                try {
                    String base64Key = activity.getResources().getString(R.string.removing_ads_key);
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(base64Key, "activity.resources.getSt….string.removing_ads_key)");
                    // The purchase JSON must carry a valid signature from the Base64 public key in
                    // the removing_ads_key resource.
                    success = SignatureVerifier.verify(base64Key, purchaseJson, signature);
                } catch (IOException e) {
                    // An invalid key counts as a failed verification.
                }
                // A failed check returns from the whole method, so any later purchases in the same
                // list are not processed.
                if (!success) {
                    showError("Error : Invalid Purchase", "handlerForPurchases -> Error : Invalid Purchase Verification ");
                    return;
                }
                // The default of true means a purchase whose JSON lacks the field is treated as
                // already acknowledged, so no request is sent.
                if (!purchase.c.optBoolean("acknowledged", true)) {
                    JSONObject purchaseData = purchase.c;
                    // The token is read from "token", falling back to "purchaseToken".
                    String purchaseToken = purchaseData.optString("token", purchaseData.optString("purchaseToken"));
                    if (purchaseToken == null) {
                        throw new IllegalArgumentException("Purchase token must be set");
                    }
                    g2.a_2 acknowledgePurchaseParams = new g2.a_2();
                    acknowledgePurchaseParams.a = purchaseToken;
                    g2.b_2 billingClient = this.billingClient;
                    if (billingClient == null) {
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("billingClient");
                        throw null;
                    }
                    AcknowledgeCallback acknowledgePurchaseResponseListener = this.ackHandler;
                    g2.c_2 billingConnector = (g2.c_2) billingClient;
                    g2.f_2 billingResult;
                    // The checks run in order: client not ready gives s_2.l, empty token gives
                    // s_2.i, flag k false gives s_2.b, and otherwise the request is submitted with
                    // a 30000 ms timeout.
                    if (!billingConnector.a()) {
                        billingResult = s_2.l;
                    } else if (TextUtils.isEmpty(acknowledgePurchaseParams.a)) {
                        i_2.f("BillingClient", "Please provide a valid purchase token.");
                        billingResult = s_2.i;
                    } else if (!billingConnector.k) {
                        billingResult = s_2.b;
                    } else {
                        // A non-null return means the request was queued, and ackHandler will
                        // receive the outcome later, so nothing more is done here.
                        if (billingConnector.h(new a0(billingConnector, acknowledgePurchaseParams, acknowledgePurchaseResponseListener), 30000L, new g2.b0_2(acknowledgePurchaseResponseListener, 0), billingConnector.d()) != null) {
                            continue;
                        }
                        billingResult = billingConnector.f();
                    }
                    // Results decided synchronously are delivered to the same ackHandler, so
                    // callers see one path for every outcome.
                    acknowledgePurchaseResponseListener.a(billingResult);
                    // An acknowledging pass never sets the purchased flag; only an already
                    // acknowledged purchase reaches the code below.
                    continue;
                }

                // The guard limits the success toast and activity recreation to the moment the
                // stored flag first changes to true.
                if (!PurchasePrefs.isPurchased(activity)) {
                    PurchasePrefs.setPurchased(activity, true);
                    showError("Item Purchased", "handlerForPurchases -> Item Purchased Successfully ");
                    this.activity.recreate();
                }
                continue;
            }

            String logMessage;
            String errorMessage;
            // State 2 only warns that the purchase is pending. State 0 also clears the stored
            // flag.
            if (kotlin.jvm.internal.Intrinsics.areEqual("remove_ads", (purchase.b().get(0))) && purchase.a() == 2) {
                errorMessage = "Purchase is Pending. Please complete Transaction";
                logMessage = "handlerForPurchases -> Purchase is Pending. Please complete Transaction ";
            } else if (kotlin.jvm.internal.Intrinsics.areEqual("remove_ads", (purchase.b().get(0))) && purchase.a() == 0) {
                PurchasePrefs.setPurchased(this.activity, false);
                errorMessage = "Purchase Status Unknown";
                logMessage = "handlerForPurchases -> Purchase Status Unknown";
            } else {
                // Other products and other states are skipped silently.
                continue;
            }
            showError(errorMessage, logMessage);
        }
    }

    /**
     * Requests store details for the single "remove_ads" product, and the outcome goes to a
     * SkuDetailsCallback.
     */
    public final void queryRemoveAdsDetails() {
        List skuList = new ArrayList();
        skuList.add("remove_ads");
        List skus = new ArrayList(skuList);
        g2.b_2 billingClient = this.billingClient;
        if (billingClient == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("billingClient");
            throw null;
        }

        SkuDetailsCallback listener = new SkuDetailsCallback(this, 1);
        g2.c_2 billingConnector = (g2.c_2) billingClient;
        g2.f_2 billingResult;
        if (!billingConnector.a()) {
            billingResult = s_2.l;
        } else if (!TextUtils.isEmpty("inapp")) {
            ArrayList skuParams = new ArrayList();
            for (String sku : (List<String>) skus) {
                // Any empty product id aborts the request with an exception before anything is
                // sent.
                if (TextUtils.isEmpty(sku)) {
                    throw new IllegalArgumentException("SKU must be set.");
                }
                skuParams.add(new u_2(sku));
            }
            // This uses the same submit pattern as acknowledgement, with a 30 s timeout. A
            // non-null return means the listener is called asynchronously.
            if (billingConnector.h(new z_2(billingConnector, "inapp", skuParams, listener), 30000L, new h_2(listener, 0), billingConnector.d()) != null) {
                return;
            }
            billingResult = billingConnector.f();
        } else {
            i_2.f("BillingClient", "Please fix the input params. SKU type can't be empty.");
            billingResult = s_2.f;
        }

        // Synchronous failures reach the listener with a null details list.
        listener.c(billingResult, null);
    }

    /**
     * The first argument is shown to the user as a short toast, and the second goes only to the
     * log under "TAG-BILL".
     */
    public final void showError(String msg, String tag) {
        Log.e("TAG-BILL", tag);
        Toast.makeText(activity.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
    }

    public static final class SignatureVerifier {
        /**
         * Returns false when any input is empty. The key must be a Base64 X.509 RSA public key,
         * and the signature is checked as SHA1withRSA over the UTF-8 bytes of signedData.
         */
        public static final boolean verify(@Nullable String key, @NotNull String signedData, @Nullable String signature) throws IOException {

            boolean success = false;
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(signedData, "signedData");
            if (!TextUtils.isEmpty(signedData) && !TextUtils.isEmpty(key) && !TextUtils.isEmpty(signature)) {
                PublicKey publicKey;
                try {
                    byte[] decodedKey = Base64.decode(key, 0);
                    KeyFactory keyFactory = KeyFactory.getInstance("RSA");
                    publicKey = keyFactory.generatePublic(new X509EncodedKeySpec(decodedKey));
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(publicKey, "{\n                val de…ecodedKey))\n            }");
                } catch (NoSuchAlgorithmException e) {
                    throw new RuntimeException(e);
                } catch (InvalidKeySpecException e2) {
                    String message = kotlin.jvm.internal.Intrinsics.stringPlus("Invalid key specification: ", e2);
                    // A malformed key becomes an IOException, which handlePurchases treats as a
                    // failed verification.
                    throw new IOException(message);
                }

                byte[] signatureBytes;
                try {
                    byte[] decoded = Base64.decode(signature, 0);
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(decoded, "{\n                Base64…64.DEFAULT)\n            }");
                    signatureBytes = decoded;
                } catch (IllegalArgumentException e) {
                    return false;
                }

                try {
                    Signature signatureAlgorithm = Signature.getInstance("SHA1withRSA");
                    signatureAlgorithm.initVerify(publicKey);
                    byte[] signedDataBytes = signedData.getBytes(kotlin.text.Charsets.UTF_8);
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(signedDataBytes, "this as java.lang.String).getBytes(charset)");
                    signatureAlgorithm.update(signedDataBytes);
                    if (!signatureAlgorithm.verify(signatureBytes)) {
                        success = false;
                    } else
                        success = true;
                    return success;
                } catch (NoSuchAlgorithmException e) {
                    throw new RuntimeException(e);
                } catch (InvalidKeyException | SignatureException e) {
                }
            } else
                return false;

            return false;
        }
    }
}
