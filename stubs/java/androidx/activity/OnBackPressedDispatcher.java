// Stand-in for androidx.activity.OnBackPressedDispatcher: onBackPressed() performs the activity's back action.
package androidx.activity;

public class OnBackPressedDispatcher {
    private final Runnable fallback;

    public OnBackPressedDispatcher(Runnable fallback) {
        this.fallback = fallback;
    }

    /**
     * Always runs the fallback; androidx first hands the press to enabled registered callbacks.
     */
    public void onBackPressed() {
        fallback.run();
    }
}
