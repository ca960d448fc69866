// Stand-in for AdMob's InterstitialAdLoadCallback: receives the loaded interstitial.
package v3;

public abstract class b_2 {
    public abstract void onAdLoaded(a_2 ad);
}
