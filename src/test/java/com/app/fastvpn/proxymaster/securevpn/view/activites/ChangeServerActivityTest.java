/*
 * Tests the server chooser against a local MockWebServer and a fresh SQLite database. open()
 * points the activity's request field at the mock server before setup(), so any download started
 * during create goes there. await() drains the main looper until the swipe-refresh spinner stops,
 * since the download ends on another thread. The tests check that an empty table triggers a
 * download, that rows show one server per country and are stored, that refresh keeps starred rows,
 * that failed downloads leave rows and table alone, and that choosing a server saves it, returns
 * it and starts the main screen.
 */
package com.app.fastvpn.proxymaster.securevpn.view.activites;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import app.model.Server;
import app.ui.click.PreferenceHolder;
import bindings.ContentBinding;
import com.app.fastvpn.proxymaster.securevpn.MainActivity;
import com.app.fastvpn.proxymaster.securevpn.MainActivityTest;
import com.app.fastvpn.proxymaster.securevpn.R;
import database.DatabaseHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

import okhttp3.Request;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.SocketPolicy;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The server chooser: cached list, download into rows and SQLite, choosing a server. */
@RunWith(RobolectricTestRunner.class)
public class ChangeServerActivityTest {
    /**
     * One mock server per test instance; each enqueued response answers one request.
     */
    private final MockWebServer web = new MockWebServer();

    @Before
    public void freshDatabase() {
        // Dropping the static helper and deleting the file makes each test start from an empty
        // server table.
        DatabaseHelper.instance = null;
        RuntimeEnvironment.getApplication().deleteDatabase("servers.db");
    }

    @After
    public void stopServer() throws Exception {
        web.shutdown();
    }

    // A VPN Gate row: the last column is the base64 OpenVPN config.
    static String line(String host, String ip, String country, String proto, int port) {
        String ovpn = "client\r\nproto " + proto + "\r\nremote " + ip + " " + port + "\r\n";
        // Ping 12 and speed 1500000 are fixed, so every downloaded row shows 12 ms and 1.50 Mbps.
        return host + "," + ip + ",100,12,1500000," + country + ",XX,3,100,40,9000,2weeks,op,msg,"
                + Base64.getEncoder().encodeToString(ovpn.getBytes());
    }

    static String csv(String... lines) {
        // Puts the rows between the two header lines and a closing star line, all with CRLF line
        // endings.
        return "*vpn_servers\r\n#HostName,IP,Score,Ping,Speed,CountryLong,CountryShort,NumVpnSessions,Uptime,"
                + "TotalUsers,TotalTraffic,LogType,Operator,Message,OpenVPN_ConfigData_Base64\r\n"
                + String.join("\r\n", lines) + "\r\n*\r\n";
    }

    static void cache(String host, String ip, String country, int starred) {
        // Speed 2000 shows as 2.00 Kbps and ping 20 as 20 ms; is_starred 1 marks a row that
        // refresh keeps.
        ContentValues v = new ContentValues();
        v.put("host_name", host);
        v.put("ip_address", ip);
        v.put("ping", "20");
        v.put("speed", 2000);
        v.put("country_long", country);
        v.put("port", 443);
        v.put("protocol", "tcp");
        v.put("is_starred", starred);
        new DatabaseHelper(RuntimeEnvironment.getApplication()).getWritableDatabase().insert("server", null, v);
    }

    static List<String> stored() {
        List<String> out = new ArrayList<>();
        // Reads through the helper instance the activity created, so call it after open(); host
        // names come back in insertion order by _id.
        try (Cursor c = DatabaseHelper.instance.getReadableDatabase()
                .query("server", new String[] {"host_name"}, null, null, null, null, "_id")) {
            while (c.moveToNext()) out.add(c.getString(0));
        }
        return out;
    }

    ChangeServerActivity open() {
        ActivityController<ChangeServerActivity> c = Robolectric.buildActivity(ChangeServerActivity.class);
        // The request is set before setup() so the download started during create goes to the mock
        // server.
        c.get().request = new Request.Builder().url(web.url("/api/iphone/")).build();
        return c.setup().get();
    }

