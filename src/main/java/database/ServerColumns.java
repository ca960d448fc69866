/*
 * Holds the projection used when reading the server table; its entries mirror DatabaseHelper's
 * CREATE TABLE column list name for name.
 */
package database;

/**
 * The columns of the table server, in table order, so a cursor over ALL_COLUMNS reads column i
 * at index i.
 */
public final class ServerColumns {
    /**
     * Twenty names, indexes 0 to 19; for example, index 16 is port and 17 is protocol, the table's
     * 17th and 18th columns.
     */
    public static final String[] ALL_COLUMNS = {
            "_id",
            "host_name",
            "ip_address",
            "score",
            "ping",
            "speed",
            "country_long",
            "country_short",
            "vpn_sessions",
            "uptime",
            "total_users",
            "total_traffic",
            "log_type",
            "operator_name",
            "operator_message",
            "config_data",
            "port",
            "protocol",
            "is_old",
            "is_starred"
    };
}
