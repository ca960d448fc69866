package ads;

import android.app.Activity;

/**
 * The interstitial the load callbacks stored last; null when none is loaded or it was used.
 */
public final class AdManager {
    public static v3.a_2 interstitialAd;

    private AdManager() {
    }

    public static void showAd(Activity activity) {
        if (interstitialAd != null) {
            interstitialAd.showFrom(activity);
        }
    }
}
