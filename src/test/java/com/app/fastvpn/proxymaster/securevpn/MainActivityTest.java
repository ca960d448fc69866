/*
 * Tests the main VPN screen: showing the server saved in server_prefs, the branches of the connect
 * button, connection-state broadcasts, disconnecting with or without an ad, the navigation drawer
 * and the back button. start() saves a server before the activity is built, so create and resume
 * already see it. The tests read and set the static OpenVPNService.state and
 * AdManager.interstitialAd, which reset() clears before each test. Posted work, such as the
 * simulated connection, runs only when idle() drains the main looper, so assertions before and
 * after idle() see the state before and after that work.
 */
package com.app.fastvpn.proxymaster.securevpn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RatingBar;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import ads.AdManager;
import app.billing.PurchasePrefs;
import app.model.Server;
import bindings.ContentBinding;
import com.app.fastvpn.proxymaster.securevpn.Activities.ConnectedStatusActivity;
import com.app.fastvpn.proxymaster.securevpn.Activities.DisconnectedStatusActivity;
import com.app.fastvpn.proxymaster.securevpn.Activities.PrivacyPolicyActivity;
import com.app.fastvpn.proxymaster.securevpn.view.activites.ChangeServerActivity;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import de.blinkt.openvpn.core.OpenVPNService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVpnService;

