/*
 * Robolectric tests for PurchaseManager, reached through SubscriptionActivity's binding field.
 * They cover what the screen's startup check does when nothing is owned or an owned purchase does
 * not verify. They cover how SignatureVerifier treats good, altered, malformed and empty input,
 * and how handlePurchases reacts to each purchase state. Helpers build Purchase objects from a
 * JSON string and start the screen with a chosen owned purchase before running queued main-thread
 * work.
 */
package app.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.android.billingclient.api.Purchase;
import com.app.fastvpn.proxymaster.securevpn.view.activites.SubscriptionActivity;

import java.io.IOException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.util.Arrays;
import java.util.Base64;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The purchase check the subscription screen starts, and the rules it rests on. */
@RunWith(RobolectricTestRunner.class)
public class PurchaseManagerTest {

    /**
     * Builds a Purchase for product remove_ads with the given purchaseState, acknowledged flag and
     * the fixed token tok. The fixed second argument is a signature the tests expect not to
     * verify.
     */
    static Purchase purchase(int state, boolean acknowledged) throws Exception {
        return new Purchase("{\"productId\":\"remove_ads\",\"purchaseState\":" + state
                + ",\"purchaseToken\":\"tok\",\"acknowledged\":" + acknowledged + "}", "c2ln");
    }

    /**
     * Only create runs before the flag and the owned purchase are set, so queued startup work sees
     * them. The flag starts true when nothing is owned, so clearing it is visible.
     */
    static PurchaseManager screen(Purchase owned) {
        ActivityController<SubscriptionActivity> c = Robolectric.buildActivity(SubscriptionActivity.class).create();
        PurchasePrefs.setPurchased(c.get(), owned == null);
        if (owned != null) ((g2.c_2) c.get().binding.billingClient).ownForTest(owned);
        // Runs the work that create posted to the main looper, where the purchase check happens,
        // before the manager is returned.
        shadowOf(Looper.getMainLooper()).idle();
        return c.get().binding;
    }

    @Test
    public void noOwnedPurchaseClearsFlag() {
        PurchaseManager manager = screen(null);
        assertFalse(PurchasePrefs.isPurchased(manager.activity));
        // Null means no toast at all was shown during the check.
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void ownedPurchaseFailsVerificationWithoutKey() throws Exception {
        // State 1 and acknowledged still fails: as the test name says, no key is available for
        // verification, so an invalid-purchase toast shows and the flag stays false.
        PurchaseManager manager = screen(purchase(1, true));
        assertEquals("Error : Invalid Purchase", ShadowToast.getTextOfLatestToast());
        assertFalse(PurchasePrefs.isPurchased(manager.activity));
    }

    @Test
    public void signatureVerifier() throws Exception {
        // A fresh 2048-bit RSA pair allows a real signature over the purchase JSON. The public key
        // is passed to verify as Base64 of its X.509 encoding, and the signature covers the UTF-8
        // bytes of data.
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        KeyPair pair = generator.generateKeyPair();
        String key = Base64.getEncoder().encodeToString(pair.getPublic().getEncoded());
        String data = purchase(1, true).a;
        Signature signer = Signature.getInstance("SHA1withRSA");
        signer.initSign(pair.getPrivate());
        signer.update(data.getBytes("UTF-8"));
        String signature = Base64.getEncoder().encodeToString(signer.sign());

        // true only for the exact data and signature pair; changing tok to tak in the data makes
        // it false.
        assertTrue(PurchaseManager.SignatureVerifier.verify(key, data, signature));
        assertFalse(PurchaseManager.SignatureVerifier.verify(key, data.replace("tok", "tak"), signature));
        // Bad Base64, a signature that does not match, and any empty argument all return false
        // rather than throwing.
        assertFalse(PurchaseManager.SignatureVerifier.verify(key, data, "!!not base64!!"));
        assertFalse(PurchaseManager.SignatureVerifier.verify(key, data, "c2ln"));
        assertFalse(PurchaseManager.SignatureVerifier.verify("", data, signature));
        assertFalse(PurchaseManager.SignatureVerifier.verify(key, "", signature));
        assertFalse(PurchaseManager.SignatureVerifier.verify(key, data, ""));
        // A key string that decodes but is not a key encoding throws IOException instead of
        // returning false, so callers have to handle that exception.
        assertThrows(IOException.class, () -> PurchaseManager.SignatureVerifier.verify("c2ln", data, signature));
    }

    @Test
    public void handlePurchasesByState() throws Exception {
        // Starts from a screen with nothing owned, then sets the flag true so each state's effect
        // on it shows.
        PurchaseManager manager = screen(null);
        Activity activity = manager.activity;
        PurchasePrefs.setPurchased(activity, true);

        // State 2 is pending: the user is told to complete the transaction and the flag is left as
        // it was.
        manager.handlePurchases(Arrays.asList(purchase(2, false)));
        assertEquals("Purchase is Pending. Please complete Transaction", ShadowToast.getTextOfLatestToast());
        assertTrue(PurchasePrefs.isPurchased(activity));

        // State 0 gives the unknown-status toast and clears the flag.
        manager.handlePurchases(Arrays.asList(purchase(0, false)));
        assertEquals("Purchase Status Unknown", ShadowToast.getTextOfLatestToast());
        assertFalse(PurchasePrefs.isPurchased(activity));

        // Another product is passed over.
        manager.handlePurchases(Arrays.asList(new Purchase("{\"productId\":\"x\",\"purchaseState\":0}", "")));
        // Still two toasts, so the other product showed none, although its state 0 would otherwise
        // have produced the unknown-status toast.
        assertEquals(2, ShadowToast.shownToastCount());

        // Not acknowledged: refused before acknowledging, and the rest of the list is not handled.
        Purchase unacknowledged = purchase(1, false);
        ((g2.c_2) manager.billingClient).ownForTest(unacknowledged);
        // Two earlier toasts plus one invalid-purchase toast make three. A fourth, pending toast
        // would appear if the state-2 entry after it were reached.
        manager.handlePurchases(Arrays.asList(unacknowledged, purchase(2, false)));
        assertEquals("Error : Invalid Purchase", ShadowToast.getTextOfLatestToast());
        assertEquals(3, ShadowToast.shownToastCount());
        // unacknowledged.c still reads acknowledged as false, so no acknowledgement step changed
        // this purchase.
        assertFalse(unacknowledged.c.getBoolean("acknowledged"));
        assertFalse(PurchasePrefs.isPurchased(activity));
    }
}
