/*
 * Turns one CSV line of the downloaded server list into a Server, decoding the Base64 config
 * column and scanning the decoded text for the port and protocol.
 */
package app.serverlist;

import android.util.Base64;

import app.model.Server;

import java.nio.charset.StandardCharsets;

/**
 * Holds the parser of one line of the downloaded server list.
 */
public class ServerLineParser {

    /**
     * Parses one VPN Gate CSV line: HostName, IP, Score, Ping, Speed, CountryLong, CountryShort,
     * NumVpnSessions, Uptime, TotalUsers, TotalTraffic, LogType, Operator, Message,
     * OpenVPN_ConfigData_Base64. The caller skips the "*" and "#" lines; any other line must hold
     * these 15 fields, so a shorter one (an empty line too) throws ArrayIndexOutOfBoundsException
     * and a non-number in a number column throws NumberFormatException. configData is the decoded
     * config text; port and protocol come from its "remote host port" and "proto tcp|udp" lines
     * (the last such line wins; a config without one leaves port 0 or protocol null).
     */
    public static Server parse(String line) {
        // String.split drops trailing empty strings, so a line whose last columns are empty yields
        // fewer than 15 fields and fails at the first missing index.
        String[] fields = line.split(",");
        Server server = new Server();
        server.hostName = fields[0];
        server.ipAddress = fields[1];
        server.score = Integer.parseInt(fields[2]);
        server.ping = fields[3];
        server.speed = Long.parseLong(fields[4]);
        server.countryLong = fields[5];
        server.countryShort = fields[6];
        server.vpnSessions = Long.parseLong(fields[7]);
        server.uptime = Long.parseLong(fields[8]);
        server.totalUsers = Long.parseLong(fields[9]);
        server.totalTraffic = fields[10];
        server.logType = fields[11];
        server.operatorName = fields[12];
        server.operatorMessage = fields[13];
        // The whole decoded text is kept in configData, which PreferenceHolder.saveServer later
        // stores under server_ovpn.
        server.configData = new String(Base64.decode(fields[14], Base64.DEFAULT), StandardCharsets.UTF_8);
        for (String configLine : server.configData.split("\n")) {
            // trim strips a leftover \r and indentation, and a blank line becomes [""], which
            // matches neither keyword. Example: "remote host 443" sets port 443, and "proto udp"
            // sets protocol to udp.
            String[] words = configLine.trim().split("\\s+");
            if (words[0].equals("remote")) {
                server.port = Integer.parseInt(words[2]);
            } else if (words[0].equals("proto")) {
                server.protocol = words[1];
            }
        }
        return server;
    }
}
