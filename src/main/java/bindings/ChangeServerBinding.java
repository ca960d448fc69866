/*
 * Carries the server chooser's views; refreshButton and swipeRefresh both end in
 * ChangeServerActivity.fetchServers through their listeners.
 */
package bindings;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.app.fastvpn.proxymaster.securevpn.widget.EmptyRecyclerView;

/**
 * The views of activity_change_server, found once by ChangeServerActivity.
 */
public class ChangeServerBinding {
    public final ImageView refreshButton;
    public final EmptyRecyclerView recyclerView;
    /**
     * The listener set on it only starts a new download; the indicator itself belongs to
     * SwipeRefreshLayout.
     */
    public final SwipeRefreshLayout swipeRefresh;
    public final Toolbar toolbar;

    /**
     * root and appbarTitle are taken but not stored, so code can reach only the four fields below.
     */
    public ChangeServerBinding(ConstraintLayout root, TextView appbarTitle, ImageView refreshButton,
                               EmptyRecyclerView recyclerView, SwipeRefreshLayout swipeRefresh, Toolbar toolbar) {
        this.refreshButton = refreshButton;
        this.recyclerView = recyclerView;
        this.swipeRefresh = swipeRefresh;
        this.toolbar = toolbar;
    }
}
