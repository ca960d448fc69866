/*
 * Load callback for an AdMob interstitial. When an ad arrives, it stores the same ad object in two
 * places: AdManager's static field and the main activity's field.
 */
package helpers;

import ads.AdManager;

import com.app.fastvpn.proxymaster.securevpn.MainActivity;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

/**
 * Keeps the interstitial loaded for the main screen where the disconnect click shows it.
 */
public class InterstitialCallback extends InterstitialAdLoadCallback {
    public final MainActivity activity;

    public InterstitialCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded(InterstitialAd ad) {
        // Only success is handled; after a failed load neither field is touched, so both keep
        // whatever ad they held before.
        AdManager.interstitialAd = ad;
        activity.interstitialAd = ad;
    }
}
