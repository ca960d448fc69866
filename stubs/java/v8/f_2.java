// Stand-in for the OpenVPN library's log-file handler: a handler on the log writer thread; there is no log file here.
package v8;

import android.os.Handler;
import android.os.Looper;

public class f_2 extends Handler {
    public f_2(Looper looper) {
        super(looper);
    }
}
