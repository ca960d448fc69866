package app.ui.selection;

import android.app.Activity;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import app.model.Server;
import app.serverlist.ServerListAdapter;

import base.ActivityHost;

import bindings.ContentBinding;

import com.app.fastvpn.proxymaster.securevpn.MainActivity;
import com.app.fastvpn.proxymaster.securevpn.R;

import s8.s_2;
import s8.w_2;

/**
 * Holds the screen it belongs to. For the chooser it is the rows' selection listener; for
 * MainActivity it receives the chooser's result and shows the chosen server.
 */
public class ServerSelectionHost implements ServerListAdapter.SelectionListener, ActivityResultCallback<ActivityResult> {
    public final Object owner;

    public ServerSelectionHost(ActivityHost owner) {
        this.owner = owner;
    }

    @Override
    public void onActivityResult(ActivityResult result) {
        if (result.getResultCode() != Activity.RESULT_OK) {
            return;
        }
        MainActivity activity = (MainActivity) owner;
        Server server = (Server) result.getData().getSerializableExtra("serverextra");
        activity.globalServer = server;
        activity.isServerLoaded = true;
        ContentBinding content = activity.binding.content.appBar;
        content.serverFlagName.setText(server.countryLong);
        content.serverIpText.setText(server.ipAddress);
        content.connectionIp.setText(server.ipAddress);
        // The same flag request MainActivity.onResume makes, with the generic icon as fallback.
        w_2 flagRequest = s_2.d().e(flag(server.countryLong));
        flagRequest.c(R.drawable.ic_server_flag_icon);
        flagRequest.b(content.serverFlagImage, null);
    }

    // The countries MainActivity.onResume knows, spelled as in the server list.
    static int flag(String countryLong) {
        switch (countryLong) {
            case "Japan": return R.drawable.japan;
            case "Korea Republic of": return R.drawable.korea;
            case "Russian Federation": return R.drawable.russia;
            case "United States": return R.drawable.usa;
            case "Estonia": return R.drawable.estonia;
            case "Hong Kong": return R.drawable.hongkong;
            case "Thailand": return R.drawable.thiland;
            case "Ecuador": return R.drawable.ecuador;
            case "Peru": return R.drawable.peru;
            case "Cambodia": return R.drawable.cambodia;
            case "Romania": return R.drawable.romania;
            case "China": return R.drawable.china;
            case "Germany": return R.drawable.germany;
            case "India": return R.drawable.india;
            case "Canada": return R.drawable.canada;
            case "Viet Nam": return R.drawable.vietnam;
            case "Mexico": return R.drawable.mexico;
            case "Guam": return R.drawable.guam;
            case "Brazil": return R.drawable.brazil;
            case "Indonesia": return R.drawable.indonesia;
            case "Taiwan": return R.drawable.taiwan;
            case "Australia": return R.drawable.austri;
            case "Philippines": return R.drawable.phili;
            case "New Zealand": return R.drawable.newzeal;
            case "Argentina": return R.drawable.argentina;
            case "Singapore": return R.drawable.singapore;
            default: return R.drawable.ic_server_flag_icon;
        }
    }
}
