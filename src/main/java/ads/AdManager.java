/*
 * Keeps one interstitial in a static field that the load callback sets, the dismissal callback
 * clears and showAd reads, skipping the show when none is stored.
 */
package ads;

import android.app.Activity;

import com.google.android.gms.ads.interstitial.InterstitialAd;

/**
 * The interstitial the load callbacks stored last; null when none is loaded or it was used.
 */
public final class AdManager {
    public static InterstitialAd interstitialAd;

    private AdManager() {
    }

    public static void showAd(Activity activity) {
        if (interstitialAd != null) {
            interstitialAd.show(activity);
        }
    }
}
