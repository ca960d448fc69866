/*
 * Drives the connected, disconnected and privacy policy screens by starting from a real
 * MainActivity and following the intents it starts. main() saves a Japan server so the main screen
 * can connect at once. open() takes the next started intent, checks its target class and builds
 * that activity from it, so the extras pass through as they do in the app. The tests check the
 * texts shown, that low ratings start a chooser and high ratings open a store listing, and that
 * the button or toolbar arrow finishes the screen.
 */
package com.app.fastvpn.proxymaster.securevpn.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import ads.AdManager;
import com.app.fastvpn.proxymaster.securevpn.MainActivity;
import com.app.fastvpn.proxymaster.securevpn.R;
import de.blinkt.openvpn.core.OpenVPNService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowVpnService;

/** The status screens and the privacy policy screen, opened from the main screen. */
@RunWith(RobolectricTestRunner.class)
public class StatusScreensTest {

    /**
     * Static fields outlive each activity and each test, so the VPN state, service context and
     * loaded ad are cleared. A null prepare result makes connect skip the consent step.
     */
    @Before
    public void reset() {
        OpenVPNService.state = "";
        OpenVPNService.context = null;
        AdManager.interstitialAd = null;
        ShadowVpnService.setPrepareResult(null);
    }

    static MainActivity main() {
        // commit() writes synchronously, so the server is saved before the activity is built and
        // resumed.
        RuntimeEnvironment.getApplication().getSharedPreferences("server_prefs", 0).edit()
                .putString("server_ip", "1.2.3.4").putString("server_country_long", "Japan").commit();
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    static <T extends Activity> T open(Class<T> type, Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        // Fails when the last started activity is of another class, so each call checks one
        // navigation step.
        assertEquals(type.getName(), next.getComponent().getClassName());
        // Building from the started intent keeps its extras, such as country, flag and duration,
        // which the status screens display.
        return Robolectric.buildActivity(type, next).setup().get();
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    static Intent rate(Activity screen, float stars) {
        ((RatingBar) screen.findViewById(R.id.status_rating)).setRating(stars);
        return shadowOf(screen).getNextStartedActivity();
    }

    @Test
    public void statusScreensShowSessionRateAndGoBack() {
        MainActivity main = main();
        main.binding.content.appBar.connectButtonBlock.performClick();
        // Runs the posted tasks so the connection reaches the connected state and the main screen
        // starts the connected screen.
        shadowOf(Looper.getMainLooper()).idle();
        ConnectedStatusActivity connected = open(ConnectedStatusActivity.class, main);
        assertEquals("Connected", text(connected, R.id.status_text));
        assertEquals("Japan", text(connected, R.id.status_country));
        assertNotNull(((ImageView) connected.findViewById(R.id.status_flag)).getDrawable());
        // Three stars starts a chooser, while four opens the store listing addressed by the
        // package id.
        assertEquals(Intent.ACTION_CHOOSER, rate(connected, 3).getAction());
        assertEquals("market://details?id=com.app.fastvpn.proxymaster.securevpn",
                rate(connected, 4).getDataString());
        connected.findViewById(R.id.status_button).performClick();
        assertTrue(connected.isFinishing());

        // The main screen loaded an ad when it was created; clearing it makes disconnect start the
        // next screen at once instead of after the ad.
        AdManager.interstitialAd = null;
        main.binding.content.appBar.connectedButtonBlock.performClick();
        DisconnectedStatusActivity disconnected = open(DisconnectedStatusActivity.class, main);
        assertEquals("Disconnected", text(disconnected, R.id.status_text));
        assertEquals("Japan", text(disconnected, R.id.status_country));
        // No connection time has passed, so the duration carried over reads zero.
        assertEquals("00:00:00", text(disconnected, R.id.status_duration));
        assertEquals(Intent.ACTION_CHOOSER, rate(disconnected, 1).getAction());
        // No store app: the web listing opens instead.
        String web = "http://play.google.com/store/apps/details?id=com.app.fastvpn.proxymaster.securevpn";
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        // Only the web listing gets a handler here. With checkActivities on, starting an intent
        // that nothing resolves throws, as on a device, so five stars ends up opening the web
        // address.
        shadowOf(disconnected.getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(web)), browser);
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        assertEquals(web, rate(disconnected, 5).getDataString());
        disconnected.findViewById(R.id.status_button).performClick();
        assertTrue(disconnected.isFinishing());
    }

    @Test
    public void privacyPolicyFromDrawerShowsTextAndGoesBack() {
        MainActivity main = main();
        main.findViewById(R.id.privacypolicy).performClick();
        PrivacyPolicyActivity policy = open(PrivacyPolicyActivity.class, main);
        // The layout root is the first child of the content frame, and its second child holds the
        // policy text as its first child; a layout change must update these indexes.
        ViewGroup root = (ViewGroup) ((ViewGroup) policy.findViewById(android.R.id.content)).getChildAt(0);
        TextView body = (TextView) ((ViewGroup) root.getChildAt(1)).getChildAt(0);
        assertEquals(policy.getString(R.string.privacy_policy_text), body.getText().toString());
        ViewGroup toolbar = policy.findViewById(R.id.privacy_toolbar);
        // The toolbar's navigation arrow is its ImageButton child, and clicking it must finish the
        // screen.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) toolbar.getChildAt(i).performClick();
        }
        assertTrue(policy.isFinishing());
    }
}
