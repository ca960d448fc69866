/*
 * Robolectric tests for two things. The first is the listener held by the subscription screen's
 * PurchaseManager: it checks the toast and purchased flag after each kind of call. The second is
 * when ListenerBridge starts a topic sync for a subscriber, depending on how its FirebaseMessaging
 * was built and whether an operation is pending.
 */
package app.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.app.fastvpn.proxymaster.securevpn.view.activites.SubscriptionActivity;
import com.google.firebase.messaging.FirebaseMessaging;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** ListenerBridge as the billing client's purchases-updated listener, and its topic-sync callback. */
@RunWith(RobolectricTestRunner.class)
public class ListenerBridgeTest {

    @Test
    public void purchasesUpdatedByCode() throws Exception {
        PurchaseManager manager = Robolectric.buildActivity(SubscriptionActivity.class).setup().get().binding;
        // Drains main-looper work posted during setup before the listener is driven, so the toasts
        // counted below come only from the calls in this test.
        shadowOf(Looper.getMainLooper()).idle();
        g2.PurchasesUpdatedListener listener = manager.listener;
        // Set true first so the next call can show the flag being cleared.
        PurchasePrefs.setPurchased(manager.activity, true);

        // A 0 first argument with one state-0 purchase reports an unknown purchase status and
        // clears the flag.
        listener.a(new g2.f_2(0, ""), Arrays.asList(PurchaseManagerTest.purchase(0, false)));
        assertEquals("Purchase Status Unknown", ShadowToast.getTextOfLatestToast());
        assertFalse(PurchasePrefs.isPurchased(manager.activity));
        // The same 0 with a null list is treated as an error rather than as an empty success.
        listener.a(new g2.f_2(0, ""), null);
        assertEquals("Some error, Purchase Canceled", ShadowToast.getTextOfLatestToast());
        // Here 1 gives the plain cancel text and 7 the no-item text, while 6 falls back to the
        // same text as the null-list case.
        listener.a(new g2.f_2(1, "User canceled."), null);
        assertEquals("Purchase Canceled", ShadowToast.getTextOfLatestToast());
        listener.a(new g2.f_2(7, "Item already owned."), null);
        assertEquals("No item to purchase available yet...", ShadowToast.getTextOfLatestToast());
        listener.a(new g2.f_2(6, "Error."), null);
        assertEquals("Some error, Purchase Canceled", ShadowToast.getTextOfLatestToast());
        // Five calls and five toasts: setup showed none, and every case above showed exactly one.
        assertEquals(5, ShadowToast.shownToastCount());
    }

    @Test
    public void topicSyncStartsOnlyWithAutoInitAndPendingOperation() {
        // The subscriber starts with nothing pending, so even the bridge built on
        // FirebaseMessaging(true) leaves subscriber.g false.
        g8.i0_2 subscriber = new g8.i0_2();
        new ListenerBridge(new FirebaseMessaging(true)).g(subscriber);
        assertFalse(subscriber.g);
        // With one operation queued, the false-built bridge still does not start a sync; only the
        // true-built one, with this pending entry, sets g.
        subscriber.h.operations.add("S!topic");
        new ListenerBridge(new FirebaseMessaging(false)).g(subscriber);
        assertFalse(subscriber.g);
        new ListenerBridge(new FirebaseMessaging(true)).g(subscriber);
        assertTrue(subscriber.g);
    }
}
