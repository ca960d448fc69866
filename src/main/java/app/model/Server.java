/*
 * Plain mutable record of one VPN server. It is Serializable so a whole Server can travel as an
 * Intent extra, as the chooser's result does under "serverextra".
 */
package app.model;

import java.io.Serializable;

/**
 * One VPN server: a row of the downloaded list, of the server table, or the choice kept in prefs.
 */
public class Server implements Serializable {
    public String hostName;
    public String ipAddress;
    public int score;
    public String ping;
    public long speed;
    public String countryLong;
    public String countryShort;
    public long vpnSessions;
    public long uptime;
    public long totalUsers;
    public String totalTraffic;
    public String logType;
    public String operatorName;
    public String operatorMessage;
    public String configData;
    public int port;
    public String protocol;
    public boolean isStarred;

    /**
     * Used by ServerLineParser, which fills every field by assignment.
     */
    public Server() {
    }

    /**
     * Fills only the fields a saved choice needs; score, vpnSessions, uptime, totalUsers, the
     * other text fields and isStarred stay at 0, null or false.
     */
    public Server(String hostName, String ipAddress, String ping, long speed, String countryLong,
                  String countryShort, String configData, int port, String protocol) {
        this.hostName = hostName;
        this.ipAddress = ipAddress;
        this.ping = ping;
        this.speed = speed;
        this.countryLong = countryLong;
        this.countryShort = countryShort;
        this.configData = configData;
        this.port = port;
        this.protocol = protocol;
    }
}
