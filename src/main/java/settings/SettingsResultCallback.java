/*
 * Receives the outcome of an activity launched for VPN consent and, on approval, hands control
 * back to MainActivity.startVpn.
 */
package settings;

import android.app.Activity;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.app.fastvpn.proxymaster.securevpn.MainActivity;

/**
 * Result of the VPN consent screen: once the user agrees, the VPN starts.
 */
public class SettingsResultCallback implements ActivityResultCallback<ActivityResult> {
    public final MainActivity activity;

    public SettingsResultCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onActivityResult(ActivityResult result) {
        // RESULT_CANCELED, such as the user declining or backing out, does nothing, so the VPN
        // stays off until the next attempt.
        if (result.getResultCode() == Activity.RESULT_OK) {
            activity.startVpn();
        }
    }
}
