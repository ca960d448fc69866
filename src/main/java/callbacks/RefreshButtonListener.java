/*
 * Connects the chooser's refresh image to ChangeServerActivity.fetchServers, the same call
 * SwipeRefreshListener makes, so both gestures run one download path.
 */
package callbacks;

import android.view.View;

import com.app.fastvpn.proxymaster.securevpn.view.activites.ChangeServerActivity;

/**
 * The refresh button downloads the server list again.
 */
public class RefreshButtonListener implements View.OnClickListener {
    public final ChangeServerActivity activity;

    public RefreshButtonListener(ChangeServerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.fetchServers();
    }
}
