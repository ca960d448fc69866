/*
 * Holds back a screen start until an interstitial closes, then clears the shared ad and starts the
 * saved intent.
 */
package ads;

import android.content.Intent;

import com.app.fastvpn.proxymaster.securevpn.MainActivity;
import com.google.android.gms.ads.FullScreenContentCallback;

/**
 * Set on a shown interstitial: when the ad is dismissed the ad is used up and the screen it held
 * back starts.
 */
public class AdLaunchRequest extends FullScreenContentCallback {
    public final MainActivity activity;
    public final Intent intent;

    public AdLaunchRequest(MainActivity activity, Intent intent) {
        this.activity = activity;
        this.intent = intent;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        // Cleared first so AdManager.showAd does nothing until a load callback stores a new ad.
        AdManager.interstitialAd = null;
        activity.startActivity(intent);
    }
}
