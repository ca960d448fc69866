// Stand-in for AdMob's FullScreenContentCallback: told when a shown ad is dismissed.
package m3;

public abstract class FullScreenContentCallback {
    public void onAdDismissedFullScreenContent() {
    }
}
