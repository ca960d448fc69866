// Stand-in for Firebase Messaging's wake-lock holder: marks a wakeful intent's work as done.
package g8;

import android.content.Intent;

public final class k0_2 {
    public static final String EXTRA_WAKEFUL = "wakeful";

    public static void b(Intent intent) {
        // Only clears the flag, while Firebase Messaging also releases its wake lock.
        intent.putExtra(EXTRA_WAKEFUL, false);
    }
}
