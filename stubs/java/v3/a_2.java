// Stand-in for AdMob's InterstitialAd: a load delivers an ad on the main thread; showing it posts its dismissal there.
package v3;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class a_2 {
    private m3.FullScreenContentCallback callback;

    public static void b(Context context, String adUnitId, m3.e_2 request, b_2 loadCallback) {
        new Handler(Looper.getMainLooper()).post(() -> loadCallback.onAdLoaded(new a_2()));
    }

    public void launch(m3.FullScreenContentCallback cb) {
        callback = cb;
    }

    public void showFrom(Activity activity) {
        // The dismissal reaches the callback set by the time it runs, as AdMob reads it when the ad closes.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (callback != null) {
                callback.onAdDismissedFullScreenContent();
            }
        });
    }
}
