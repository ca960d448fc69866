/*
 * Creates the single-table SQLite schema for cached servers. SQLiteOpenHelper calls onCreate only
 * when servers.db does not exist yet, so the statement below runs once per install.
 */
package database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens the database that caches the server list in the table server. Its columns are in the
 * order of ServerColumns.ALL_COLUMNS, which cursor readers index by position.
 */
public class DatabaseHelper extends SQLiteOpenHelper {
    // The one helper shared by every caller; ChangeServerActivity creates it on first use.
    public static DatabaseHelper instance;

    public DatabaseHelper(Context context) {
        // SQLiteOpenHelper compares this version number, 1, with the one stored in the file to
        // decide between onCreate and onUpgrade.
        super(context, "servers.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Column order must match ServerColumns.ALL_COLUMNS one for one: _id is position 0,
        // config_data 15 and is_starred 19. A new column therefore has to go at the same position
        // in both lists. is_old and is_starred are INTEGER because SQLite has no boolean type.
        db.execSQL("CREATE TABLE server ("
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "host_name TEXT, "
                + "ip_address TEXT, "
                + "score INTEGER, "
                + "ping TEXT, "
                + "speed INTEGER, "
                + "country_long TEXT, "
                + "country_short TEXT, "
                + "vpn_sessions INTEGER, "
                + "uptime INTEGER, "
                + "total_users INTEGER, "
                + "total_traffic TEXT, "
                + "log_type TEXT, "
                + "operator_name TEXT, "
                + "operator_message TEXT, "
                + "config_data TEXT, "
                + "port INTEGER, "
                + "protocol TEXT, "
                + "is_old INTEGER, "
                + "is_starred INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Version 1 is the only version.
    }
}
