/*
 * Connects the chooser's pull-to-refresh gesture to ChangeServerActivity.fetchServers; the
 * listener keeps the activity it was built with and holds no other state.
 */
package callbacks;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.app.fastvpn.proxymaster.securevpn.view.activites.ChangeServerActivity;

/**
 * A swipe down on the list downloads the server list again.
 */
public class SwipeRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final ChangeServerActivity activity;

    public SwipeRefreshListener(ChangeServerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.fetchServers();
    }
}
