// Stand-in for the OpenVPN library's VPN service: keeps the last state in T and broadcasts each state change.
package de.blinkt.openvpn.core;

import android.content.Context;
import android.content.Intent;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.net.VpnService;

public class OpenVPNService extends VpnService {
    public static String T = "";
    // Where the states are broadcast: set when a connection starts, cleared when its process ends.
    public static Context context;

    public static void report(String state) {
        T = state;
        if (context != null) {
            LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("connectionState").putExtra("state", state));
        }
    }

    // The library's openvpnStopped: the connection has ended.
    public void s3() {
        report("DISCONNECTED");
    }
}
