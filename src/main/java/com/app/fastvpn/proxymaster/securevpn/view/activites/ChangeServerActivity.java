/*
 * Shows a list of VPN servers, one per country, and lets the user pick one. On create it loads the
 * cached rows from the local "server" table into servers and shows them. If the cache is empty it
 * downloads a fresh text list with OkHttp through fetchServers. Each downloaded line that is not a
 * comment is parsed into a Server, and the list is cut down to the first server for each country.
 * That list is shown in the adapter and written back to the table, keeping starred rows. Network
 * callbacks hand their UI and database work to mainExecutor, and a picked server goes back as the
 * activity result while MainActivity is started.
 */
package com.app.fastvpn.proxymaster.securevpn.view.activites;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.serverlist.ServerLineParser;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBindings;

import app.serverlist.ServerListAdapter;
import app.ui.click.PreferenceHolder;
import app.ui.listeners.PrivacyClickListener;

import com.app.fastvpn.proxymaster.securevpn.MainActivity;
import com.app.fastvpn.proxymaster.securevpn.R;
import com.app.fastvpn.proxymaster.securevpn.widget.EmptyRecyclerView;

import base.ActivityHost;

import bindings.ChangeServerBinding;

import app.ui.selection.ServerSelectionHost;

import database.DatabaseHelper;
import database.ServerColumns;

import app.model.Server;

import callbacks.InterstitialAdListener;
import callbacks.RefreshButtonListener;
import callbacks.SwipeRefreshListener;

import threading.MainExecutor;

