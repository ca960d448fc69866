// Stand-in for the OpenVPN library's process thread: the service it reports to (mService) and the process it runs (mProcess).
package de.blinkt.openvpn.core;

public class OpenVPNThread {
    public static OpenVPNService mService = new OpenVPNService();
    public static VpnProcess mProcess = new VpnProcess();

    public static class VpnProcess {
        // The process is gone: nothing reports states until the next start.
        public void destroy() {
            OpenVPNService.context = null;
        }
    }
}
