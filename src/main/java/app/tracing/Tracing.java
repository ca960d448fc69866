/*
 * Reports the system tracing state, checking the SDK first so Trace.isEnabled is never called
 * before API 29.
 */
package app.tracing;

import android.os.Build;
import android.os.Trace;

public final class Tracing {

    /**
     * Whether system tracing is on. Trace.isEnabled() exists from API 29; before that this says no.
     */
    public static boolean isEnabled() {
        return Build.VERSION.SDK_INT >= 29 && Trace.isEnabled();
    }
}