    static void await(ChangeServerActivity a) throws InterruptedException {
        // Polls up to 1000 times, 10 ms apart, about ten seconds in all, then fails the test.
        for (int i = 0; i < 1000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (!a.binding.swipeRefresh.isRefreshing()) return;
            Thread.sleep(10);
        }
        fail("still refreshing");
    }

    // Each shown row as "country protocol ip:port speed ping".
    static List<String> rows(ChangeServerActivity a) {
        // Rows are read from the recycler's child views, so only rows laid out on screen are
        // counted.
        assertEquals(View.VISIBLE, a.binding.recyclerView.getVisibility());
        List<String> out = new ArrayList<>();
        for (int i = 0; i < a.binding.recyclerView.getChildCount(); i++) {
            StringBuilder row = new StringBuilder();
            for (int id : new int[] {R.id.tv_country_name, R.id.tv_protocol, R.id.tv_ip_address, R.id.tv_speed, R.id.tv_ping}) {
                row.append(row.length() > 0 ? " " : "")
                        .append(((TextView) a.binding.recyclerView.getChildAt(i).findViewById(id)).getText());
            }
            out.add(row.toString());
        }
        return out;
    }

    static void assertMainStarted(Activity a) {
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(a.isFinishing());
    }

    @Test
    public void emptyCacheDownloadsListShowsOneRowPerCountryAndStoresIt() throws Exception {
        web.enqueue(new MockResponse().setBody(csv(line("jp1", "198.51.100.1", "Japan", "udp", 1194),
                line("kr1", "198.51.100.2", "Korea Republic of", "tcp", 443),
                line("jp2", "198.51.100.3", "Japan", "udp", 1195),
                line("us1", "198.51.100.4", "United States", "udp", 1194))));
        ChangeServerActivity a = open();
        await(a);
        // The only request went to the path set in open().
        assertEquals("/api/iphone/", web.takeRequest().getPath());
        List<String> shown = Arrays.asList("Japan UDP 198.51.100.1:1194 1.50 Mbps 12 ms",
                "Korea Republic of TCP 198.51.100.2:443 1.50 Mbps 12 ms",
                "United States UDP 198.51.100.4:1194 1.50 Mbps 12 ms");
        // jp2 repeats Japan, so it is neither shown nor stored, and the order of the other servers
        // is kept.
        assertEquals(shown, rows(a));
        assertEquals(Arrays.asList("jp1", "kr1", "us1"), stored());
        // The next visit shows the stored rows without downloading.
        assertEquals(shown, rows(open()));
        // The second open found stored rows, so the mock server still saw only one request.
        assertEquals(1, web.getRequestCount());
    }

    @Test
    public void tappingRowStoresServerAndMainScreenShowsIt() {
        cache("jp", "198.51.100.1", "Japan", 0);
        cache("kr", "198.51.100.2", "Korea Republic of", 0);
        ChangeServerActivity a = open();
        // Tapping the second row picks kr. Its fields go to preferences, the Server comes back as
        // the result, and the main screen is started.
        a.binding.recyclerView.getChildAt(1).performClick();
        SharedPreferences p = new PreferenceHolder(a).prefs;
        assertEquals("kr", p.getString("server_hostname", null));
        assertEquals("198.51.100.2", p.getString("server_ip", null));
        assertEquals("Korea Republic of", p.getString("server_country_long", null));
        assertEquals(443, p.getInt("server_port", 0));
        assertEquals("tcp", p.getString("server_protocol", null));
        assertEquals(2000, p.getLong("server_speed", 0));
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertEquals("kr", ((Server) shadowOf(a).getResultIntent().getSerializableExtra("serverextra")).hostName);
        // peek leaves the intent queued so assertMainStarted can still take it.
        Intent next = shadowOf(a).peekNextStartedActivity();
        assertMainStarted(a);

        // The main screen built from that intent shows the chosen server.
        ContentBinding main = Robolectric.buildActivity(MainActivity.class, next).setup().get().binding.content.appBar;
        assertEquals("Korea Republic of", main.serverFlagName.getText().toString());
        assertEquals("198.51.100.2", main.connectionIp.getText().toString());
    }

