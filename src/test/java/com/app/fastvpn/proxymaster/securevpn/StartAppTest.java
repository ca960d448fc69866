/*
 * Tests the splash screen the launcher starts. It covers the dialog shown when Wi-Fi is off, the
 * ad shown unless the app is purchased, and the Get started button that appears after a delay and
 * opens the main screen. The main looper is advanced with idleFor, so the delay passes in
 * simulated time rather than real time. print() writes the visible texts of a screen to standard
 * output as a readable trace of each step.
 */
package com.app.fastvpn.proxymaster.securevpn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import ads.AdManager;
import app.billing.PurchasePrefs;
import com.app.fastvpn.proxymaster.securevpn.view.activites.SplashActivity;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Starts the app from its launcher: the splash runs out, Get started opens the main screen. */
@RunWith(RobolectricTestRunner.class)
public class StartAppTest {

    @Before
    public void reset() {
        // The ad is static, so it is cleared and each test decides whether one is loaded.
        AdManager.interstitialAd = null;
    }

    @Test
    public void wifiOffDialogNoClosesSplashYesTurnsWifiOn() {
        WifiManager wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
        // With Wi-Fi off, each new splash shows the dialog. No dismisses it and finishes the
        // splash; Yes dismisses it, turns Wi-Fi on and keeps the splash open.
        wifi.setWifiEnabled(false);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tv_no).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(splash.isFinishing());

        splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.tv_yes).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(splash.isFinishing());
        assertTrue(wifi.isWifiEnabled());
    }

    @Test
    public void splashShowsAdUnlessPurchased() {
        // A one-slot array lets the anonymous subclass count calls, since a captured local must be
        // effectively final.
        int[] shown = {0};
        AdManager.interstitialAd = new InterstitialAd() {
            @Override
            public void show(Activity activity) {
                shown[0]++;
            }
        };
        Robolectric.buildActivity(SplashActivity.class).setup();
        assertEquals(2, shown[0]); // onCreate and onResume
        // Once purchased, a new splash shows no ad, so the count stays at 2.
        PurchasePrefs.setPurchased(RuntimeEnvironment.getApplication(), true);
        Robolectric.buildActivity(SplashActivity.class).setup();
        assertEquals(2, shown[0]);
    }

    @Test
    public void splashGetStartedOpensMainScreen() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        TextView start = splash.findViewById(R.id.getstarted);
        // The button starts hidden; the test only requires it to be visible after 8.5 s of
        // simulated time in total.
        assertEquals(View.GONE, start.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4000));
        print("Splash after 4 s", splash);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4500));
        print("Splash after 8.5 s", splash);
        assertEquals(View.VISIBLE, start.getVisibility());

        // Get started starts the main screen and finishes the splash.
        start.performClick();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // The main screen built from the splash's intent shows the country_name string in the flag
        // name label.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        print("Main screen", main);
        assertEquals(main.getString(R.string.country_name),
                main.binding.content.appBar.serverFlagName.getText().toString());
    }

    /** Prints the text of every shown TextView of the screen, in layout order. */
    static void print(String title, Activity activity) {
        // The header names the step and the activity's simple class name, followed by one indented
        // line per text.
        StringBuilder out = new StringBuilder("== " + title + " (" + activity.getClass().getSimpleName() + ")\n");
        collect(activity.getWindow().getDecorView(), out);
        System.out.print(out);
    }

    private static void collect(View view, StringBuilder out) {
        // A view that is not visible is skipped along with its whole subtree, and empty texts are
        // not printed.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append("  ").append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            // Children are visited depth first in index order, which gives layout order.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
