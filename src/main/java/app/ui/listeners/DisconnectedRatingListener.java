/*
 * Responds to a rating change on the disconnected status screen with the same split as the
 * connected screen. Ratings of 3.0 or less open a chooser for a prefilled feedback mail pinned to
 * one mail app package. Higher ratings open the app's market page, and a web store page when no
 * activity handles the market scheme.
 */
package app.ui.listeners;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.widget.RatingBar;

import com.app.fastvpn.proxymaster.securevpn.Activities.DisconnectedStatusActivity;

import kotlin.jvm.internal.Intrinsics;

public final class DisconnectedRatingListener implements RatingBar.OnRatingBarChangeListener{
    /**
     * Typed as the disconnected status screen but used only through Activity methods to start
     * intents.
     */
    public final DisconnectedStatusActivity activity;


    public DisconnectedRatingListener(DisconnectedStatusActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        Activity activity = this.activity;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        // Uses the bar's current rating, not the callback's rating argument; for example, 3.0
        // sends feedback mail and 4.0 opens the store page.
        if (ratingBar.getRating() <= 3.0f) {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.putExtra(Intent.EXTRA_EMAIL, new String[] { "feedback@mail.example" });
            intent.putExtra(Intent.EXTRA_SUBJECT, "Feedback");
            intent.putExtra(Intent.EXTRA_TEXT, "your feedback matters...");
            intent.setType("text/html");
            intent.setPackage("com.google.android.gm");
            activity.startActivity(Intent.createChooser(intent, "Send mail"));
            return;
        }
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(Intrinsics.stringPlus("market://details?id=", "com.app.fastvpn.proxymaster.securevpn"))));
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(Intrinsics.stringPlus("http://play.google.com/store/apps/details?id=", "com.app.fastvpn.proxymaster.securevpn"))));
        }
    }
}
