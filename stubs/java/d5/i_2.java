// Stand-in for Play Billing's internal logger: writes a warning to the log.
package d5;

import android.util.Log;

public final class i_2 {
    public static void f(String tag, String msg) {
        Log.w(tag, msg);
    }
}
