/*
 * Robolectric tests for ServerListAdapter. They cover calculateByteCount's unit choice, the flag a
 * reused row shows, and how setItems turns list changes into row updates. Helpers build a Server
 * with port 1194 and protocol udp, and read each attached row's country and address text.
 */
package app.serverlist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.model.Server;
import com.app.fastvpn.proxymaster.securevpn.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ServerListAdapterTest {
    private final Context ctx = RuntimeEnvironment.getApplication();

    @Test
    public void calculateByteCountPicksTheUnit() {
        ServerListAdapter adapter = new ServerListAdapter(ctx, new ArrayList<>(), null);
        // Values below 1000 print as-is with B, negatives included. From 1000 up, the value is
        // divided by powers of 1000 and printed with two decimals, a prefix letter such as K, M or
        // E, and bps. For example, 1500000 / 1000^2 gives 1.50 Mbps, and Long.MAX_VALUE, about
        // 9.22 × 10^18, lands in the E unit.
        assertEquals("999 B", adapter.calculateByteCount(999));
        assertEquals("-5 B", adapter.calculateByteCount(-5));
        assertEquals("1.00 Kbps", adapter.calculateByteCount(1000));
        assertEquals("1.50 Mbps", adapter.calculateByteCount(1500000));
        assertEquals("9.22 Ebps", adapter.calculateByteCount(Long.MAX_VALUE));
    }

    static Server server(String host, String country, String ip) {
        // Port 1194 is why every expected row text ends in :1194.
        return new Server(host, ip, "10", 1000, country, "XX", "", 1194, "udp");
    }

    /**
     * getChildCount counts attached row views, so the result is what the list shows, one "country
     * ip:port" string per row.
     */
    static List<String> rows(RecyclerView list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            out.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_country_name)).getText() + " "
                    + ((TextView) list.getChildAt(i).findViewById(R.id.tv_ip_address)).getText());
        }
        return out;
    }

    @Test
    public void reboundRowShowsGenericFlagForUnlistedCountry() {
        ServerListAdapter adapter = new ServerListAdapter(ctx,
                Arrays.asList(server("a", "Japan", "198.51.100.1"), server("b", "Atlantis", "198.51.100.2")), null);
        RecyclerView list = new RecyclerView(ctx, null);
        // One holder bound first to Japan and then to Atlantis mimics a recycled row; the flag
        // must switch to the generic icon rather than keep Japan's.
        ServerListAdapter.ServerViewHolder row = (ServerListAdapter.ServerViewHolder) adapter.onCreateViewHolder(list, 0);
        adapter.onBindViewHolder(row, 0);
        adapter.onBindViewHolder(row, 1);
        assertTrue(((BitmapDrawable) row.flagImage.getDrawable()).getBitmap()
                .sameAs(BitmapFactory.decodeResource(ctx.getResources(), R.drawable.ic_server_flag_icon)));
    }

    @Test
    public void setItemsNoticesShowInsertsRemovalsMovesAndChanges() {
        // Counts binds through an override so the test can tell whether setItems caused any row to
        // rebind.
        int[] binds = {0};
        ServerListAdapter adapter = new ServerListAdapter(ctx, new ArrayList<>(), null) {
            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                binds[0]++;
                super.onBindViewHolder(holder, position);
            }
        };
        RecyclerView list = new RecyclerView(ctx, null);
        list.setAdapter(adapter);
        Server a = server("a", "Japan", "198.51.100.1");
        Server b = server("b", "Peru", "198.51.100.2");
        Server c = server("c", "China", "198.51.100.3");
        Server d = server("d", "India", "198.51.100.4");
        String ja = "Japan 198.51.100.1:1194", pe = "Peru 198.51.100.2:1194";
        String ch = "China 198.51.100.3:1194", in = "India 198.51.100.4:1194";

        adapter.setItems(Arrays.asList(a, b, c));
        assertEquals(Arrays.asList(ja, pe, ch), rows(list));
        binds[0] = 0;
        // A new but equal Server for a causes zero binds, so items are compared by content, not
        // identity.
        adapter.setItems(Arrays.asList(server("a", "Japan", "198.51.100.1"), b, c));
        assertEquals("same servers: no notice", 0, binds[0]);
        // d inserted between a and b shows in place without disturbing the order of the others.
        adapter.setItems(Arrays.asList(a, d, b, c));
        assertEquals(Arrays.asList(ja, in, pe, ch), rows(list));
        // Removing d and b, then swapping, then changing a's address: each row list matches the
        // new order, so removals, moves and content changes all reach the screen.
        adapter.setItems(Arrays.asList(a, c));
        assertEquals(Arrays.asList(ja, ch), rows(list));
        adapter.setItems(Arrays.asList(c, a));
        assertEquals(Arrays.asList(ch, ja), rows(list));
        // Same host a with a new IP: the row now shows 198.51.100.9.
        adapter.setItems(Arrays.asList(c, server("a", "Japan", "198.51.100.9")));
        assertEquals(Arrays.asList(ch, "Japan 198.51.100.9:1194"), rows(list));
    }
}
