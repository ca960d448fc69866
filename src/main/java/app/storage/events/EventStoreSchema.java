/*
 * Holds the version number and the DDL that EventStoreDatabase.onCreate runs in array order.
 */
package app.storage.events;

/**
 * The store's tables. CURRENT is the version the database is opened with; CREATE_STATEMENTS build it.
 */
public final class EventStoreSchema {

    public static final int CURRENT = 1;

    /**
     * With backend_name as the primary key there is one row per context, which the conflict modes
     * in EventStoreDatabase rely on; the (destination, reason) key lets recordDropped seed each
     * count once.
     */
    static final String[] CREATE_STATEMENTS = {
            "CREATE TABLE transport_contexts (backend_name TEXT PRIMARY KEY, next_call_ms INTEGER NOT NULL)",
            "CREATE TABLE events (_id INTEGER PRIMARY KEY AUTOINCREMENT, backend_name TEXT NOT NULL,"
                    + " transport_name TEXT, timestamp_ms INTEGER NOT NULL, payload BLOB)",
            "CREATE TABLE dropped_events (destination TEXT NOT NULL, reason TEXT NOT NULL,"
                    + " events_dropped INTEGER NOT NULL, PRIMARY KEY (destination, reason))",
            "CREATE TABLE global_log_event_state (last_metrics_upload_ms INTEGER NOT NULL)"
    };
}
