/*
 * Click listener that starts SubscriptionActivity from the main activity with an explicit intent
 * carrying no extras.
 */
package helpers;

import android.content.Intent;
import android.view.View;

import com.app.fastvpn.proxymaster.securevpn.MainActivity;
import com.app.fastvpn.proxymaster.securevpn.view.activites.SubscriptionActivity;

/**
 * The country-list button: opens the subscription screen, whose buttons lead on to the servers.
 */
public class SettingsClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public SettingsClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The main activity stays on the back stack, so backing out of the subscription screen
        // returns to it.
        activity.startActivity(new Intent(activity, SubscriptionActivity.class));
    }
}
