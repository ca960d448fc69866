/*
 * Click listener shared by two screens through type: 0 calls onBackPressed on the privacy policy
 * screen, and any other value opens the main screen from the server chooser and finishes the
 * chooser. Each branch casts host, so type must match the host's concrete class.
 */
package app.ui.listeners;

import android.content.Intent;
import android.view.View;

import com.app.fastvpn.proxymaster.securevpn.Activities.PrivacyPolicyActivity;
import com.app.fastvpn.proxymaster.securevpn.MainActivity;
import com.app.fastvpn.proxymaster.securevpn.view.activites.ChangeServerActivity;

import base.ActivityHost;

public final class PrivacyClickListener implements View.OnClickListener{

    public final Object host;
    public final int type;


    public PrivacyClickListener(ActivityHost host, int type){
        this.type = type;
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        switch (type){
            case 0 :
                PrivacyPolicyActivity activity = (PrivacyPolicyActivity) host;
                activity.onBackPressed();
                break;
            default:
                ChangeServerActivity activity1 = (ChangeServerActivity) host;
                activity1.startActivity(new Intent(activity1, MainActivity.class));
                activity1.finish();
                break;
        }
    }
}
