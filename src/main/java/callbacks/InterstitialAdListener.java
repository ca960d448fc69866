package callbacks;

import ads.AdManager;

import com.app.fastvpn.proxymaster.securevpn.view.activites.ChangeServerActivity;

/**
 * Keeps the loaded interstitial both on the activity and in AdManager, where the disconnect
 * flow reads it.
 */
public class InterstitialAdListener extends v3.b_2 {
    public final ChangeServerActivity activity;

    public InterstitialAdListener(ChangeServerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded(v3.a_2 ad) {
        AdManager.interstitialAd = ad;
        activity.mInterstitialAd = ad;
    }
}
