// Stand-in for the OpenVPN library's status holder: the log writer thread and its handler.
package de.blinkt.openvpn.core;

import android.os.HandlerThread;

public class VpnStatus {
    public static HandlerThread mHandlerThread;
    public static LogFileHandler mLogFileHandler;
}
