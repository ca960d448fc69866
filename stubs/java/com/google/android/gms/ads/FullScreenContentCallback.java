// Stand-in for AdMob's FullScreenContentCallback: told when a shown ad is dismissed.
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {
    /**
     * Only dismissal is ever reported here; AdMob also reports showing, impressions, clicks and
     * failures to show.
     */
    public void onAdDismissedFullScreenContent() {
    }
}
