// Stand-in for the OpenVPN library's log-file handler: a handler on the log writer thread; there is no log file here.
package de.blinkt.openvpn.core;

import android.os.Handler;
import android.os.Looper;

public class LogFileHandler extends Handler {
    // Message that hands the handler its cache directory.
    public static final int LOG_INIT = 102;

    public LogFileHandler(Looper looper) {
        super(looper);
    }
}
