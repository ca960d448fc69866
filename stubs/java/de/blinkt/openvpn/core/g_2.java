// Stand-in for the OpenVPN library's status holder: the log writer thread and its handler.
package de.blinkt.openvpn.core;

import android.os.HandlerThread;

public class g_2 {
    public static HandlerThread i;
    public static v8.f_2 q;
}
