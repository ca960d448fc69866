/*
 * Wraps one SharedPreferences file and writes the four session strings to it in a single edit.
 */
package storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.app.fastvpn.proxymaster.securevpn.MainActivity;

/**
 * Keeps the last session (country, IP, duration, flag description) in its own preferences file.
 */
public class ConnectionStore {
    public final SharedPreferences prefs;

    public ConnectionStore(MainActivity activity) {
        // MODE_PRIVATE limits the file to this app. Within the process the same preferences object
        // is returned for this name, so every ConnectionStore sees the others' writes.
        prefs = activity.getSharedPreferences("last_connection", Context.MODE_PRIVATE);
    }

    public void save(String country, String ip, String duration, String flagDesc) {
        // apply updates all four keys in memory at once and writes to disk in the background, so a
        // save does not block the caller. Each call overwrites the previous session, and a null
        // value removes its key.
        prefs.edit()
                .putString("country", country)
                .putString("ip", ip)
                .putString("duration", duration)
                .putString("flag_desc", flagDesc)
                .apply();
    }
}
