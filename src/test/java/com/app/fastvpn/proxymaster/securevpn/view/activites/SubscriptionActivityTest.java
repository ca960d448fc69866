/*
 * Drives SubscriptionActivity under Robolectric and checks what its two buttons do. The no-ads
 * test clicks twice: the first click leaves another billing client in the binding, the second
 * keeps the same one. Each click ends, once queued main-looper work has run, with a "Purchase
 * Canceled" toast and no purchase saved. The all-servers test checks that the next started
 * activity is ChangeServerActivity and that the screen is left open.
 */
package com.app.fastvpn.proxymaster.securevpn.view.activites;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.billing.PurchasePrefs;

import com.app.fastvpn.proxymaster.securevpn.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The subscription screen's two buttons. */
@RunWith(RobolectricTestRunner.class)
public class SubscriptionActivityTest {

    @Test
    public void noAdsRunsPurchaseFlowThatEndsCanceled() {
        // Only create() runs here, unlike setup() in the next test, so the screen is not resumed
        // when the button is clicked.
        SubscriptionActivity activity = Robolectric.buildActivity(SubscriptionActivity.class).create().get();
        g2.b_2 first = activity.binding.billingClient;
        // Not connected yet: the click connects a new client, which queries remove_ads and starts the flow.
        activity.findViewById(R.id.noadsclick).performClick();
        assertNotSame(first, activity.binding.billingClient);
        // Runs the tasks queued on the main looper, so whatever the click posted has finished
        // before the checks below.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.binding.billingClient.a());
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals("Purchase Canceled", ShadowToast.getTextOfLatestToast());
        // Connected now: the same client queries at once.
        g2.b_2 connected = activity.binding.billingClient;
        activity.findViewById(R.id.noadsclick).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(connected, activity.binding.billingClient);
        // ShadowToast counts toasts over the whole test, so the second canceled flow must raise
        // the count from 1 to 2.
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals("Purchase Canceled", ShadowToast.getTextOfLatestToast());
        assertFalse(PurchasePrefs.isPurchased(activity));
    }

    @Test
    public void allServersOpensServerChooser() {
        SubscriptionActivity activity = Robolectric.buildActivity(SubscriptionActivity.class).setup().get();
        activity.findViewById(R.id.allserversclick).performClick();
        assertEquals(ChangeServerActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Opening the chooser does not call finish() on this screen.
        assertFalse(activity.isFinishing());
    }
}
