package helpers;

import ads.AdManager;

import com.app.fastvpn.proxymaster.securevpn.MainActivity;

/**
 * Keeps the interstitial loaded for the main screen where the disconnect click shows it.
 */
public class InterstitialCallback extends v3.b_2 {
    public final MainActivity activity;

    public InterstitialCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded(v3.a_2 ad) {
        AdManager.interstitialAd = ad;
        activity.interstitialAd = ad;
    }
}
