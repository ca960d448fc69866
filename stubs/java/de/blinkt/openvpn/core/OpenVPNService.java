// Stand-in for the OpenVPN library's VPN service: keeps the last state in state and broadcasts each state change.
package de.blinkt.openvpn.core;

import android.content.Context;
import android.content.Intent;
import android.net.VpnService;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public class OpenVPNService extends VpnService {
    public static String state = "";
    // Where the states are broadcast: set when a connection starts, cleared when its process ends.
    public static Context context;

    public static void report(String state) {
        OpenVPNService.state = state;
        if (context != null) {
            LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("connectionState").putExtra("state", state));
        }
    }

    // The connection has ended.
    public void openvpnStopped() {
        report("DISCONNECTED");
    }
}
