/*
 * Wraps server_prefs with one editor shared by every writer; saveServer copies nine Server fields
 * into it and commits.
 */
package app.ui.click;

import android.content.Context;
import android.content.SharedPreferences;

import app.model.Server;

/**
 * The one preferences file holding the chosen server (keys server_*): the chooser writes it
 * through editor, the main screen reads it through prefs and saves it back with saveServer.
 */
public class PreferenceHolder {
    public final SharedPreferences prefs;
    public final SharedPreferences.Editor editor;

    public PreferenceHolder(Context context) {
        prefs = context.getSharedPreferences("server_prefs", Context.MODE_PRIVATE);
        // The editor is created once, so edits from the chooser and from saveServer collect in the
        // same pending set until a commit writes them.
        editor = prefs.edit();
    }

    public void saveServer(Server server) {
        editor.putString("server_hostname", server.hostName);
        editor.putString("server_ip", server.ipAddress);
        editor.putString("server_country_long", server.countryLong);
        editor.putString("server_country_short", server.countryShort);
        editor.putLong("server_speed", server.speed);
        editor.putString("server_ping", server.ping);
        editor.putString("server_protocol", server.protocol);
        editor.putString("server_ovpn", server.configData);
        editor.putInt("server_port", server.port);
        // commit writes to disk before it returns; score, uptime, isStarred and the other counters
        // are not part of the saved set.
        editor.commit();
    }
}
