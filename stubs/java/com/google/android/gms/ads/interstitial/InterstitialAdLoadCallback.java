// Stand-in for AdMob's InterstitialAdLoadCallback: receives the loaded interstitial.
package com.google.android.gms.ads.interstitial;

public abstract class InterstitialAdLoadCallback {
    public abstract void onAdLoaded(InterstitialAd ad);
}