    @Test
    public void toolbarNavigationAndBackReturnToMainScreen() {
        cache("jp", "198.51.100.1", "Japan", 0);
        ChangeServerActivity a = open();
        assertNotNull(a.binding.toolbar.getNavigationIcon());
        // Both the toolbar arrow and the back button start the main screen and finish the chooser.
        MainActivityTest.navButton(a.binding.toolbar).performClick();
        assertMainStarted(a);
        ChangeServerActivity b = open();
        b.onBackPressed();
        assertMainStarted(b);
    }

    @Test
    public void refreshReplacesUnstarredRowsAndKeepsStarredOnes() throws Exception {
        cache("star", "198.51.100.9", "Germany", 1);
        cache("old", "198.51.100.1", "Japan", 0);
        cache("old2", "198.51.100.2", "Japan", 0);
        web.enqueue(new MockResponse().setBody(csv(line("jp1", "198.51.100.5", "Japan", "udp", 1194))));
        ChangeServerActivity a = open();
        // The cached table is shown without a download; old2 repeats Japan and is hidden.
        assertEquals(Arrays.asList("Germany TCP 198.51.100.9:443 2.00 Kbps 20 ms",
                "Japan TCP 198.51.100.1:443 2.00 Kbps 20 ms"), rows(a));
        assertEquals(0, web.getRequestCount());
        a.binding.refreshButton.performClick();
        await(a);
        // Refresh deletes the unstarred rows and stores jp1. The starred row stays in the table
        // even though only the downloaded list is shown.
        assertEquals(Arrays.asList("Japan UDP 198.51.100.5:1194 1.50 Mbps 12 ms"), rows(a));
        assertEquals(Arrays.asList("star", "jp1"), stored());
    }

    @Test
    public void non2xxAndFailedDownloadsKeepTheList() throws Exception {
        cache("jp", "198.51.100.1", "Japan", 0);
        cache("kr", "198.51.100.2", "Korea Republic of", 0);
        // A 500 reply is ignored even though its body is a valid list, so the rows stay the same.
        web.enqueue(new MockResponse().setResponseCode(500)
                .setBody(csv(line("us1", "198.51.100.4", "United States", "udp", 1194))));
        ChangeServerActivity a = open();
        List<String> shown = rows(a);
        assertEquals(2, shown.size());
        a.binding.refreshButton.performClick();
        await(a);
        assertEquals(shown, rows(a));

        // The connection drops halfway through the body: no partial list replaces the rows.
        web.enqueue(new MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_DURING_RESPONSE_BODY)
                .setBody(csv(line("us1", "198.51.100.4", "United States", "udp", 1194), "#" + "x".repeat(4000))));
        a.binding.refreshButton.performClick();
        await(a);
        assertEquals(shown, rows(a));
        assertEquals(Arrays.asList("jp", "kr"), stored());

        web.shutdown(); // the next download finds the connection refused
        // A downward drag of 300 pixels on the swipe layout starts a refresh, as a user's pull
        // would.
        for (int[] e : new int[][] {{MotionEvent.ACTION_DOWN, 0}, {MotionEvent.ACTION_MOVE, 300}, {MotionEvent.ACTION_UP, 300}}) {
            a.binding.swipeRefresh.dispatchTouchEvent(MotionEvent.obtain(0, 0, e[0], 10, e[1], 0));
        }
        assertTrue(a.binding.swipeRefresh.isRefreshing());
        await(a);
        assertEquals(shown, rows(a));
        assertEquals(Arrays.asList("jp", "kr"), stored());
    }

    @Test
    public void removeDuplicatesKeepsFirstServerPerCountry() {
        // Built but not set up, so removeDuplicates runs with no create and no download.
        ChangeServerActivity a = Robolectric.buildActivity(ChangeServerActivity.class).get();
        Server[] s = new Server[5];
        String[] countries = {"Japan", "Korea", "Japan", null, null};
        for (int i = 0; i < 5; i++) {
            s[i] = new Server();
            s[i].countryLong = countries[i];
        }
        // The first Japan and the first null country are kept, later repeats of either are
        // dropped, and order is kept.
        assertEquals(Arrays.asList(s[0], s[1], s[3]), a.removeDuplicates(Arrays.asList(s)));
        // An empty input gives an empty list.
        assertTrue(a.removeDuplicates(new ArrayList<>()).isEmpty());
    }
}
