/*
 * Holds the sheet and the main activity it was shown over, and tears both down on a click.
 */
package helpers;

import android.app.Dialog;
import android.view.View;

import com.app.fastvpn.proxymaster.securevpn.MainActivity;

/**
 * Exit button of the back-press sheet: closes the sheet and the main screen.
 */
public class ExitClickListener implements View.OnClickListener {
    public final Dialog dialog;
    public final MainActivity activity;

    public ExitClickListener(Dialog dialog, MainActivity activity) {
        this.dialog = dialog;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Dismissed before finishing the activity so the dialog is not left attached to a window
        // that is going away.
        dialog.dismiss();
        activity.finish();
    }
}
