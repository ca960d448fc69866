// Stand-in for the OpenVPN library's process thread: the service it reports to (x) and the process it runs (w).
package v8;

import de.blinkt.openvpn.core.OpenVPNService;

public class j_2 {
    public static OpenVPNService x = new OpenVPNService();
    public static VpnProcess w = new VpnProcess();

    public static class VpnProcess {
        // The process is gone: nothing reports states until the next start.
        public void destroy() {
            OpenVPNService.context = null;
        }
    }
}