/** The main screen: saved server, connect, state broadcasts, disconnect, drawer and back. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void reset() {
        OpenVPNService.state = "";
        OpenVPNService.context = null;
        AdManager.interstitialAd = null;
        ShadowVpnService.setPrepareResult(null); // VPN consent already given
    }

    static SharedPreferences prefs(String name) {
        return RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /** The main screen, with a saved server of that country (none when null). */
    static ActivityController<MainActivity> start(String country) {
        // With null nothing is saved, which leaves the screen on its placeholders and makes
        // connect open the chooser.
        if (country != null) {
            prefs("server_prefs").edit().putString("server_ip", "1.2.3.4")
                    .putString("server_country_long", country).commit();
        }
        // setup() runs create, start and resume and makes the activity visible, so the saved
        // server is already on screen when this returns.
        return Robolectric.buildActivity(MainActivity.class).setup();
    }

    static ContentBinding ui(MainActivity main) {
        // All the views these tests read live in the app bar binding inside the content binding.
        return main.binding.content.appBar;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void connect(MainActivity main) {
        // Clicks connect and drains the looper, then requires that the connected screen was
        // started; the activity is left connected for the disconnect tests.
        ui(main).connectButtonBlock.performClick();
        idle();
        assertEquals(ConnectedStatusActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    static String status(MainActivity main) {
        return ui(main).connectionTextStatus.getText().toString();
    }

    static boolean flagIs(MainActivity main, int res) {
        // Compares the pixels of the shown flag with the decoded resource, since two drawables
        // made from one resource are distinct objects.
        return ((BitmapDrawable) ui(main).serverFlagImage.getDrawable()).getBitmap()
                .sameAs(BitmapFactory.decodeResource(main.getResources(), res));
    }

    @Test
    public void resumeShowsSavedServerOrPlaceholdersAndStopSavesIt() {
        MainActivity empty = start(null).get();
        // With no saved server, the IP label keeps the IP_address placeholder string and
        // isServerLoaded stays false.
        assertEquals(empty.getString(R.string.IP_address), ui(empty).connectionIp.getText().toString());
        assertFalse(empty.isServerLoaded);

        ActivityController<MainActivity> controller = start("Japan");
        MainActivity main = controller.get();
        assertEquals("Japan", ui(main).serverFlagName.getText().toString());
        assertEquals("1.2.3.4", ui(main).serverIpText.getText().toString());
        assertEquals("1.2.3.4", ui(main).connectionIp.getText().toString());
        assertEquals("Ready", status(main));
        assertTrue(main.isServerLoaded);
        assertTrue(flagIs(main, R.drawable.japan));
        // Stopping the screen writes a port and protocol back to server_prefs; with only an IP and
        // a country saved, the test expects 402 and UDP.
        controller.stop();
        assertEquals(402, prefs("server_prefs").getInt("server_port", 0));
        assertEquals("UDP", prefs("server_prefs").getString("server_protocol", null));

        // A country with no flag resource falls back to the generic flag icon.
        assertTrue(flagIs(start("Atlantis").get(), R.drawable.ic_server_flag_icon));
    }

    @Test
    public void connectStartsVpnAndOpensConnectedScreen() {
        MainActivity main = start("Japan").get();
        ui(main).connectButtonBlock.performClick();
        // Before the looper runs, the status already reads Connecting... in blue and isConnected
        // is already true.
        assertEquals("Connecting...", status(main));
        assertEquals(main.getColor(R.color.blue), ui(main).connectionTextStatus.getCurrentTextColor());
        assertTrue(main.isConnected);
        idle();
        assertEquals("Connected", status(main));
        assertEquals("CONNECTED", OpenVPNService.state);
        // Right after the connection completes, the timer reads 00:00:00.
        assertEquals("00:00:00", ui(main).connectionTime.getText().toString());
        assertEquals(ConnectedStatusActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void chooserResultShowsChosenServer() {
        ActivityController<MainActivity> c = start(null);
        MainActivity main = c.get();
        ui(main).connectButtonBlock.performClick();
        // With no saved server, connect starts the chooser for a result.
        ShadowActivity.IntentForResult chooser = shadowOf(main).getNextStartedActivityForResult();
        Server server = new Server("kr", "198.51.100.2", "5", 1L, "Korea Republic of", "KR", "conf", 443, "tcp");
        // The chosen Server comes back under the serverextra key. The test pauses and resumes the
        // screen so its resume path shows the returned server.
        shadowOf(main).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().putExtra("serverextra", server));
        c.pause().resume();
        assertEquals("Korea Republic of", ui(main).serverFlagName.getText().toString());
        assertEquals("198.51.100.2", ui(main).connectionIp.getText().toString());
        assertEquals("Ready", status(main));
        assertTrue(main.isServerLoaded);
    }

    @Test
    public void connectClickBranches() {
        MainActivity main = start(null).get();
        ui(main).connectButtonBlock.performClick();
        ShadowActivity.IntentForResult chooser = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(ChangeServerActivity.class.getName(), chooser.intent.getComponent().getClassName());

        // Setting isConnected directly stands in for an active connection. Connect then shows the
        // disconnect_first toast, keeps the flag set and starts nothing.
        main.isConnected = true;
        ui(main).connectButtonBlock.performClick();
        assertEquals(main.getString(R.string.disconnect_first), ShadowToast.getTextOfLatestToast());
        assertTrue(main.isConnected);
        assertNull(shadowOf(main).getNextStartedActivityForResult());

        // A non-null prepare result means consent is still needed, so the next connect starts this
        // intent for a result.
        ShadowVpnService.setPrepareResult(new Intent("consent"));
        ActivityController<MainActivity> controller = start("Japan");
        main = controller.get();
        ConnectivityManager cm = main.getSystemService(ConnectivityManager.class);
        NetworkInfo network = cm.getActiveNetworkInfo();
        // With no active network, connect only shows a toast and starts nothing; the original
        // network info is put back afterwards.
        shadowOf(cm).setActiveNetworkInfo(null);
        ui(main).connectButtonBlock.performClick();
        assertEquals("No Internet Connection", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivityForResult());
        shadowOf(cm).setActiveNetworkInfo(network);
        ui(main).connectButtonBlock.performClick();
        ShadowActivity.IntentForResult consent = shadowOf(main).getNextStartedActivityForResult();
        assertEquals("consent", consent.intent.getAction());
        assertFalse(main.isConnected);
        // While consent is pending the screen stays disconnected, with the status colour blue.
        assertEquals(main.getColor(R.color.blue), ui(main).connectionTextStatus.getCurrentTextColor());
        // A cancelled consent leaves isConnected false.
        shadowOf(main).callOnActivityResult(consent.requestCode, Activity.RESULT_CANCELED, null);
        assertFalse(main.isConnected);
        // As Android does: the consent dialog paused the screen, its result comes before onResume.
        controller.pause();
        // receiveResult matches the consent intent to its request code and delivers RESULT_OK
        // while the screen is paused.
        shadowOf(main).receiveResult(consent.intent, Activity.RESULT_OK, null);
        controller.resume();
        idle();
        assertTrue(main.isConnected);
        assertEquals("Connected", status(main));
        assertEquals(ConnectedStatusActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void stateBroadcastsReachScreenOnlyWhileResumed() {
        ActivityController<MainActivity> controller = start("Japan");
        MainActivity main = controller.get();
        // State updates arrive as local broadcasts with action connectionState and the string
        // extras state, duration, byteIn and byteOut.
        LocalBroadcastManager broadcasts = LocalBroadcastManager.getInstance(main);
        broadcasts.sendBroadcast(new Intent("connectionState").putExtra("state", "WAIT").putExtra("duration", "00:00:05"));
        idle();
        assertEquals("Waiting for server connection", status(main));
        broadcasts.sendBroadcast(new Intent("connectionState").putExtra("state", "CONNECTED")
                .putExtra("duration", "00:01:00").putExtra("byteIn", "5.0").putExtra("byteOut", "6.0"));
        idle();
        assertEquals("Connected", status(main));
        // Duration and the byte counts are shown exactly as the broadcast sent them, with no
        // formatting.
        assertEquals("00:01:00", ui(main).connectionTime.getText().toString());
        assertEquals("5.0", ui(main).downloadSpeed.getText().toString());
        assertEquals("6.0", ui(main).uploadSpeed.getText().toString());
        // The CONNECTED broadcast also starts the connected screen with country, flag and duration
        // extras.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(ConnectedStatusActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("Japan", next.getStringExtra("country"));
        assertEquals("00:00:05", next.getStringExtra("duration")); // shown before this broadcast
        assertNotNull(next.getParcelableExtra("countryflag"));

        // After pause the receiver no longer updates the screen, so the AUTH state is not shown
        // and Connected remains.
        controller.pause();
        broadcasts.sendBroadcast(new Intent("connectionState").putExtra("state", "AUTH"));
        idle();
        assertEquals("Connected", status(main));
    }

    @Test
    public void setConnectionStateStates() {
        MainActivity main = start("Japan").get();
        // Each state before connecting maps to its own text, all in blue, and none of them sets
        // isConnected.
        String[][] texts = {{"WAIT", "Waiting for server connection"}, {"AUTH", "Authenticating server"},
                {"NONETWORK", "No network connection"}, {"RECONNECTING", "Reconnecting..."}};
        for (String[] t : texts) {
            main.setConnectionState(t[0]);
            assertEquals(t[1], status(main));
        }
        assertEquals(main.getColor(R.color.blue), ui(main).connectionTextStatus.getCurrentTextColor());
        assertFalse(main.isConnected);

        // CONNECTED sets isConnected and swaps the connect and details blocks for their connected
        // counterparts.
        main.setConnectionState("CONNECTED");
        assertTrue(main.isConnected);
        assertEquals(View.GONE, ui(main).connectButtonBlock.getVisibility());
        assertEquals(View.VISIBLE, ui(main).connectedButtonBlock.getVisibility());
        assertEquals(View.GONE, ui(main).disconnectedDetailsBlock.getVisibility());
        assertEquals(View.VISIBLE, ui(main).connectedDetailsBlock.getVisibility());
        // A null state and EXITING both leave the screen as it was, still showing Connected.
        main.setConnectionState(null);
        main.setConnectionState("EXITING");
        assertEquals("Connected", status(main));

        // DISCONNECTED also clears the service's static state string, turns the text red and swaps
        // both pairs of blocks back.
        OpenVPNService.state = "CONNECTED";
        main.setConnectionState("DISCONNECTED");
        assertFalse(main.isConnected);
        assertEquals("", OpenVPNService.state);
        assertEquals("Disconnected", status(main));
        assertEquals(main.getColor(R.color.red), ui(main).connectionTextStatus.getCurrentTextColor());
        assertEquals(View.VISIBLE, ui(main).connectButtonBlock.getVisibility());
        assertEquals(View.GONE, ui(main).connectedButtonBlock.getVisibility());
        assertEquals(View.VISIBLE, ui(main).disconnectedDetailsBlock.getVisibility());
        assertEquals(View.GONE, ui(main).connectedDetailsBlock.getVisibility());
    }

    @Test
    public void disconnectShowsAdThenSavesSessionAndOpensDisconnectedScreen() {
        MainActivity main = start("Japan").get();
        assertNotNull(AdManager.interstitialAd); // loaded when the screen was created
        connect(main);
        // Disconnecting from the connected state clears isConnected at once, but the next screen
        // waits for the ad.
        ui(main).connectedButtonBlock.performClick();
        assertFalse(main.isConnected);
        assertNull(shadowOf(main).getNextStartedActivity()); // the ad is showing
        // Draining the looper lets the ad finish. The ad is then cleared and the disconnected
        // screen starts with status and country extras.
        idle();
        assertNull(AdManager.interstitialAd);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(DisconnectedStatusActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("Disconnected", next.getStringExtra("status"));
        assertEquals("Japan", next.getStringExtra("country"));
        // Disconnecting also saves the last IP and the country, each into its own preference file.
        assertEquals("1.2.3.4", prefs("connection_shared").getString("connection_IP", null));
        assertEquals("Japan", prefs("last_connection").getString("country", null));
    }

    @Test
    public void disconnectWithoutAdOrPurchasedOpensAtOnceOtherStatusOnlyStops() {
        MainActivity main = start("Japan").get();
        connect(main);
        // With no loaded ad, the disconnected screen starts at once.
        AdManager.interstitialAd = null;
        ui(main).connectedButtonBlock.performClick();
        assertEquals(DisconnectedStatusActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        connect(main);
        AdManager.interstitialAd = new InterstitialAd();
        // A purchase skips the ad: the screen starts at once and the ad stays loaded for later.
        PurchasePrefs.setPurchased(main, true);
        ui(main).connectedButtonBlock.performClick();
        assertEquals(DisconnectedStatusActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertNotNull(AdManager.interstitialAd);

        connect(main);
        // In any state but CONNECTED, the disconnect click only stops the VPN. The status becomes
        // Disconnected and no screen starts.
        main.setConnectionState("RECONNECTING");
        ui(main).connectedButtonBlock.performClick();
        idle();
        assertFalse(main.isConnected);
        assertEquals("Disconnected", status(main));
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void drawerMenuItemsStartTheirIntentsAndCloseDrawer() {
        MainActivity main = start(null).get();
        // One expected value per drawer item, in the order of items. Each value is the component
        // class when the intent names one, else its data, else its action.
        String[] expected = {"android.intent.action.CHOOSER", "market://search?q=pub:ExamplePublisher",
                PrivacyPolicyActivity.class.getName(), "market://details?id=" + main.getPackageName(),
                "android.intent.action.CHOOSER"};
        int[] items = {R.id.feedback, R.id.moreapps, R.id.privacypolicy, R.id.ratevpn, R.id.sharevpn};
        for (int i = 0; i < items.length; i++) {
            // The drawer is opened through the toolbar's navigation button before each item, and
            // each item click must close it.
            navButton(main.binding.content.toolbar).performClick();
            assertTrue(main.binding.drawerLayout.isDrawerOpen(Gravity.START));
            main.findViewById(items[i]).performClick();
            assertFalse(main.binding.drawerLayout.isDrawerOpen(Gravity.START));
            Intent next = shadowOf(main).getNextStartedActivity();
            String seen = next.getComponent() != null ? next.getComponent().getClassName()
                    : next.getData() != null ? next.getDataString() : next.getAction();
            assertEquals(expected[i], seen);
        }
    }

    /**
     * Returns the first ImageButton child; the loop has no upper bound, so the toolbar must
     * contain one.
     */
    public static View navButton(ViewGroup toolbar) {
        for (int i = 0; ; i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) return toolbar.getChildAt(i);
        }
    }

    @Test
    public void backClosesOpenDrawerElseShowsExitSheet() {
        MainActivity main = start(null).get();
        main.binding.drawerLayout.openDrawer(Gravity.START);
        // Back with the drawer open only closes the drawer and shows no dialog.
        main.onBackPressed();
        assertFalse(main.binding.drawerLayout.isDrawerOpen(Gravity.START));
        assertNull(ShadowDialog.getLatestDialog());

        // Back with the drawer closed shows the exit sheet; a five-star rating dismisses it and
        // opens the store listing.
        main.onBackPressed();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        ((RatingBar) sheet.findViewById(R.id.ratingBar)).setRating(5);
        assertFalse(sheet.isShowing());
        assertEquals("market://details?id=" + main.getPackageName(),
                shadowOf(main).getNextStartedActivity().getDataString());

        main.onBackPressed();
        sheet = ShadowDialog.getLatestDialog();
        ((RatingBar) sheet.findViewById(R.id.ratingBar)).setRating(2);
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(main).getNextStartedActivity().getAction());

        main.onBackPressed();
        sheet = ShadowDialog.getLatestDialog();
        // The exit button dismisses the sheet and finishes the screen.
        sheet.findViewById(R.id.exit).performClick();
        assertFalse(sheet.isShowing());
        assertTrue(main.isFinishing());
    }
}
