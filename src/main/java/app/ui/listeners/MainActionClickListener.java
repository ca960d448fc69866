/*
 * Handles clicks for two screens selected by type: 0 dispatches a back press on the connected
 * status screen, and any other value drives the main screen's connect button. The main path first
 * switches the app bar to its active look. It then reads the isConnected and isServerLoaded flags
 * to start a connection after checking the network and VPN permission, stop the VPN, warn the user
 * to disconnect first, or open the server chooser. An unset mContext ends in the uninitialized
 * property exception.
 */
package app.ui.listeners;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.VpnService;
import android.view.View;

import com.app.fastvpn.proxymaster.securevpn.Activities.ConnectedStatusActivity;
import com.app.fastvpn.proxymaster.securevpn.MainActivity;
import com.app.fastvpn.proxymaster.securevpn.R;
import com.app.fastvpn.proxymaster.securevpn.view.activites.ChangeServerActivity;

import androidx.activity.result.ActivityResultLauncher;

import base.ActivityHost;

import util.Toaster;

import kotlin.jvm.internal.Intrinsics;

public final class MainActionClickListener implements View.OnClickListener{

    public final Object host;
    /**
     * 0 expects host to be the connected status screen, and any other value expects the main
     * screen; a mismatch throws ClassCastException.
     */
    public final int type;


    public MainActionClickListener(ActivityHost host, int type) {
        this.type = type;
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        switch (type) {
            case 0: {
                ConnectedStatusActivity activity = (ConnectedStatusActivity) this.host;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                activity.getOnBackPressedDispatcher().onBackPressed();
                return;
            }
            default: {
                MainActivity activity = (MainActivity) this.host;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // Shows the active layout and tints both icons and labels black before any
                // connection logic runs, so every default-branch click changes the app bar's look.
                activity.binding.content.appBar.activeLayout.setVisibility(View.VISIBLE);
                activity.binding.content.appBar.inactiveLayout.setVisibility(View.GONE);
                activity.binding.content.appBar.primaryIcon.setColorFilter(activity.getResources().getColor(R.color.black));
                activity.binding.content.appBar.primaryLabel.setTextColor(activity.getResources().getColor(R.color.black));
                activity.binding.content.appBar.secondaryIcon.setColorFilter(activity.getResources().getColor(R.color.black));
                activity.binding.content.appBar.secondaryLabel.setTextColor(activity.getResources().getColor(R.color.black));

                // Starts a connection only when no VPN is up and a server has been loaded; every
                // other combination goes to the outer else branch.
                if (!activity.isConnected && activity.isServerLoaded) {
                    if (!activity.isConnected) {

                        Intrinsics.checkNotNull(activity.dataBindingHelper);
                        Context context2 = activity.mContext;
                        // When mContext is unset, throwUninitializedPropertyAccessException
                        // throws, so the throw null after it is never reached.
                        if (context2 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("mContext");
                            throw null;

                        } else {
                            ConnectivityManager cm = (ConnectivityManager) context2.getSystemService(Context.CONNECTIVITY_SERVICE);
                            NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
                            // A network that is still connecting counts as online; no active
                            // network means offline.
                            boolean isConnected = activeNetwork != null && activeNetwork.isConnectedOrConnecting();

                            if (isConnected) {
                                // prepare returns an intent when the user has not yet granted VPN
                                // permission, and that intent goes through settingsLauncher to
                                // show the consent screen; a null result means permission is
                                // already held, so the VPN starts directly.
                                Intent vpnIntent = VpnService.prepare(activity);
                                if (vpnIntent != null) {
                                    activity.settingsLauncher.launch(vpnIntent, null);
                                } else {

                                    activity.startVpn();
                                }
                               // The Connecting status is shown in both cases, including while the
                               // permission screen is still pending.
                               activity.applyStatusUi("Connecting");
                            } else {

                                Context context3 = activity.mContext;
                                if (context3 != null) {
                                    Toaster.show(context3, "No Internet Connection");
                                    return;
                                } else {
                                    Intrinsics.throwUninitializedPropertyAccessException("mContext");
                                    throw null;
                                }
                            }
                            return;
                        }

                    } else {
                        if (!activity.stopVpn()) {
                            return;
                        }
                        Context context5 = activity.mContext;
                        if (context5 != null) {
                            Toaster.show(context5, "Disconnect Successfully");
                            return;
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("mContext");
                            throw null;
                        }
                    }
                } else {
                    // Here the VPN is connected or no server is loaded. Traced: connected with a
                    // server loaded stops the VPN; connected without one shows the
                    // disconnect_first message; neither connected nor loaded leads to the server
                    // chooser below.
                    boolean z = activity.isServerLoaded;
                    if (z || activity.isConnected) {
                        if (!activity.isConnected || z) {
                            activity.stopVpn();
                            return;
                        }
                        Context context = activity.mContext;
                        if (context != null) {
                            String string = activity.getResources().getString(R.string.disconnect_first);
                            Intrinsics.checkNotNullExpressionValue(string, "resources.getString(R.string.disconnect_first)");
                            Toaster.show(context, string);
                            return;
                        }
                    }
                    // Reached when neither connected nor loaded, or when mContext was null above.
                    // It opens the server chooser through serverLauncher.
                    ActivityResultLauncher<Intent> launcher = activity.serverLauncher;
                    // Launching through serverLauncher delivers the chooser's result to the
                    // callback registered on the main screen.
                    Context context = activity.mContext;
                    if (context != null) {
                        Intent intent = new Intent(context, ChangeServerActivity.class);
                        launcher.launch(intent, null);
                        return;
                    }
                }
                // Reached only when mContext is unset at the launch step; the call throws the
                // uninitialized property exception.
                Intrinsics.throwUninitializedPropertyAccessException("mContext");
                throw null;
            }
        }
    }
}
