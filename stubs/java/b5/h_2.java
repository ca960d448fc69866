// Stand-in for the unidentified object MainActivity builds after setContentView (as shrunk): only its construction is used.
package b5;

import android.app.Activity;

public class h_2 {
    public h_2(Activity activity) {
    }
}
