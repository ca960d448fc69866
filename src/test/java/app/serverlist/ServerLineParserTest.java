/*
 * Checks that ServerLineParser.parse maps the fourteen plain comma-separated fields of one line
 * onto Server fields in order. The fifteenth field is Base64-decoded into configData.
 */
package app.serverlist;

import static org.junit.Assert.assertEquals;

import app.model.Server;

import java.util.Base64;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** ServerLineParser.parse: one VPN Gate CSV line into a Server. */
@RunWith(RobolectricTestRunner.class)
public class ServerLineParserTest {

    @Test
    public void parsesColumnsAndTakesPortAndProtocolFromDecodedConfig() {
        // The config has a commented #proto udp line before proto tcp, and the test expects tcp,
        // so the # line is not taken as the protocol; port 443 comes from the remote line.
        String config = "client\r\ndev tun\r\n#proto udp\r\nproto tcp\r\nremote 198.51.100.7 443\r\n";
        Server s = ServerLineParser.parse("vpn7,198.51.100.7,1234,15,2000000,Japan,JP,7,3600000,55,123456,2weeks,Op,Msg,"
                + Base64.getEncoder().encodeToString(config.getBytes()));
        assertEquals("vpn7 198.51.100.7 1234 15 2000000 Japan JP 7 3600000 55 123456 2weeks Op Msg",
                String.join(" ", s.hostName, s.ipAddress, "" + s.score, s.ping, "" + s.speed, s.countryLong,
                        s.countryShort, "" + s.vpnSessions, "" + s.uptime, "" + s.totalUsers, s.totalTraffic,
                        s.logType, s.operatorName, s.operatorMessage));
        // configData holds the decoded text, CRLF line ends included, not the Base64 form.
        assertEquals(config, s.configData);
        assertEquals(443, s.port);
        assertEquals("tcp", s.protocol);
    }
}
