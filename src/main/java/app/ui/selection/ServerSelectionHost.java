/*
 * Passes a server choice between screens: as the activity-result callback it unpacks the Server
 * the chooser returned and saves it through MainActivity's PreferenceHolder.
 */
package app.ui.selection;

import android.app.Activity;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import app.model.Server;
import app.serverlist.ServerListAdapter;

import base.ActivityHost;

import com.app.fastvpn.proxymaster.securevpn.MainActivity;

/**
 * Holds the screen it belongs to. For the chooser it is the rows' selection listener; for
 * MainActivity it receives the chooser's result and stores the chosen server, which onResume,
 * running next, then shows.
 */
public class ServerSelectionHost implements ServerListAdapter.SelectionListener, ActivityResultCallback<ActivityResult> {
    public final Object owner;

    public ServerSelectionHost(ActivityHost owner) {
        this.owner = owner;
    }

    @Override
    public void onActivityResult(ActivityResult result) {
        // Any other result code, such as RESULT_CANCELED after a back press, leaves the saved
        // server as it was.
        if (result.getResultCode() == Activity.RESULT_OK) {
            // The cast holds only when this host was built for MainActivity.
            MainActivity activity = (MainActivity) owner;
            activity.sharedPreference.saveServer((Server) result.getData().getSerializableExtra("serverextra"));
        }
    }
}
