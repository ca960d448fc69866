/*
 * Adapts several unrelated callback interfaces onto one object. Each method casts the shared
 * target to the type its interface expects, so an instance only works for the callback that
 * matches what was passed to the constructor; any other call fails the cast. The purchase-update
 * method routes Play Billing results to PurchaseManager.handlePurchases or to an error toast
 * chosen by response code. The remaining methods release a latch, schedule work on a subscriber,
 * pass an intent on, or store a Crashlytics native component.
 */
package app.billing;

import android.content.Intent;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessaging;

import g8.i0_2;
import g8.k0_2;

import h7.j0_2;

import java.util.List;
import java.util.Objects;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;

import n5.i_2;

public final class ListenerBridge implements a8.a_2.a_3, n5.a_2, n5.f_2, n5.d_2, g2.PurchasesUpdatedListener {
    public final Object target;

    public ListenerBridge(Object obj) {
        this.target = obj;
    }

    @Override // n5.a_2
    public final Object h(i_2 task) {
        // Releasing the latch lets any thread waiting on it continue once the task completes; the
        // task itself is not inspected.
        CountDownLatch countDownLatch = (CountDownLatch) this.target;
        ExecutorService executorService = j0_2.a;
        countDownLatch.countDown();
        return null;
    }

    @Override // n5.f_2
    public final void g(Object obj) {
        FirebaseMessaging firebaseMessaging = (FirebaseMessaging) this.target;
        i0_2 subscriber = (i0_2) obj;
        // subscriber.g(0L) runs only when both checks pass and the subscriber's flag g, read under
        // the subscriber's own lock, is false.
        if (firebaseMessaging.g.b() && subscriber.h.a() != null) {
            boolean pending;
            synchronized (subscriber) {
                pending = subscriber.g;
            }
            if (!pending) {
                subscriber.g(0L);
            }
        }
    }

    @Override // n5.d_2
    public final void f(i_2 task) {
        Intent intent = (Intent) this.target;
        k0_2.b(intent);
    }

    @Override // a8.a_2.a_3
    public void b(a8.b_2 provider) {
        e7.c_2 proxy = (e7.c_2) this.target;
        Objects.requireNonNull(proxy);
        // Level 3 is Log.DEBUG, so the message is written only when debug logging is enabled for
        // that tag.
        if (Log.isLoggable("FirebaseCrashlytics", 3)) {
            Log.d("FirebaseCrashlytics", "Crashlytics native component now available.", null);
        }
        // The provider's value is stored in proxy.b as soon as the component becomes available.
        proxy.b.set((e7.a_2) provider.get());
    }

    /**
     * Receives purchase updates. Code 0 with a list goes to handlePurchases, and everything else
     * becomes a toast plus a log line.
     */
    public final void a(g2.f_2 billingResult, List list) {
        PurchaseManager purchaseManager = (PurchaseManager) this.target;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(purchaseManager, "this$0");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(billingResult, "billingResult");
        // Code 0 with a null list falls into the else branch. It is neither 7 nor 1, so it is
        // reported as "Some error, Purchase Canceled".
        if (billingResult.a == 0 && list != null) {
            purchaseManager.handlePurchases(list);
        } else {
            String logMessage;
            String toastMessage;
            // Code 7 shows "No item to purchase available yet...", code 1 shows a cancel toast,
            // and any other code shows a generic error.
            if (billingResult.a == 7) {
                if (billingResult.a == 0) {
                    g2.b_2 billingClient = purchaseManager.billingClient;
                    if (billingClient != null) {
                        billingClient.b("inapp", new PurchaseQueryListener(purchaseManager));
                        return;
                    }
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("billingClient");
                    throw null;
                }
                logMessage = new StringBuilder("PurchasesUpdatedListener -> ").append(billingResult.b)
                        .append(" -> ").append(billingResult.a).toString();
                toastMessage = "No item to purchase available yet...";
            } else if (billingResult.a == 1) {
                logMessage = new StringBuilder("PurchasesUpdatedListener ->Purchase Canceled-> ").append(billingResult.b)
                        .append(" -> ").append(billingResult.a).toString();
                toastMessage = "Purchase Canceled";
            } else {
                logMessage = new StringBuilder("PurchasesUpdatedListener ->Purchase Canceled-> ").append(billingResult.b)
                        .append(" -> ").append(billingResult.a).toString();
                toastMessage = "Some error, Purchase Canceled";
            }
            // The toast text is passed first and the detailed log text second, matching
            // showError's parameter order.
            purchaseManager.showError(toastMessage, logMessage);
        }
    }
}
