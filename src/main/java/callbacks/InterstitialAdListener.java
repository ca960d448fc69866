/*
 * Stores each loaded interstitial in two places, the chooser's mInterstitialAd and the static
 * AdManager field. A later load replaces both, and AdLaunchRequest clears the static one when the
 * ad is dismissed.
 */
package callbacks;

import ads.AdManager;

import com.app.fastvpn.proxymaster.securevpn.view.activites.ChangeServerActivity;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

/**
 * Keeps the loaded interstitial both on the activity and in AdManager, where the disconnect
 * flow reads it.
 */
public class InterstitialAdListener extends InterstitialAdLoadCallback {
    public final ChangeServerActivity activity;

    public InterstitialAdListener(ChangeServerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded(InterstitialAd ad) {
        AdManager.interstitialAd = ad;
        activity.mInterstitialAd = ad;
    }
}
