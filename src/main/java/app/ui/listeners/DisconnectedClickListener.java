/*
 * One click listener class serves three screens, chosen by type. 0 dispatches a back press on the
 * disconnected status screen. 1 opens the server chooser from the main screen and finishes the
 * main screen. Any other value opens the server chooser from the subscription screen and keeps
 * that screen open.
 */
package app.ui.listeners;

import android.content.Intent;
import android.view.View;

import com.app.fastvpn.proxymaster.securevpn.Activities.DisconnectedStatusActivity;
import com.app.fastvpn.proxymaster.securevpn.MainActivity;
import com.app.fastvpn.proxymaster.securevpn.view.activites.ChangeServerActivity;
import com.app.fastvpn.proxymaster.securevpn.view.activites.SubscriptionActivity;

import base.ActivityHost;

import kotlin.jvm.internal.Intrinsics;

public final class DisconnectedClickListener implements View.OnClickListener{

    public final Object host;
    /**
     * type must match the concrete class of host, because each branch casts host; a mismatch
     * throws ClassCastException on click.
     */
    public final int type;


    public DisconnectedClickListener(ActivityHost host, int type){
        this.type = type;
        this.host = host;
    }

    @Override
    public void onClick(View v) {

        switch (type){
            case 0 :
                DisconnectedStatusActivity activity = (DisconnectedStatusActivity) host;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                activity.getOnBackPressedDispatcher().onBackPressed();
                break;
            case 1:
                MainActivity activity1 = (MainActivity) host;
                Intrinsics.checkNotNullParameter(activity1, "this$0");
                Intent intent = new Intent(activity1, ChangeServerActivity.class);
                activity1.startActivity(intent);
                // Finishing removes the main screen from the back stack, so backing out of the
                // chooser does not return to it.
                activity1.finish();
                break;
            default:
                SubscriptionActivity activity2 = (SubscriptionActivity) host;
                Intent intent1 = new Intent(activity2, ChangeServerActivity.class);
                activity2.startActivity(intent1);
                break;
        }
    }
}