import com.facebook.ads.AudienceNetworkAds;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ChangeServerActivity extends ActivityHost {

    /**
     * Keeps the first server seen for each countryLong value, in input order, because HashSet.add
     * returns false for a country already present. For example, countries [JP, US, JP, DE] give
     * the first JP, the US and the DE server. An empty list gives an empty list. The first server
     * with a null country is kept too, since HashSet accepts one null.
     */
    public List<Server> removeDuplicates(List<Server> originalList) {
        Set<String> countrySet = new HashSet<String>();
        List<Server> filteredList = new ArrayList<Server>();

        for (Server entry : originalList) {
            if (countrySet.add(entry.countryLong)) {
                filteredList.add(entry);
            }
        }
        return filteredList;
    }
    public static final int DEFAULT_INDEX = 0;
    /**
     * Selection callback given to the adapter; it is created during field initialisation with this
     * activity.
     */
    public final ServerListAdapter.SelectionListener refreshListener = new ServerSelectionHost(this);
    public ChangeServerBinding binding;
    public OkHttpClient client = new OkHttpClient.Builder().build();
    /**
     * Built once in onCreate if still null; fetchServers uses it, so it must be set before any
     * download starts.
     */
    public Request request;
    public DatabaseHelper dbHelper;
    public PreferenceHolder preferenceHolder;
    /**
     * Filled with the cached rows in onCreate; whether it is empty decides if a download starts at
     * once.
     */
    public List<Server> servers = new ArrayList<>();
    public ServerListAdapter serverAdapter;
    /**
     * The most recently enqueued download, kept so onDestroy can cancel it.
     */
    public Call serverCall;
    public MainExecutor mainExecutor;
    public InterstitialAd mInterstitialAd;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AudienceNetworkAds.initialize(this);
        mainExecutor = new MainExecutor();
        Context ctx = getApplicationContext();
        DatabaseHelper helper;
        // Creates the shared DatabaseHelper lazily under the class lock, so two activities
        // starting together get the same instance; the application context keeps the helper from
        // holding this activity.
        synchronized (DatabaseHelper.class) {
            if (DatabaseHelper.instance == null) {
                DatabaseHelper.instance = new DatabaseHelper(ctx.getApplicationContext());
            }
            helper = DatabaseHelper.instance;
        }
        dbHelper = helper;
        preferenceHolder = new PreferenceHolder(this);

        View root = getLayoutInflater().inflate(R.layout.activity_change_server, null, false);

        // Bind the layout's views, remembering the first one that is missing
        ChangeServerBinding inflated = null;
        // missingId is moved forward before each lookup, so it names the view whose lookup fails.
        // For example, if recyclerview is absent the chain stops with missingId =
        // R.id.recyclerview, and the exception message gives that resource name.
        int missingId = R.id.appbar_title;
        TextView appbarTitle = ViewBindings.findChildViewById(root, R.id.appbar_title);
        if (appbarTitle != null) {
            missingId = R.id.change_server_refresh_btn;
            ImageView refreshButton = ViewBindings.findChildViewById(root, R.id.change_server_refresh_btn);
            if (refreshButton != null) {
                missingId = R.id.recyclerview;
                EmptyRecyclerView recyclerView = ViewBindings.findChildViewById(root, R.id.recyclerview);
                if (recyclerView != null) {
                    missingId = R.id.swipe_refresh;
                    SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(root, R.id.swipe_refresh);
                    if (swipeRefresh != null) {
                        missingId = R.id.toolbar_servers;
                        Toolbar toolbar = ViewBindings.findChildViewById(root, R.id.toolbar_servers);
                        if (toolbar != null) {
                            inflated = new ChangeServerBinding((ConstraintLayout) root, appbarTitle, refreshButton,
                                    recyclerView, swipeRefresh, toolbar);
                        }
                    }
                }
            }
        }
        // Fails at once with the missing view's resource name rather than leaving a null binding
        // to crash later.
        if (inflated == null) {
            throw new NullPointerException(
                    "Missing required view with ID: ".concat(root.getResources().getResourceName(missingId)));
        }
        binding = inflated;
        setContentView(root);

        setSupportActionBar(binding.toolbar);
        binding.toolbar.setNavigationOnClickListener(new PrivacyClickListener(ChangeServerActivity.this, 1));

        List<Server> savedServers = servers;
        // Rows are read by column position within ServerColumns.ALL_COLUMNS, so that array's order
        // must match the indices used below; index 19 is read as the starred flag, with 1 meaning
        // starred.
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        List<Server> cachedServers = new ArrayList<>();

        Cursor cursor = db.query(
                "server",
                ServerColumns.ALL_COLUMNS,
                null,
                null,
                null,
                null,
                null,
                null);

        if (cursor != null) {

            // On an empty cursor moveToFirst leaves it after the last row, so the loop body runs
            // zero times.
            cursor.moveToFirst();

            while (!cursor.isAfterLast()) {

                Server cached = new Server();
                cached.hostName = cursor.getString(1);
                cached.ipAddress = cursor.getString(2);
                cached.score = cursor.getInt(3);
                cached.ping = cursor.getString(4);
                cached.speed = cursor.getLong(5);
                cached.countryLong = cursor.getString(6);
                cached.countryShort = cursor.getString(7);
                cached.vpnSessions = cursor.getLong(8);
                cached.uptime = cursor.getLong(9);
                cached.totalUsers = cursor.getLong(10);
                cached.totalTraffic = cursor.getString(11);
                cached.logType = cursor.getString(12);
                cached.operatorName = cursor.getString(13);
                cached.operatorMessage = cursor.getString(14);
                cached.configData = cursor.getString(15);
                cached.port = cursor.getInt(16);
                cached.protocol = cursor.getString(17);
                cached.isStarred = cursor.getInt(19) == 1;
                cachedServers.add(cached);

                cursor.moveToNext();
            }

            cursor.close();
        }
        db.close();
        // savedServers is the same list as servers, so the cached rows end up in the list passed
        // to the adapter and checked for emptiness below.
        savedServers.addAll(cachedServers);



        binding.swipeRefresh.setColorSchemeResources(R.color.colorPrimaryDark);

        binding.swipeRefresh.setOnRefreshListener(new SwipeRefreshListener(ChangeServerActivity.this));



        // The adapter is built on the full list, then setItems gives it the per-country subset, so
        // one server per country is shown.
        List<Server> server = removeDuplicates(servers);

        serverAdapter = new ServerListAdapter(this, servers, refreshListener);

        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, LinearLayoutManager.VERTICAL);

        binding.recyclerView.setHasFixedSize(true);
        binding.recyclerView.addItemDecoration(dividerItemDecoration);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(binding.recyclerView.getContext(), RecyclerView.VERTICAL, false));
        serverAdapter.setItems(server);


        binding.recyclerView.setAdapter(serverAdapter);

        // The one request is reused for every download; the null check keeps an existing one.
        if (request == null) {
            Request.Builder builder = new Request.Builder();
            builder.url("https://www.vpngate.net/api/iphone/");
            request = builder.build();
        }

        // Downloads only when the cache gave no rows; otherwise the cached list stays on screen.
        if (servers.isEmpty()) {
            fetchServers();
        }

        binding.refreshButton.setOnClickListener(new RefreshButtonListener(ChangeServerActivity.this));


        AdRequest adRequest = new AdRequest.Builder().build();

        // The interstitial loads asynchronously, and InterstitialAdListener, given this activity,
        // receives the outcome.
        InterstitialAd.load(this,getResources().getString(R.string.admob_interstitial_id), adRequest,
                new InterstitialAdListener(ChangeServerActivity.this));
    }

    public final void fetchServers() {
        // The spinner stays on and the list stays hidden until a callback restores them. The
        // failure (also a body cut off partway), non-2xx and success paths each do so through
        // mainExecutor.
        binding.swipeRefresh.setRefreshing(true);
        binding.recyclerView.setVisibility(View.INVISIBLE);

        // Each download gets a new Call from the same request, and serverCall is overwritten, so
        // only the latest call can be cancelled in onDestroy.
        Call realCall = client.newCall(request);
        serverCall = realCall;

        realCall.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {


                mainExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        binding.swipeRefresh.setRefreshing(false);
                        binding.recyclerView.setVisibility(View.VISIBLE);
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) {
                // Codes 200 to 299 inclusive count as success; for example 304 or 503 take the
                // else branch.
                int code = response.code();
                if (code >= 200 && code <= 299) {
                    // Stream line by line and parse the output
                    List<Server> serverLines = new ArrayList<>();

                    InputStream is = null;
                    BufferedReader br = null;

                    try {
                        String line;
                        is = response.body().byteStream();
                        br = new BufferedReader(new InputStreamReader(is));


                        while ((line = br.readLine()) != null) {
                            // Discard comment lines
                            if (!line.startsWith("*") && !line.startsWith("#")) {
                                // Every other line, blank ones included, goes to
                                // ServerLineParser.parse, and its result is added as it is.
                                serverLines.add(ServerLineParser.parse(line));
                            }
                        }



                    } catch (final IOException e) {
                        // A body cut off partway is a failed download, not a shorter list.
                        onFailure(call, e);
                        // Returning skips the UI and database update; the finally block still
                        // closes the reader and stream first.
                        return;
                    } finally {
                        // Errors while closing are swallowed so they cannot replace the outcome
                        // already reached above.
                        try {
                            if (br != null) {
                                br.close();
                            }
                            if (is != null) {
                                is.close();
                            }
                        } catch (final IOException e) {

                        }
                    }



                    // update main thread
                    mainExecutor.execute(new Runnable() {
                        @Override
                        public void run() {
                            // run on main thread to update ui

                            List<Server> showByCountryServer = removeDuplicates(serverLines);



                          serverAdapter.setItems(showByCountryServer);

                            // update database
                            SQLiteDatabase db = dbHelper.getWritableDatabase();


                            // Deleting unstarred rows and inserting the new ones run in one
                            // transaction, so the table never holds only half of the new list.
                            db.beginTransaction(); // beginning a transaction
                            // Only rows with is_starred = 0 are removed; starred rows stay, and
                            // the new rows are inserted beside them with is_old set to 0.
                            db.delete("server", "is_starred = 0", null);
                            for (Server server : showByCountryServer) {


                                ContentValues values = new ContentValues();
                                values.put("host_name", server.hostName);
                                values.put("ip_address", server.ipAddress);
                                values.put("score", server.score);
                                values.put("ping", server.ping);
                                values.put("speed", server.speed);
                                values.put("country_long", server.countryLong);
                                values.put("country_short", server.countryShort);
                                values.put("vpn_sessions", server.vpnSessions);
                                values.put("uptime", server.uptime);
                                values.put("total_users", server.totalUsers);
                                values.put("total_traffic", server.totalTraffic);
                                values.put("log_type", server.logType);
                                values.put("operator_name", server.operatorName);
                                values.put("operator_message", server.operatorMessage);
                                values.put("config_data", server.configData);
                                values.put("port", server.port);
                                values.put("protocol", server.protocol);
                                values.put("is_old", 0);
                                values.put("is_starred", server.isStarred ? 1 : 0);
                                db.insert("server", null, values);
                            }

                            // Marking success before endTransaction commits the delete and the
                            // inserts together; without it endTransaction rolls them all back.
                            db.setTransactionSuccessful();
                            db.endTransaction();
                            db.close();

                            // Undoes what fetchServers set at its start: the spinner stops and the
                            // list is visible again.
                            binding.swipeRefresh.setRefreshing(false);
                            binding.recyclerView.setVisibility(View.VISIBLE);
                        }
                    });


                } else {
                    // unsuccessful status: stop refreshing and show the list again
                    response.close();
                    mainExecutor.execute(new Runnable() {
                        @Override
                        public void run() {
                            binding.swipeRefresh.setRefreshing(false);
                            binding.recyclerView.setVisibility(View.VISIBLE);
                        }
                    });
                }
            }

        });


    }

    /**
     * Stores the server under "serverextra" as a RESULT_OK result for whoever started this
     * activity for a result. It then starts MainActivity and finishes this screen.
     */
    public final void selectServer(Server server) {
        Intent returnIntent = new Intent();
        returnIntent.putExtra("serverextra", server);
        setResult(Activity.RESULT_OK, returnIntent);

        Intent intent = new Intent(ChangeServerActivity.this, MainActivity.class);
        startActivity(intent);

        finish();
    }


    /**
     * super is not called, so back starts MainActivity and finishes this screen instead of the
     * default back handling.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(ChangeServerActivity.this, MainActivity.class);
        startActivity(intent);

        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Cancelling stops an in-flight download; OkHttp then reports the cancelled call to
        // onFailure.
        if (serverCall != null) {
            serverCall.cancel();
            serverCall = null;
        }


        // Clears the refresh listener that was given this activity when it was set in onCreate.
        binding.swipeRefresh.setOnRefreshListener(null);

    }
}
