/*
 * Saves the tapped server's details and hands that server to the owning activity when a server row
 * is clicked. onClick goes from the row's holder to its selection listener, casts that listener to
 * ServerSelectionHost and takes its owner as the ChangeServerActivity. It then writes nine of the
 * server's fields through that activity's preference editor and commits them. selectServer is
 * called only after that commit.
 */
package app.serverlist;

import android.view.View;

import app.model.Server;

import app.ui.click.PreferenceHolder;

import app.ui.selection.ServerSelectionHost;

import com.app.fastvpn.proxymaster.securevpn.view.activites.ChangeServerActivity;

import java.util.Objects;

/**
 * Each instance is bound to one row holder and the one server shown in that row at bind time.
 */
public class ServerClickListener implements View.OnClickListener {

    public final ServerListAdapter.ServerViewHolder holder;
    public final Server server;

    public ServerClickListener(ServerListAdapter.ServerViewHolder holder, Server server) {
        this.holder = holder;
        this.server = server;
    }

    @Override
    public void onClick(View v) {
        ServerListAdapter.SelectionListener listener = holder.listener;
        // Throws ClassCastException if the holder's listener is not a ServerSelectionHost or its
        // owner is not a ChangeServerActivity.
        ChangeServerActivity activity = (ChangeServerActivity) ((ServerSelectionHost) listener).owner;
        // Fails fast with a NullPointerException when the host has no owner, before anything is
        // written.
        Objects.requireNonNull(activity);
        String hostName = server.hostName;
        String ip = server.ipAddress;
        String ping = server.ping;
        long speed = server.speed;
        String countryLong = server.countryLong;
        String countryShort = server.countryShort;
        String ovpn = server.configData;
        int port = server.port;
        String protocol = server.protocol;
        PreferenceHolder preferenceHolder = activity.preferenceHolder;
        // Keys are fixed strings, so each selection overwrites the previous server's stored
        // values.
        preferenceHolder.editor.putString("server_hostname", hostName);
        preferenceHolder.editor.putString("server_ip", ip);
        preferenceHolder.editor.putString("server_country_long", countryLong);
        preferenceHolder.editor.putString("server_country_short", countryShort);
        preferenceHolder.editor.putLong("server_speed", speed);
        preferenceHolder.editor.putString("server_ping", ping);
        preferenceHolder.editor.putString("server_protocol", protocol);
        preferenceHolder.editor.putString("server_ovpn", ovpn);
        preferenceHolder.editor.putInt("server_port", port);
        // Runs before selectServer, so the stored values are already written when the activity is
        // told about the new server.
        preferenceHolder.editor.commit();
        activity.selectServer(server);
    }
}
