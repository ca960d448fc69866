// Stand-in for the OpenVPN library's log-file handler: the log-init message (102) gives it the directory to log into.
package v8;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import java.io.File;

public class f_2 extends Handler {
    public File logDir;

    public f_2(Looper looper) {
        super(looper);
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 102) {
            logDir = (File) msg.obj;
        }
    }
}
