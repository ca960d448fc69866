// Stand-in for the OpenVPN library's start call: like the library's service, it connects after the call has
// returned, reporting WAIT, AUTH, CONNECTED and the first counters from the main thread.
package de.blinkt.openvpn;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import de.blinkt.openvpn.core.OpenVPNService;
import java.io.IOException;

public class OpenVpnApi {
    public static void startVpn(Context context, String config, String name, String user, String pass) throws RemoteException, IOException {
        // The config, name and credentials go unused, so every start reaches CONNECTED; the
        // library parses the config and connects with it.
        OpenVPNService.context = context.getApplicationContext();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                OpenVPNService.report("WAIT");
                OpenVPNService.report("AUTH");
                OpenVPNService.report("CONNECTED");
                // Nothing has moved yet: the session is zero seconds old.
                LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("connectionState").putExtra("duration", "00:00:00")
                        .putExtra("lastPacketReceive", "0").putExtra("byteIn", "0.0").putExtra("byteOut", "0.0"));
            }
        });
    }
}
